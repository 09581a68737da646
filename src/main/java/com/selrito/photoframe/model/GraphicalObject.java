/*
 * Holds a bitmap and the single Matrix that places it on screen. Fitting, moving, rotating,
 * scaling and flipping all edit that matrix, and hit tests and corner points are read back through
 * it. The post operations act in screen space after the current transform, and the pre operations
 * act in the bitmap's own space. fillAndCenter replaces the matrix outright. getPoints writes into
 * one shared array field, so its contents change on every call.
 */
package com.selrito.photoframe.model;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;

import java.io.Serializable;
import java.util.Arrays;

/**
* Class which represents any object that can be drawn
 */
public class GraphicalObject implements Serializable {

    //transformation matrix
    public Matrix mMatrix = new Matrix();

    //8 points of bounds
    private float[] mRectPoints = new float[8];

    //bitmap
    public Bitmap mOriginalBitmap;


    //temp variable
    private float[] mMatrixValues = new float[9];

    public GraphicalObject(int originalWidth, int originalHeight, Bitmap bitmap) {
        this.mOriginalBitmap = bitmap;
    }


    /**
     * Half of the scaled width, used as flip pivot.
     */
    private float halfScaledWidth() {
        return scaledWidth() / 2;
    }

    private float halfScaledHeight() {
        return scaledHeight() / 2;
    }


    private float scaledHeight() {
        float[] values = {mOriginalBitmap.getHeight()};
        mMatrix.mapPoints(values);
        return values[0];
    }

    private float scaledWidth() {
        float[] values = {mOriginalBitmap.getWidth()};
        mMatrix.mapPoints(values);
        return values[0];
    }

    /**
     * Uses the width ratio only when it is the smaller one and at least 1, and otherwise the
     * height ratio, then scales about the origin. For example, ratioW 1.5 with ratioH 2 gives 1.5,
     * and ratioW 0.5 with ratioH 2 gives 2.
     */
    public void adapt(float ratioW, float ratioH) {
        float ratio = ratioW < ratioH && ratioW >= 1 ? ratioW : ratioH;
        mMatrix.postScale(ratio, ratio);
    }

    public void fillAndCenter(float documentW, float documentH) {
        fillAndCenter(documentW, documentH, documentW, documentH);
    }

    public void flipHorizontal() {

        // preScale mirrors in the bitmap's own coordinates before the current transform, so the
        // mirror follows any rotation already applied.
        mMatrix.preScale(-1f, 1f, halfScaledWidth(), halfScaledHeight());
    }

    public void flipVertical() {
        mMatrix.preScale(1f, -1f, halfScaledWidth(), halfScaledHeight());
    }

    /**
     * Size of the original bitmap.
     */
    public float getOriginalHeight() {
        return mOriginalBitmap.getHeight();
    }

    public float getOriginalWidth() {
        return mOriginalBitmap.getWidth();
    }

    /**
     * The padding p is in screen units, and dividing it by the matrix scale turns it into bitmap
     * units. With scale 2 and p[0] of 20, each side grows by 10 locally and by 20 on screen. The
     * corners go left-top, right-top, right-bottom and left-bottom, and are then mapped through
     * the matrix.
     */
    public float[] getPoints(float[] p) {
        mMatrix.getValues(mMatrixValues);
        float scaleX = (float) Math.sqrt(mMatrixValues[Matrix.MSCALE_X] * mMatrixValues[Matrix.MSCALE_X] + mMatrixValues[Matrix.MSKEW_Y] * mMatrixValues[Matrix.MSKEW_Y]);
        float scaleY = (float) Math.sqrt(mMatrixValues[Matrix.MSCALE_Y] * mMatrixValues[Matrix.MSCALE_Y] + mMatrixValues[Matrix.MSKEW_X] * mMatrixValues[Matrix.MSKEW_X]);

        float left = 0 - (p[0] / scaleX);
        float top = 0 - (p[1] / scaleY);

        float right = scaledWidth() + p[0] / scaleX;
        float bottom = scaledHeight() + p[1] / scaleY;

        mRectPoints[0] = left;
        mRectPoints[1] = top;
        mRectPoints[2] = right;
        mRectPoints[3] = top;
        mRectPoints[4] = right;
        mRectPoints[5] = bottom;
        mRectPoints[6] = left;
        mRectPoints[7] = bottom;

        mMatrix.mapPoints(mRectPoints);
        return mRectPoints;
    }

    /**
     * Indicates that the click active the object. The point must be inside the bitmap
     * bounds and, unless bounds is true, the clicked pixel must not be empty.
     */
    public boolean isTouched(float x, float y, boolean bounds) {
        // Maps the touch point back into bitmap pixels through the inverted matrix. With scale 2
        // and an x translate of 100, a touch at (300, 50) lands on pixel (100, 25).
        float position[] = {x, y};
        Matrix reverse = new Matrix();
        mMatrix.invert(reverse);
        reverse.mapPoints(position);
        float localX = position[0];
        float localY = position[1];

        if (mOriginalBitmap == null) {
            return false;
        }
        boolean inBounds = localX >= 0 && localX < mOriginalBitmap.getWidth()
                && localY >= 0 && localY < mOriginalBitmap.getHeight();
        return inBounds && (bounds || (mOriginalBitmap.getPixel((int) localX, (int) localY) != Color.TRANSPARENT));
    }

    /**
     * The post operations here and below work in screen coordinates after the existing transform,
     * so deltas and pivots are screen positions.
     */
    public void move(float dx, float dy) {
        mMatrix.postTranslate(dx, dy);
    }

    public void recycle() {
        mOriginalBitmap.recycle();
    }

    public void rotate(float degrees, float cx, float cy) {
        mMatrix.postRotate(degrees, cx, cy);
    }

    public void scale(float sx, float sy, float px, float py) {
        mMatrix.postScale(sx, sy, px, py);
    }


    /**
     * Scales the bitmap to fit the document size and centers it in the screen size.
     */
    public void fillAndCenter(float documentW, float documentH, float screenW, float screenH) {
        // Takes the smaller ratio so that the whole bitmap fits. A 2000 by 1000 bitmap in a 1080
        // by 1920 document gets 0.54 and becomes 1080 by 540; on a 1080 by 1920 screen it is
        // shifted down by 690.
        float ratioW = documentW / mOriginalBitmap.getWidth();
        float ratioH = documentH / mOriginalBitmap.getHeight();
        float ratio = ratioW <= ratioH ? ratioW : ratioH;

        float translateY = (screenH - mOriginalBitmap.getHeight() * ratio) / 2;
        float translateX = (screenW - mOriginalBitmap.getWidth() * ratio) / 2;

        // setScale discards any earlier move, rotation or flip before the centering translate is
        // added.
        mMatrix.setScale(ratio, ratio);
        mMatrix.postTranslate(translateX, translateY);
    }

    /**
     * Scales and centers the bitmap so it fills the non-opaque area of the given layer.
     */
    public void fillAndCenter(Layer layer) {
        // Reads the other layer's bitmap pixels directly, so the box found is in that bitmap's
        // pixel coordinates and does not use its matrix.
        Bitmap fixedBitmap = layer.getGraphicalObject().mOriginalBitmap;

        int pixelCount = fixedBitmap.getWidth() * fixedBitmap.getHeight();
        int[] pixels = new int[pixelCount];
        fixedBitmap.getPixels(pixels, 0, fixedBitmap.getWidth(), 0, 0, fixedBitmap.getWidth(), fixedBitmap.getHeight());

        // There is one entry per row, and -1 means the row has no non-opaque pixel. top holds the
        // first such x in a row and bottom holds the last.
        int[] top = new int[fixedBitmap.getHeight() + 1];
        Arrays.fill(top, -1);
        int[] bottom = new int[fixedBitmap.getHeight() + 1];
        Arrays.fill(bottom, -1);

        for (int i = 0; i < pixelCount; i++) {
            int x = i % fixedBitmap.getWidth();
            int y = i / fixedBitmap.getWidth();

            if (Color.alpha(pixels[i]) < 255) {
                top[y] = x;
                // Jumps to the end of this row after the first match, so the loop's i++ starts the
                // next row at its first pixel.
                i = ++y * fixedBitmap.getWidth() - 1;
            }
        }

        for (int i = pixelCount - 1; i >= 0; i--) {
            int x = i % fixedBitmap.getWidth();
            int y = i / fixedBitmap.getWidth();

            if (Color.alpha(pixels[i]) < 255) {
                bottom[y] = x;
                // Jumps to the first pixel of the row so that the loop's i-- continues at the last
                // pixel of the row above.
                i = y * fixedBitmap.getWidth();
            }
        }

        // The box runs from the smallest first x and the first marked row to the largest last x
        // and the last marked row. If every pixel is opaque, these bounds keep their starting
        // values.
        float leftTopX = Integer.MAX_VALUE;
        float leftTopY = Integer.MAX_VALUE;

        for (int y = 0; y < top.length; y++) {
            int x = top[y];
            if (x != -1) {
                if (x < leftTopX) {
                    leftTopX = x;
                }
                if (y < leftTopY) {
                    leftTopY = y;
                }
            }
        }

        float rightBottomX = 0;
        float rightBottomY = 0;

        for (int y = 0; y < bottom.length; y++) {
            int x = bottom[y];
            if (x != -1) {
                if (x > rightBottomX) {
                    rightBottomX = x;
                }

                if (y > rightBottomY) {
                    rightBottomY = y;
                }
            }
        }

        float documentW = rightBottomX - leftTopX;
        float documentH = rightBottomY - leftTopY;

        float ratioW = documentW / mOriginalBitmap.getWidth();
        float ratioH = documentH / mOriginalBitmap.getHeight();
        // Takes the larger ratio so that the bitmap covers the box and overflows on one axis,
        // which is then centered. A 400 by 300 box with an 800 by 400 bitmap gives ratio 0.75 and
        // width 600, so leftTopX moves by -100.
        float ratio = ratioW <= ratioH ? ratioH : ratioW;

        if (ratioW <= ratioH) {
            leftTopX += (documentW - mOriginalBitmap.getWidth() * ratioH) / 2;
        } else {
            leftTopY += (documentH - mOriginalBitmap.getHeight() * ratio) / 2;
        }

        mMatrix.setScale(ratio, ratio);
        mMatrix.postTranslate(leftTopX, leftTopY);
    }
}
