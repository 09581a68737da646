/*
 * Holds one named text option and its selection flag for bound views. setSelected notifies only
 * when the flag changes, while setName notifies on every call.
 */
package com.selrito.text.controller.view_model;

import androidx.databinding.BaseObservable;

import java.io.Serializable;

/**
 * 文字选项 ViewModel
 */
public class TextOptionViewModel extends BaseObservable implements Serializable {

    private String mName;

    /**
     * Starts false, so a new option is unselected.
     */
    private boolean mSelected;

    public TextOptionViewModel(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setName(String name){
        mName = name;
        notifyPropertyChanged(29);
    }

    public void setSelected(boolean selected) {
        if (mSelected == selected) {
            return;
        }
        mSelected = selected;
        notifyPropertyChanged(45);
    }
}
