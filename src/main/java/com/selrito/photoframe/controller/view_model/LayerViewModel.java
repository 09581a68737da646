/*
 * Wraps a layer for data binding and keeps the bound view in step with it. The model registers as
 * an observer of the layer, so a selection-change message from the layer raises a binding
 * notification. It also builds a small thumbnail from the layer's original bitmap on first request
 * and caches it. Observation begins in setLayer and lasts until stopObserving is called.
 */
package com.selrito.photoframe.controller.view_model;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.databinding.BaseObservable;

import com.selrito.commons.entity.CustomObservable;
import com.selrito.commons.entity.CustomObserver;
import com.selrito.photoframe.model.Layer;

import java.io.Serializable;

import app.util.UiUtils;

public class LayerViewModel extends BaseObservable implements Serializable, CustomObserver {
    private Layer mLayer;

    private transient Bitmap mThumbnail;

    public LayerViewModel(Layer layer) {
        setLayer(layer);
    }

    public Layer getLayer() {
        return mLayer;
    }

    public Bitmap getThumbnail() {
        return mThumbnail;
    }

    public boolean isSelected() {
        return mLayer.isSelected();
    }

    public boolean isTouchable() {
        return mLayer.isTouchable();
    }

    /**
     * Only the new layer is attached here; the previous one stays attached. Call stopObserving
     * first if the old layer's messages should stop reaching this model.
     */
    public void setLayer(Layer layer) {
        mLayer = layer;

        startObserving();

        notifyPropertyChanged(25);
    }

    public void startObserving() {
        mLayer.addObserver(this);
    }

    public void stopObserving() {
        mLayer.deleteCustomObserver(this);
    }

    @Override
    public void update(CustomObservable o, Object arg) {
        // The argument must be a Layer.Message. Any other type fails the cast, and a null argument
        // fails the switch. Only CHANGED_SELECTED leads to a notification.
        switch ((Layer.Message) arg) {
            case CHANGED_SELECTED:
                notifyPropertyChanged(45);

                break;
            default:
                break;
        }
    }

    /**
     * The thumbnail is 48dp wide, and its height follows the bitmap's aspect ratio. For example, a
     * 400x200 bitmap has a ratio of 2, so where 48dp is 144px the result is 144x72. Once built, it
     * is reused for later calls even if the context or bitmap changes. It returns null when the
     * layer has no graphical object.
     */
    public Bitmap getThumbnail(Context context) {
        if (mLayer.getGraphicalObject() == null)
            return null;

        Bitmap bitmap = mLayer.getGraphicalObject().mOriginalBitmap;

        if (mThumbnail == null) {
            float ratio = bitmap.getWidth() * 1f / bitmap.getHeight();

            int targetWidth = (int) StrictMath.ceil(UiUtils.dpToPx(context, 48.0F));
            int targetHeight = (int) StrictMath.ceil(UiUtils.dpToPx(context, 48.0F) / ratio);

            mThumbnail = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
        }

        return mThumbnail;
    }
}
