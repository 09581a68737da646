/*
 * Backs a strip of frames shown next to a selected frame, holding that frame, an adapter, a linear
 * layout manager, the frame list and loading and error flags. The constructor starts with an empty
 * list and builds the layout manager from the current screen orientation. The init methods set the
 * adapter or layout manager quietly, and the set methods also notify bound views. Only the
 * selected frame is serialized, so the other fields come back null or false after a restore.
 */
package com.selrito.frame.controller.view_model;

import android.content.Context;
import android.content.res.Configuration;

import androidx.databinding.BaseObservable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selrito.frame.model.entity.Frame;

import inlineframes.InlineFramesAdapter;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class InlineFramesFragmentViewModel extends BaseObservable implements Serializable {
    private Frame mSelectedFrame;

    private transient InlineFramesAdapter adapter;
    private transient LinearLayoutManager layoutManager;
    private transient List frames;
    private transient boolean loading, error;

    public InlineFramesFragmentViewModel(Context context, Frame selectedFrame, InlineFramesAdapter adapter) {
        this.mSelectedFrame = selectedFrame;
        this.frames = Collections.emptyList();
        this.adapter = adapter;

        this.loading = false;
        this.error = false;
        setLayoutManager(context);
    }

    private void updateAdapter(InlineFramesAdapter adapter, boolean notify) {
        this.adapter = adapter;

        if(notify)
            notifyPropertyChanged(2);
    }

    private void configureLayoutManager(Context context, boolean notify) {
        // The manager keeps only the application context; the passed context is used just to read
        // the orientation.
        layoutManager = new LinearLayoutManager(context.getApplicationContext());
        // Portrait scrolls horizontally; landscape and any other orientation value scroll
        // vertically.
        if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        else
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        if(notify)
            notifyPropertyChanged(26);
    }

    /**
     * Returned as the base RecyclerView types, so binding code sees them without their subclass
     * methods.
     */
    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public List<Frame> getFrames() {
        return frames;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public Frame getSelectedFrame() {
        return mSelectedFrame;
    }

    public void initAdapter(InlineFramesAdapter adapter) {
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

    public void setAdapter(InlineFramesAdapter adapter) {
        updateAdapter(adapter, true);
    }

    public void setError(boolean error) {
        this.error = error;
        notifyPropertyChanged(16);
    }

    /**
     * Neither this nor setSelectedFrame notifies, so bound views keep showing old data until some
     * other change triggers a rebind.
     */
    public void setFrames(List<Frame> frames) {
        this.frames = frames;
    }

    public void setLayoutManager(Context context) {
        configureLayoutManager(context, true);
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        notifyPropertyChanged(27);
    }

    public void setSelectedFrame(Frame selectedFrame) {
        this.mSelectedFrame = selectedFrame;
    }
}
