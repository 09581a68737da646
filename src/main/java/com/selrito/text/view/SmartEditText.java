/*
 * Edit text that scales its font so the wider of the text and the hint fills the width inside the
 * padding, starting from a base size read from attributes. Every change that alters text width
 * reruns the same fit through setTextSize(CharSequence): text, view size, bold, italic, shadow or
 * typeface. It also hides the soft keyboard when focus leaves. On each text color change it picks
 * a contrasting black or white background and fades to it over 500 ms.
 */
package com.selrito.text.view;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.graphics.ColorUtils;

import com.selrito.photo.frame.R;

import app.attrs.AttributeIds;
import app.util.TextMeasureUtils;
import app.util.UiUtils;

public class SmartEditText extends AppCompatEditText implements View.OnFocusChangeListener {

    private int bgColor;
    private boolean bold;
    private boolean italic;
    /**
     * Base size from which each fit is scaled. The fitting never overwrites it, so repeated fits
     * don't compound.
     */
    private float originalTextSize;
    private boolean shadow;

    private ValueAnimator colorAnimator;

    public SmartEditText(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.editTextStyle);
    }

    public SmartEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        loadAttributes(context, attrs);

        setOnFocusChangeListener(this);

        // The view has no width yet here, so this fit does nothing; onSizeChanged repeats it after
        // layout.
        refreshTextSize();
        requestFocus();
    }

    /**
     * @param attrs
     *         the XML attributes set
     */
    private void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.getTheme()
                .obtainStyledAttributes(attrs, AttributeIds.SMART_EDIT_TEXT, 0,
                        0);

        try {
            // Reads the first entry of AttributeIds.SMART_EDIT_TEXT; without it, the base is the
            // text size already set from the style.
            originalTextSize = a.getDimension(0, getTextSize());
        } finally {
            a.recycle();
        }
    }

    private void refreshTextSize() {
        setTextSize(getText());
    }

    private void setTextSize(CharSequence txt) {
        // needed to check if there is some width since the calculated value
        // depends on it
        int availableWidth = getWidth() - (getPaddingLeft() + getPaddingRight());

        if (availableWidth > 0 && txt != null) {

            String text = txt.toString();

            // Measures on a copy, so setting the base size below doesn't alter the paint that
            // draws the text, while keeping its bold, skew and shadow settings.
            TextPaint p = new TextPaint(getPaint());

            p.setTextSize(originalTextSize);
            float textWidth = TextMeasureUtils.maxLineWidth(p, text);

            if (getHint() != null) {
                float hintWidth = TextMeasureUtils.maxLineWidth(p, getHint().toString());

                if (hintWidth > textWidth) {
                    textWidth = hintWidth;
                }
            }

            // Reserve 10% extra width around the measured text.
            textWidth = textWidth * 1.1f;

            // Example: an available width of 300 against a measured 200 times 1.1, which is 220,
            // gives a ratio of about 1.36, so a base size of 50 becomes about 68 px. Empty text
            // with no hint measures 0 here and keeps the base size.
            float ratio = textWidth > 0 ? availableWidth / textWidth : 1;

            // Scales up as well as down, so short text grows to fill the width.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize * ratio);
        }
    }

    public float getOriginalTextSize() {
        return originalTextSize;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (colorAnimator != null) {
            // Stops the latest fade from setting the background after the view leaves the window.
            colorAnimator.removeAllUpdateListeners();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onFocusChange(View view, boolean focus) {
        // Only focus loss acts; gaining focus leaves the keyboard as it is.
        if (!focus) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);

            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        setTextSize(getText());
    }

    /**
     * Called whenever the text of the edittext changes
     */
    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);

        setTextSize(text);
    }

    public void setBold(boolean isBold) {
        bold = isBold;

        // Fake bold thickens strokes and widens the line, hence the new fit.
        getPaint().setFakeBoldText(bold);

        refreshTextSize();

        requestLayout();
        invalidate();
    }

    public void setItalic(boolean isItalic) {
        italic = isItalic;

        if (italic) {
            // A negative skew slants the glyphs to the right; it is a plain ratio, the same on
            // every screen density.
            getPaint().setTextSkewX(-0.15f);
        } else {
            getPaint().setTextSkewX(0);
        }

        refreshTextSize();

        requestLayout();
        invalidate();
    }

    public void setOriginalTextSize(float size) {
        // Does not refit by itself; the new base applies at the next fit from a text, size or
        // style change.
        originalTextSize = size;

        requestLayout();
        invalidate();
    }

    public void setShadow(boolean hasShadow) {
        shadow = hasShadow;

        if (shadow) {
            int color = 0x80000000; // 50% black
            float radius = UiUtils.dpToPx(getContext(), 1.5f);
            float dx = UiUtils.dpToPx(getContext(), 1.5f);
            float dy = UiUtils.dpToPx(getContext(), 1.5f);

            getPaint().setShadowLayer(radius, dx, dy, color);
        } else {
            getPaint().setShadowLayer(0, 0, 0, 0);
        }

        setTextSize(getText());

        requestLayout();
        invalidate();
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        // An alpha of 221 out of 255 leaves the hint about 87% opaque in the same hue.
        setHintTextColor(Color.argb(221, Color.red(color), Color.green(color), Color.blue(color)));

        // Light text gets a black background, dark text a white one.
        double luminance = ColorUtils.calculateLuminance(color);
        int newBgColor;

        // White, at luminance 1.0, gets black; pure red, at about 0.21, also gets black; pure
        // blue, at about 0.07, gets white.
        if (luminance > 0.179) {
            newBgColor = Color.BLACK;
        } else {
            newBgColor = Color.WHITE;
        }

        // bgColor starts at 0, which is transparent, and black and white are both opaque, so the
        // first call always fades from transparent.
        if (bgColor != newBgColor) {
            colorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), bgColor, newBgColor);
            colorAnimator.setDuration(500);
            colorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    int color = (int) animator.getAnimatedValue();

                    setBackgroundColor(color);
                }
            });
            colorAnimator.start();
        }

        // Recorded at once, before the fade ends, so a repeat call on the same side of the
        // threshold starts no second fade.
        bgColor = newBgColor;
    }

    public void setTypeface(CharSequence font) {
        Typeface tf;

        // An empty name selects the default normal typeface; otherwise a name such as Foo.ttf
        // loads the asset path fonts/Foo.ttf.
        if (font.length() == 0) {
            tf = Typeface.defaultFromStyle(Typeface.NORMAL);
        } else {
            tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + font);
        }

        super.setTypeface(tf);
        refreshTextSize();
    }
}
