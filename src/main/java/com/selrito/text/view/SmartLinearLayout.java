/*
 * Gives a layout the same contrasting background rule as SmartEditText: a text color with
 * luminance above 0.179 gets black behind it and any other gets white, set at once without a fade.
 */
package com.selrito.text.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.core.graphics.ColorUtils;

public class SmartLinearLayout extends LinearLayout {

    public SmartLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTextColor(int color) {
        double luminance = ColorUtils.calculateLuminance(color);

        if (luminance > 0.179) {
            setBackgroundColor(Color.BLACK);
        } else {
            setBackgroundColor(Color.WHITE);
        }
    }
}
