/*
 * Holds one font entry and its selection flag as a bindable, serializable item, so bound views can
 * show which font is chosen.
 */
package com.selrito.text.controller.view_model;

import androidx.databinding.BaseObservable;

import java.io.Serializable;

public class FontViewModel extends BaseObservable implements Serializable {

    private CharSequence mFont;

    private boolean mSelected;

    public FontViewModel(CharSequence font) {
        mFont = font;
    }

    public CharSequence getFont() {
        return mFont;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setFont(CharSequence font) {
        mFont = font;
        // Notifies on every call, even when the font is unchanged, unlike setSelected.
        notifyPropertyChanged(19);
    }

    public void setSelected(boolean selected) {
        if (mSelected == selected) {
            return;
        }

        mSelected = selected;
        notifyPropertyChanged(45);
    }
}
