/*
 * Keeps the UI state of the photo frame screen. This covers the images adapter and horizontal
 * layout manager for a list, the chosen image category, a required frame and a selected frame, the
 * bottom panel toggle, and the loading and error flags. The set variants raise binding
 * notifications, while initAdapter and initLayoutManager install objects silently. Only the
 * required frame, category and panel flag survive serialization. The project, adapter, layout
 * manager, selected frame and the two flags come back as null or false until they are set again.
 */
package com.selrito.photoframe.controller.view_model;

import android.content.Context;

import androidx.databinding.BaseObservable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selrito.frame.model.entity.Frame;
import com.selrito.photoframe.model.PhotoFrameProject;

import java.io.Serializable;

import adapter.ImagesAdapter;

public class PhotoFrameFragmentViewModel extends BaseObservable implements Serializable {
    /**
     * Transient, so setPhotoFrameProject must run again after deserialization before
     * getPhotoFrameProject is useful.
     */
    private transient PhotoFrameProject photoFrameProject;
    private Frame mRequiredFrame;
    private ImageCategory mSelectedCategory;
    private boolean mToggleBottomPanelOpen;

    private transient RecyclerView.Adapter adapter;
    private transient Frame selectedFrame;
    private transient LinearLayoutManager layoutManager;

    private transient boolean loadingImage;
    private transient boolean error;

    public PhotoFrameFragmentViewModel(Context context, PhotoFrameProject photoFrameProject) {
        this.photoFrameProject = photoFrameProject;

        setLayoutManager(context);
    }

    /**
     * Calls release on the outgoing adapter before dropping it. The cast holds because only
     * ImagesAdapter instances reach this field.
     */
    private void replaceAdapter(ImagesAdapter adapter, boolean notifyChange) {
        if (this.adapter != null) ((ImagesAdapter) this.adapter).release();

        this.adapter = adapter;

        if (notifyChange)
            notifyPropertyChanged(2);
    }

    private void createLayoutManager(Context context, boolean notifyChange) {
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);

        if (notifyChange)
            notifyPropertyChanged(26);
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    public PhotoFrameProject getPhotoFrameProject() {
        return photoFrameProject;
    }

    public Frame getRequiredFrame() {
        return mRequiredFrame;
    }

    public ImageCategory getSelectedCategory() {
        return mSelectedCategory;
    }

    public Frame getSelectedFrame() {
        return selectedFrame;
    }

    /**
     * Installs the adapter without a notification, unlike setAdapter.
     */
    public void initAdapter(ImagesAdapter adapter) {
        replaceAdapter(adapter, false);
    }

    public void initLayoutManager(Context context) {
        createLayoutManager(context, false);
    }

    public boolean isError() {
        return error;
    }

    public boolean isLoadingImage() {
        return loadingImage;
    }

    public boolean isToggleBottomPanelOpen() {
        return mToggleBottomPanelOpen;
    }

    public void setAdapter(ImagesAdapter adapter) {
        replaceAdapter(adapter, true);
    }

    /**
     * Notifies on every call, even when the value does not change.
     */
    public void setError(boolean error) {
        this.error = error;
        notifyPropertyChanged(16);
    }

    public void setLayoutManager(Context context) {
        createLayoutManager(context, true);
    }

    public void setLoadingImage(boolean loadingImage) {
        this.loadingImage = loadingImage;
        notifyPropertyChanged(28);
    }

    public void setPhotoFrameProject(PhotoFrameProject photoFrameProject) {
        this.photoFrameProject = photoFrameProject;
    }

    public void setRequiredFrame(Frame mRequiredFrame) {
        this.mRequiredFrame = mRequiredFrame;
    }

    /**
     * Unlike the category setter, this raises no notification, so bound views do not see the
     * change on their own.
     */
    public void setSelectedFrame(Frame selectedFrame) {
        this.selectedFrame = selectedFrame;
    }

    public void setSelectedImageCategory(ImageCategory mSelectedCategory) {
        this.mSelectedCategory = mSelectedCategory;

        notifyPropertyChanged(46);
    }

    public void setToggleBottomPanelOpen(boolean mToggleBottomPanelOpen) {
        this.mToggleBottomPanelOpen = mToggleBottomPanelOpen;

        notifyPropertyChanged(51);
    }

    /**
     * Goes through the setter so the flipped value is also announced to bindings.
     */
    public void toggleBottomPanelOpen() {
        setToggleBottomPanelOpen(!mToggleBottomPanelOpen);
    }

    public enum ImageCategory {
        FRAME,
        EMOTICONS,
        TEXT
    }
}
