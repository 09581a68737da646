/*
 * Records where a picture comes from: a path with an optional thumbnail path, or a Uri kept in
 * string form and parsed again on each getPictureUri call.
 */
package com.selrito.photoframe.model;

import android.net.Uri;

import java.io.Serializable;

public class PictureInfo implements Serializable, Cloneable {

    private String mPictureURI = null;
    private String mPictureThumbPath = null;
    private String mPicturePath = null;

    /**
     * Only the path is set, so the thumb path and the URI stay null.
     */
    public PictureInfo(String localUri) {
        this.mPicturePath = localUri;
    }

    public PictureInfo(String thumbUrl, String uri) {
        this.mPictureThumbPath = thumbUrl;
        this.mPicturePath = uri;
    }

    public PictureInfo(Uri uri) {
        this.mPictureURI = uri.toString();
    }

    public String getPicturePath() {
        return mPicturePath;
    }

    public String getPictureThumbPath() {
        return mPictureThumbPath;
    }

    public Uri getPictureUri() {
        return mPictureURI == null ? null : Uri.parse(mPictureURI);
    }

    /**
     * Returns true when the path or the thumb path begins with http; a null field simply fails its
     * test.
     */
    public boolean isWebUrl() {
        return (getPicturePath() != null && (getPicturePath().startsWith("http") || getPicturePath()
                .startsWith("https"))) || (getPictureThumbPath() != null && (getPictureThumbPath().startsWith(
                "http") || getPictureThumbPath().startsWith("https")));
    }

    @Override
    public PictureInfo clone() {
        // Since the class implements Cloneable, Object.clone does not throw here; the catch exists
        // only for the checked exception.
        try {
            // Shallow copy; the String fields are shared.
            return (PictureInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

}
