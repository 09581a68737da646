/*
 * Backs a font grid by holding the current font name, the list shown, an adapter and a four-column
 * vertical grid layout manager for a bound RecyclerView. The adapter, list and layout manager are
 * transient, so after deserialization they are null until init, initAdapter and initLayoutManager
 * restore them. Those restore paths skip change notifications, while setAdapter and
 * setLayoutManager notify bound views.
 */
package com.selrito.text.controller.view_model;

import android.content.Context;

import androidx.databinding.BaseObservable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * View model for the font list.
 *
 * <p>Supports data-bindings.
 */
public class FontsViewModel extends BaseObservable implements Serializable {

    private transient RecyclerView.Adapter adapter;

    private final CharSequence mFont;

    private transient List<Object> fonts;

    private transient GridLayoutManager layoutManager;

    public FontsViewModel(Context context, CharSequence font, RecyclerView.Adapter adapter) {
        mFont = font;

        this.adapter = adapter;

        // The list starts empty and immutable; setFonts replaces it rather than adding to it.
        init();
        setLayoutManager(context);
    }

    private void setAdapterInternal(RecyclerView.Adapter adapter, boolean notify) {
        this.adapter = adapter;

        if (notify) {
            notifyPropertyChanged(2);
        }
    }

    private void setLayoutManagerInternal(Context context, boolean notify) {
        // Creates a new manager on each call: four spans wide, scrolling vertically, not reversed.
        layoutManager = new GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false);

        if (notify) {
            notifyPropertyChanged(26);
        }
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public CharSequence getFont() {
        return mFont;
    }

    public List<Object> getFonts() {
        return fonts;
    }

    public GridLayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void init() {
        // Replaces any list set earlier with an empty one.
        fonts = Collections.emptyList();
    }

    public void initAdapter(RecyclerView.Adapter adapter) {
        setAdapterInternal(adapter, false);
    }

    public void initLayoutManager(Context context) {
        setLayoutManagerInternal(context, false);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        setAdapterInternal(adapter, true);
    }

    public void setFonts(List<Object> fonts) {
        // Sends no change notification.
        this.fonts = fonts;
    }

    public void setLayoutManager(Context context) {
        setLayoutManagerInternal(context, true);
    }
}
