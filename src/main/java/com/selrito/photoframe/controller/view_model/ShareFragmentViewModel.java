/*
 * Holds the share screen state: an original image and the image currently shown, a temp-file
 * saving flag, a URI string, and overlap and Rs flags. The bitmaps and saving flag are transient
 * and are lost on serialization, while the URI string and the two flags survive. reset puts the
 * original image back on display.
 */
package com.selrito.photoframe.controller.view_model;

import android.graphics.Bitmap;

import androidx.databinding.BaseObservable;

import java.io.Serializable;

public class ShareFragmentViewModel extends BaseObservable implements Serializable {
    private transient Bitmap originalImage, currentImage;
    private transient boolean savingTempFile;

    private String mUriString;
    private boolean mIsFragmentOverlapping;
    private boolean mIsRsAvailable;

    public Bitmap getCurrentImage() {
        return currentImage;
    }

    public Bitmap getOriginalImage() {
        return originalImage;
    }

    public String getUriString() {
        return mUriString;
    }

    public boolean isFragmentOverlapping() {
        return mIsFragmentOverlapping;
    }

    public boolean isRsAvailable() {
        return mIsRsAvailable;
    }

    public boolean isSavingTempFile() {
        return savingTempFile;
    }

    /**
     * Notifies only if the current image is a different instance from the original.
     */
    public void reset() {
        setCurrentImage(originalImage);
    }

    /**
     * Compares references, so a different Bitmap with identical pixels still notifies, and passing
     * the same instance again does not.
     */
    public void setCurrentImage(Bitmap currentImage) {
        if (this.currentImage != currentImage) {
            this.currentImage = currentImage;

            notifyPropertyChanged(10);
        }
    }

    public void setFragmentOverlapping(boolean fragmentOverlapping) {
        mIsFragmentOverlapping = fragmentOverlapping;
    }

    /**
     * Sets both fields with no notification. A bound view sees the new image only on its next
     * read, and a later reset stays silent because both fields hold the same reference.
     */
    public void setOriginalImage(Bitmap originalImage) {
        this.originalImage = originalImage;
        this.currentImage = originalImage;
    }

    public void setRsAvailable(boolean rsAvailable) {
        mIsRsAvailable = rsAvailable;
    }

    public void setSavingTempFile(boolean savingTempFile) {
        if (this.savingTempFile != savingTempFile) {
            this.savingTempFile = savingTempFile;

            notifyPropertyChanged(44);
        }
    }

    /**
     * The URI, overlap and Rs setters raise no binding notifications.
     */
    public void setUriString(String uriString) {
        mUriString = uriString;
    }
}
