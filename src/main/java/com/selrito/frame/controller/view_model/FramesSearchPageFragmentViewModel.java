/*
 * Backs one category page of the frame search screen, keeping the category, a search adapter, a
 * wrapping flexbox layout manager, the page's frames and loading and error flags. The constructor
 * resets the frames to an empty list and builds the layout manager, announcing it to bound views.
 * Each private helper takes a notify flag: the init methods set a field quietly, and the set
 * methods also raise a property-change notification. Only the category is serialized, so after a
 * restore a caller has to rebuild the adapter, layout manager and frame list through the init
 * methods.
 */
package com.selrito.frame.controller.view_model;

import android.content.Context;

import androidx.databinding.BaseObservable;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.selrito.frame.model.entity.Frame;
import com.selrito.frame.model.entity.FrameCategory;

import framesearch.FramesSearchAdapter;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class FramesSearchPageFragmentViewModel extends BaseObservable implements Serializable {
    private FrameCategory mFrameCategory;

    private transient FramesSearchAdapter adapter;
    private transient FlexboxLayoutManager layoutManager;
    /**
     * Raw type, and transient, so after deserialization it is null until init runs again.
     */
    private transient List frames;
    private transient boolean loading, error;

    public FramesSearchPageFragmentViewModel(Context context, FrameCategory frameCategory, FramesSearchAdapter adapter) {
        this.mFrameCategory = frameCategory;
        this.adapter = adapter;

        this.loading = false;
        this.error = false;

        init();
        setLayoutManager(context);
    }

    private void updateAdapter(FramesSearchAdapter adapter, boolean notify) {
        this.adapter = adapter;

        if(notify)
            notifyPropertyChanged(2);
    }

    private void configureLayoutManager(Context context, boolean notify) {
        layoutManager = new FlexboxLayoutManager(context);
        // Items flow in rows that wrap onto new lines, packed from the start, and each item is
        // stretched to its line's height.
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        layoutManager.setAlignItems(AlignItems.STRETCH);

        if(notify)
            notifyPropertyChanged(26);
    }

    public FramesSearchAdapter getAdapter() {
        return adapter;
    }

    public FrameCategory getFrameCategory() {
        return mFrameCategory;
    }

    public List<Frame> getFrames() {
        return frames;
    }

    public FlexboxLayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void init() {
        frames = Collections.emptyList();
    }

    public void initAdapter(FramesSearchAdapter adapter) {
        updateAdapter(adapter, false);
    }

    public void initLayoutManager(Context context) {
        configureLayoutManager(context, false);
    }

    public boolean isError() {
        return error;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setAdapter(FramesSearchAdapter adapter) {
        updateAdapter(adapter, true);
    }

    public void setError(boolean error) {
        this.error = error;
        notifyPropertyChanged(16);
    }

    public void setFrames(List<Frame> frames) {
        // Unlike the flag setters, this raises no notification, so bound views do not learn of the
        // new list from this call.
        this.frames = frames;
    }

    public void setLayoutManager(Context context) {
        configureLayoutManager(context, true);
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        notifyPropertyChanged(27);
    }
}
