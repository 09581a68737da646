/*
 * Wraps one Emoticon in an observable, serializable holder for data binding, and replacing the
 * emoticon through the setter notifies observers with property id 13 so bound views re-read it.
 */
package com.selrito.emoticon.controller.view_model;

import androidx.databinding.BaseObservable;

import com.selrito.emoticon.model.entity.Emoticon;

import java.io.Serializable;

public class EmoticonViewModel extends BaseObservable implements Serializable {
    private Emoticon mEmoticon;

    public EmoticonViewModel(Emoticon emoticon) {
        super();
        mEmoticon = emoticon;
    }

    public Emoticon getEmoticon() {
        return mEmoticon;
    }

    public void setEmoticon(Emoticon emoticon) {
        mEmoticon = emoticon;
        notifyPropertyChanged(13);
    }
}
