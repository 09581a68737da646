/*
 * Draws a color palette image and lets the user pick a color by touch, marking the choice with a
 * white ring. The palette pixels can be read only once the view has drawn, so setStartColor
 * schedules refreshTask. That task keeps capturing the view into bitmap until it succeeds, then
 * redraws, and onDraw searches the pixels for the start color to place the ring. Touches move the
 * ring and clamp it to the bitmap. On move and release they read the pixel underneath and report
 * it through the ColorCallback when it differs from currentColor.
 */
package com.selrito.text.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.selrito.photo.frame.R;

import app.util.UiUtils;

public class ColorPickerView extends AppCompatImageView {

    private ColorCallback colorCallback;

    private int currentColor;
    private int startColor;
    /**
     * A value of -1 in both coordinates means no position is known yet, and onDraw then searches
     * for currentColor.
     */
    private float touchX = -1;
    private float touchY = -1;

    // Retries every 10 ms until the palette bitmap is available, then redraws.
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            if (bitmap != null) {
                invalidate();
                // Drops any copy of the task still queued, so it stops rescheduling.
                removeCallbacks(refreshTask);
            } else {
                updateBitmap();
                postDelayed(refreshTask, 10);
            }
        }
    };

    protected Bitmap bitmap = null;
    int[] pixels;
    private Paint paint = new Paint();

    public ColorPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        paint.setStrokeWidth(UiUtils.dpToPx(context, 2));
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);

        // FIT_XY stretches the palette to the view bounds, so captured pixels line up with touch
        // coordinates.
        setImageResource(R.drawable.hsl_palette);
        setAdjustViewBounds(true);
        setScaleType(ImageView.ScaleType.FIT_XY);
    }

    private void updateBitmap() {
        // The drawing cache renders the view as it is shown, stretched palette included.
        setDrawingCacheEnabled(true);

        Bitmap bitmap = getDrawingCache();

        if (bitmap != null) {
            this.bitmap = Bitmap.createBitmap(bitmap);
        }

        setDrawingCacheEnabled(false);

        if (this.bitmap != null) {
            // Sized for one getPixels call over the whole bitmap in onDraw.
            pixels = new int[this.bitmap.getWidth() * this.bitmap.getHeight()];
        }
    }

    /**
     * Scans pixels in row order and stops at the first whose packed ARGB int lies within range of
     * currentColor. With a width of 200, index 450 becomes x 50, y 2.
     */
    private boolean findColor(int[] pixels, int range) {
        boolean found = false;

        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];

            if (pixel >= currentColor - range && pixel <= currentColor + range) {
                touchX = i % bitmap.getWidth();
                touchY = i / bitmap.getWidth();
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Keeps x inside the bitmap: with a width of 300, 305 becomes 299 and -4 becomes 0.
     */
    private float clampX(float x, Bitmap bitmap) {
        if (x < 0) {
            x = 0;
        } else if (x >= bitmap.getWidth()) {
            x = bitmap.getWidth() - 1;
        }
        return x;
    }

    private float clampY(float y, Bitmap bitmap) {
        if (y < 0) {
            y = 0;
        } else if (y >= bitmap.getHeight()) {
            y = bitmap.getHeight() - 1;
        }
        return y;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(refreshTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // No position yet: locate the current color in the palette.
        if (touchX == -1 && touchY == -1) {
            if (bitmap != null) {
                bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
                boolean found = findColor(pixels, 0);

                // Report when the exact color isn't found in the palette.
                if (!found) {
                    FirebaseCrashlytics.getInstance()
                            .recordException(new Exception("Color not found during inser text"));
                }

                if (!found) {
                    // A second pass accepts values within 10 of the color's int; if that also
                    // fails, the ring goes to the top-left corner.
                    found = findColor(pixels, 10);
                }

                if (!found) {
                    touchX = 0;
                    touchY = 0;
                }
            }
        }
        // Until bitmap exists, the ring is drawn at the -1 sentinel, just off the top-left corner.
        canvas.drawCircle(touchX, touchY, UiUtils.dpToPx(getContext(), 8), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch may arrive before refreshTask has captured the palette.
        if (bitmap == null) {
            updateBitmap();
        }
        float touchXPos = event.getX();
        float touchYPos = event.getY();

        touchXPos = clampX(touchXPos, bitmap);
        touchYPos = clampY(touchYPos, bitmap);

        touchX = touchXPos;
        touchY = touchYPos;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE: {
                int color = bitmap.getPixel((int) touchXPos, (int) touchYPos);
                if (currentColor != color) {
                    currentColor = color;
                    if (colorCallback != null) {
                        colorCallback.onColorChanged(color);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                // Lets click listeners and accessibility see the release.
                this.performClick();
                int color = bitmap.getPixel((int) touchXPos, (int) touchYPos);
                if (currentColor != color) {
                    currentColor = color;
                    if (colorCallback != null) {
                        colorCallback.onColorChanged(color);
                    }
                }
                break;
            }
        }

        invalidate();
        // Consuming every event keeps the move and up events of the gesture coming.
        return true;
    }

    public void setOnColorChanged(ColorCallback colorCallback) {
        this.colorCallback = colorCallback;
    }

    public void setOnColorChangedListener(ColorChangedListener changeListener) {
    }

    public void setStartColor(int color) {
        startColor = color;
        currentColor = color;
        // Clears the position so onDraw locates the new colour rather than keeping an old touch.
        touchX = -1;
        touchY = -1;
        requestLayout();
        invalidate();

        // Starts the capture loop; the color is located only after bitmap exists.
        postDelayed(refreshTask, 10);
    }

    public interface ColorCallback {

        public void onColorChanged(int newColor);
    }

    public interface ColorChangedListener {
    }
}
