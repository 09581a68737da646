/*
 * Each tooltip is a PopupWindow placed by hand from the anchor's position in its window and the
 * chosen gravity, and it is posted to the main thread after the show delay. While shown, it sits
 * in a static list so that removeAll can dismiss every tooltip made with the same context.
 */
package it.sephiroth.android.library.tooltip;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the android-target-tooltip library (not served by any registry here): only the
 * members the app calls, after the library's public API. A tooltip is a small popup that shows its
 * text next to the anchor view; the close policy and delays are honoured, the arrow, overlay and
 * floating animation are not drawn.
 */
public final class Tooltip {

    private static final List<TooltipViewImpl> SHOWN = new ArrayList<>();

    private Tooltip() {
    }

    public static TooltipView make(Context context, Builder builder) {
        return new TooltipViewImpl(context, builder);
    }

    public static boolean removeAll(Context context) {
        boolean removed = false;
        for (TooltipViewImpl view : new ArrayList<>(SHOWN)) {
            if (view.context == context) {
                view.remove();
                removed = true;
            }
        }
        return removed;
    }

    public enum Gravity {
        LEFT, RIGHT, TOP, BOTTOM, CENTER
    }

    public interface TooltipView {
        void show();

        void remove();
    }

    public static final class ClosePolicy {
        boolean insideClose, outsideClose, outsideConsume;

        /**
         * The consume argument is dropped, so a touch on the text is always taken by its click
         * listener, whatever the library would do with it.
         */
        public ClosePolicy insidePolicy(boolean close, boolean consume) {
            insideClose = close;
            return this;
        }

        public ClosePolicy outsidePolicy(boolean close, boolean consume) {
            outsideClose = close;
            outsideConsume = consume;
            return this;
        }
    }

    public static final class AnimationBuilder {
        public static final AnimationBuilder DEFAULT = new AnimationBuilder();
    }

    public static final class Builder {
        View anchor;
        Gravity gravity = Gravity.BOTTOM;
        ClosePolicy closePolicy = new ClosePolicy();
        long closeDelay, activateDelay, showDelay;
        CharSequence text;
        boolean fitToScreen;

        /**
         * The id is not stored, so tooltips cannot be told apart by it as the library does.
         */
        public Builder(int id) {
        }

        public Builder anchor(View view, Gravity gravity) {
            this.anchor = view;
            this.gravity = gravity;
            return this;
        }

        public Builder closePolicy(ClosePolicy policy, long milliseconds) {
            this.closePolicy = policy;
            this.closeDelay = milliseconds;
            return this;
        }

        public Builder activateDelay(long ms) {
            this.activateDelay = ms;
            return this;
        }

        public Builder showDelay(long ms) {
            this.showDelay = ms;
            return this;
        }

        public Builder text(Resources res, int resId) {
            this.text = res.getString(resId);
            return this;
        }

        public Builder fitToScreen(boolean value) {
            this.fitToScreen = value;
            return this;
        }

        public Builder withArrow(boolean value) {
            return this;
        }

        public Builder withOverlay(boolean value) {
            return this;
        }

        public Builder floatingAnimation(AnimationBuilder builder) {
            return this;
        }

        public Builder build() {
            return this;
        }
    }

    static final class TooltipViewImpl implements TooltipView {
        final Context context;
        final Builder builder;
        final Handler handler = new Handler(Looper.getMainLooper());
        final PopupWindow popup;
        final long createdAt = System.currentTimeMillis();

        TooltipViewImpl(Context context, Builder builder) {
            this.context = context;
            this.builder = builder;
            TextView textView = new TextView(context);
            textView.setText(builder.text);
            textView.setTextColor(Color.WHITE);
            textView.setBackgroundColor(0xE0303030);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                    context.getResources().getDisplayMetrics());
            textView.setPadding(padding, padding, padding, padding);
            popup = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // A touch on the text closes it when the inside policy says so (after the activate delay).
            textView.setOnClickListener(v -> {
                if (builder.closePolicy.insideClose
                        && System.currentTimeMillis() - createdAt >= builder.activateDelay) {
                    remove();
                }
            });
            // A touch outside closes it when the outside policy says so; it reaches the views below
            // unless the policy consumes it.
            popup.setOutsideTouchable(builder.closePolicy.outsideClose);
            popup.setFocusable(builder.closePolicy.outsideClose && builder.closePolicy.outsideConsume);
            popup.setOnDismissListener(() -> SHOWN.remove(this));
        }

        @Override
        public void show() {
            handler.postDelayed(this::showNow, builder.showDelay);
        }

        private void showNow() {
            View anchor = builder.anchor;
            if (anchor == null || anchor.getWindowToken() == null) {
                return;
            }
            View content = popup.getContentView();
            content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int w = content.getMeasuredWidth();
            int h = content.getMeasuredHeight();
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            int x = location[0];
            int y = location[1];
            switch (builder.gravity) {
                case LEFT:
                    x -= w;
                    y += (anchor.getHeight() - h) / 2;
                    break;
                case RIGHT:
                    x += anchor.getWidth();
                    y += (anchor.getHeight() - h) / 2;
                    break;
                case TOP:
                    x += (anchor.getWidth() - w) / 2;
                    y -= h;
                    break;
                case BOTTOM:
                    x += (anchor.getWidth() - w) / 2;
                    y += anchor.getHeight();
                    break;
                default:
                    x += (anchor.getWidth() - w) / 2;
                    y += (anchor.getHeight() - h) / 2;
                    break;
            }
            if (builder.fitToScreen) {
                int screenWidth = anchor.getRootView().getWidth();
                x = Math.max(0, Math.min(x, screenWidth - w));
                y = Math.max(0, y);
            }
            popup.showAtLocation(anchor, android.view.Gravity.NO_GRAVITY, x, y);
            SHOWN.add(this);
            if (builder.closeDelay > 0) {
                handler.postDelayed(this::remove, builder.closeDelay);
            }
        }

        @Override
        public void remove() {
            handler.removeCallbacksAndMessages(null);
            if (popup.isShowing()) {
                popup.dismiss();
            }
            SHOWN.remove(this);
        }
    }
}
