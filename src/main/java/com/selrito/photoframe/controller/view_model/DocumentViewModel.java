/*
 * Holds a document together with a view matrix that fits it into a viewport, and converts screen
 * values back into document units. fit writes a uniform scale into the matrix. fixXValue,
 * fixYValue, getOffset and mapXY all read that matrix, so they only give document-space results
 * after fit has run for the current viewport size.
 */
package com.selrito.photoframe.controller.view_model;

import android.graphics.Matrix;

import androidx.databinding.BaseObservable;

import com.selrito.photoframe.model.Document;

import java.io.Serializable;

/**
 * Only the document survives serialization; the buffers and matrix are transient and are built
 * anew when it is read back.
 */
public class DocumentViewModel extends BaseObservable implements Serializable {
    private Document mDocument;

    private transient float[] offsetBuffer = new float[2];
    private transient float[] matrixValues = new float[9];
    private transient Matrix matrix = new Matrix();

    public DocumentViewModel(Document document) {
        mDocument = document;
    }

    /**
     * Serialization returns this object in place of the one it read. Field initializers do not run
     * for deserialized transient fields, so without this step the buffers and matrix would be
     * null.
     */
    private Object readResolve() {
        return new DocumentViewModel(mDocument);
    }

    /**
     * Uses the smaller of the two ratios so the whole document fits inside w by h. For example, a
     * 1000x500 document in a 500x400 view gives scaleX 0.5 and scaleY 0.8, so zoom is 0.5. With no
     * document, the matrix is left as it was.
     */
    public void fit(float w, float h) {
        if (mDocument == null) return;
        float scaleX = w / mDocument.getWidth();
        float scaleY = h / mDocument.getHeight();
        float zoom = scaleX <= scaleY ? scaleX : scaleY;

        matrix.setScale(zoom, zoom);
    }

    /**
     * Divides by the matrix X scale to turn a screen distance into document units. With a zoom of
     * 0.5, an x of 100 becomes 200.
     */
    public float fixXValue(float x) {
        float origScaleX = 1.0f / getScaleX();
        return x * origScaleX;
    }

    public float fixYValue(float y) {
        float origScaleY = 1.0f / getScaleY();
        return y * origScaleY;
    }

    public Document getDocument() {
        return mDocument;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    /**
     * The zoom is taken as the length of each matrix column, so it still holds when the matrix
     * rotates or skews. The returned array is the shared offsetBuffer, and the next call
     * overwrites it.
     */
    public float[] getOffset(float offset) {
        matrix.getValues(matrixValues);
        //Take scale and skew parts of the matrix to find the zoom factor.
        float _zoomX = (float) Math.sqrt(matrixValues[Matrix.MSCALE_X] * matrixValues[Matrix.MSCALE_X] + matrixValues[Matrix.MSKEW_Y] * matrixValues[Matrix.MSKEW_Y]);
        float _zoomY = (float) Math.sqrt(matrixValues[Matrix.MSCALE_Y] * matrixValues[Matrix.MSCALE_Y] + matrixValues[Matrix.MSKEW_X] * matrixValues[Matrix.MSKEW_X]);

        offsetBuffer[0] = offset / _zoomX;
        offsetBuffer[1] = offset / _zoomY;

        return offsetBuffer;
    }

    public float getScaleX() {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    public float getScaleY() {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_Y];
    }

    /**
     * Maps a screen point to document coordinates through the inverse matrix. If the matrix cannot
     * be inverted, invert leaves the new identity matrix untouched, so the point comes back
     * unchanged.
     */
    public float[] mapXY(float x, float y) {
        float[] xy = new float[]{x, y};
        Matrix invertedMatrix = new Matrix();
        matrix.invert(invertedMatrix);
        invertedMatrix.mapPoints(xy);
        return xy;
    }

    /**
     * The matrix is not refitted here, so fit has to run again for the new document's size.
     */
    public void setDocument(Document document) {
        mDocument = document;
        notifyPropertyChanged(11);
    }
}
