/*
 * Holds the observable state for a list of emoticons in one category: the category, the emoticon
 * list, a RecyclerView adapter, a wrapping flexbox layout manager, and loading and error flags.
 * Only the category is serialized. Every other field is transient, so after deserialization those
 * fields come back null or false. initAdapter and initLayoutManager rebuild the adapter and layout
 * manager without firing a property change. The matching set methods do the same work and also
 * notify bound views.
 */
package com.selrito.emoticon.controller.view_model;

import android.content.Context;

import androidx.databinding.BaseObservable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.selrito.emoticon.model.entity.Emoticon;
import com.selrito.emoticon.model.entity.EmoticonsCategory;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class EmoticonsFragmentViewModel extends BaseObservable implements Serializable {
    private EmoticonsCategory mEmoticonsCategory;
    /**
     * Starts as an empty list rather than null, so callers can iterate it before setEmoticons
     * runs; being transient, it is null after deserialization because field initializers of a
     * serializable class are skipped.
     */
    private transient List emoticons = Collections.emptyList();

    private transient RecyclerView.Adapter adapter;
    private transient FlexboxLayoutManager layoutManager;
    private transient boolean loading;
    private transient boolean error;

    public EmoticonsFragmentViewModel(Context context, EmoticonsCategory category, RecyclerView.Adapter adapter) {
        mEmoticonsCategory = category;
        this.adapter = adapter;
        this.loading = false;
        this.error = false;
        // This goes through the notifying path, but no callbacks can be registered during
        // construction, so the notification reaches nobody.
        setLayoutManager(context);
    }

    private void updateAdapter(RecyclerView.Adapter adapter, boolean notify) {
        this.adapter = adapter;
        if (notify) {
            notifyPropertyChanged(2);
        }
    }

    private void updateLayoutManager(Context context, boolean notify) {
        // Uses the application context so the layout manager does not keep a reference to the
        // passed context, which may be an Activity.
        layoutManager = new FlexboxLayoutManager(context.getApplicationContext());
        // Items flow in rows that wrap onto new lines, centred horizontally and stretched to the
        // height of their line.
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setJustifyContent(JustifyContent.CENTER);
        layoutManager.setAlignItems(AlignItems.STRETCH);

        if (notify) {
            notifyPropertyChanged(26);
        }
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public List<Emoticon> getEmoticons() {
        return emoticons;
    }

    public EmoticonsCategory getEmoticonsCategory() {
        return mEmoticonsCategory;
    }

    public FlexboxLayoutManager getLayoutManager() {
        return layoutManager;
    }

    /**
     * Sets the adapter without notifying observers; setAdapter is the notifying counterpart.
     */
    public void initAdapter(RecyclerView.Adapter adapter) {
        updateAdapter(adapter, false);
    }

    public void initLayoutManager(Context context) {
        updateLayoutManager(context, false);
    }

    public boolean isError() {
        return error;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        updateAdapter(adapter, true);
    }

    /**
     * Unlike the other setters, this fires no property change, so bound views pick up a new list
     * only when something else makes them re-read.
     */
    public void setEmoticons(List<Emoticon> emoticons) {
        this.emoticons = emoticons;
    }

    public void setError(boolean error) {
        this.error = error;
        notifyPropertyChanged(16);
    }

    public void setLayoutManager(Context context) {
        updateLayoutManager(context, true);
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        notifyPropertyChanged(27);
    }
}
