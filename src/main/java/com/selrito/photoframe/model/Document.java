package com.selrito.photoframe.model;

import java.io.Serializable;

/**
 * Document which represents a sheet of paper on which you can paint.
 */
public class Document implements Serializable {

    private float mWidth;
    private float mHeight;

    /**
     * Package-private, so documents are created through DocumentBuilder; the size is fixed once
     * built.
     */
    Document(float width, float height) {
        this.mWidth = width;
        this.mHeight = height;
    }

    public float getHeight() {
        return mHeight;
    }

    public float getWidth() {
        return mWidth;
    }
}
