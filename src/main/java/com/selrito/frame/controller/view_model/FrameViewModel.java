/*
 * Wraps a Frame entity for data binding, exposing its thumbnail size and recent flag alongside
 * view-only state: selection, column span and a computed new width and height. Selection, the
 * frame and the new sizes raise property-change notifications so bound views refresh, while column
 * span changes silently. Only the frame and selection take part in Java serialization.
 */
package com.selrito.frame.controller.view_model;

import androidx.databinding.BaseObservable;

import com.selrito.frame.model.entity.Frame;

import java.io.Serializable;

public class FrameViewModel extends BaseObservable implements Serializable {
    private Frame mFrame;
    private boolean mSelected;

    /**
     * These are transient, so after deserialization they read 0, and the column span is 0 rather
     * than its initial 1.
     */
    private transient int columnSpan = 1, newHeight, newWidth;

    public FrameViewModel(Frame frame) {
        mFrame = frame;
    }

    public int getColumnSpan() {
        return columnSpan;
    }

    public Frame getFrame() {
        return mFrame;
    }

    public int getHeight() {
        return mFrame.getThumbnailHeight();
    }

    public int getNewHeight() {
        return newHeight;
    }

    public int getNewWidth() {
        return newWidth;
    }

    public int getWidth() {
        return mFrame.getThumbnailWidth();
    }

    public boolean isRecent() {
        return mFrame.isRecent();
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setColumnSpan(int columnSpan) {
        this.columnSpan = columnSpan;
    }

    public void setFrame(Frame frame) {
        mFrame = frame;
        notifyPropertyChanged(20);
    }

    public void setNewHeight(int newHeight) {
        this.newHeight = newHeight;
        notifyPropertyChanged(30);
    }

    public void setNewWidth(int newWidth) {
        this.newWidth = newWidth;
        notifyPropertyChanged(31);
    }

    public void setSelected(boolean selected) {
        // Notifies only when the value actually changes, so repeated selects do not rebind the
        // view.
        if(mSelected != selected) {
            mSelected = selected;
            notifyPropertyChanged(45);
        }
    }
}
