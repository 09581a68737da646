/*
 * Carries the editable state of one text item to bound views: text, color, font, gravity, and the
 * shadow, bold and italic flags. The color, gravity, font and text setters return early on an
 * equal value, so bindings fire only on real changes. The bold, italic and shadow setters notify
 * on every call.
 */
package com.selrito.text.controller.view_model;

import androidx.databinding.BaseObservable;

import java.io.Serializable;

public class TextFragmentViewModel extends BaseObservable implements Serializable {

    private int mColor;

    private CharSequence mFont;

    private int mGravity;

    private String mText;

    private boolean mIsShadow;

    private boolean mIsBold;

    private boolean mIsItalic;

    public TextFragmentViewModel(String text, int color, CharSequence font,
            int gravity, boolean isShadow, boolean isBold, boolean isItalic) {
        mColor = color;
        mFont = font;
        mText = text;
        mGravity = gravity;
        mIsShadow = isShadow;
        mIsBold = isBold;
        mIsItalic = isItalic;
    }

    public int getColor() {
        return mColor;
    }

    public CharSequence getFont() {
        return mFont;
    }

    public int getGravity() {
        return mGravity;
    }

    public String getText() {
        return mText;
    }

    public boolean isBold() {
        return mIsBold;
    }

    public boolean isItalic() {
        return mIsItalic;
    }

    public boolean isShadow() {
        return mIsShadow;
    }

    public void setBold(boolean bold) {
        mIsBold = bold;
        notifyPropertyChanged(4);
    }

    public void setColor(int color) {
        if (mColor == color) {
            return;
        }
        mColor = color;
        notifyPropertyChanged(9);
    }

    public void setFont(CharSequence font) {
        // Calls equals on the stored font, so that font must be non-null. Equality follows the
        // stored object's equals, which for a String is false against any non-String CharSequence.
        if (mFont.equals(font)) {
            return;
        }

        mFont = font;
        notifyPropertyChanged(19);
    }

    public void setGravity(int gravity) {
        if (mGravity == gravity) {
            return;
        }

        mGravity = gravity;
        notifyPropertyChanged(21);
    }

    public void setItalic(boolean italic) {
        mIsItalic = italic;
        notifyPropertyChanged(24);
    }

    public void setShadow(boolean shadow) {
        mIsShadow = shadow;
        notifyPropertyChanged(47);
    }

    public void setText(String text) {
        // Needs a non-null current text; an equal string leaves observers unnotified.
        if (mText.equals(text)) {
            return;
        }
        mText = text;
        notifyPropertyChanged(49);
    }
}
