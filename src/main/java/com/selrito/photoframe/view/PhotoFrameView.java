/*
 * Renders a project's layers through the document view model's matrix, then outlines each selected
 * layer in view coordinates on top. Both view models come in through setters. Drawing is skipped
 * until both are set, but the document view model must already be set before the first measure
 * pass. onMeasure calls fit on the document view model and reads back its matrix, and onDraw draws
 * with that same matrix. The setInvalidate and setRequestLayout setters let a binding ask for a
 * redraw or a new layout by passing true.
 */
package com.selrito.photoframe.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.util.UiUtils;

import com.selrito.photo.frame.R;
import com.selrito.photoframe.controller.view_model.DocumentViewModel;
import com.selrito.photoframe.controller.view_model.PhotoFrameViewModel;
import com.selrito.photoframe.model.Document;
import com.selrito.photoframe.model.GraphicalObject;
import com.selrito.photoframe.model.Layer;
import com.selrito.photoframe.model.PhotoFrameProject;

import java.util.Iterator;
import java.util.List;

public class PhotoFrameView extends View {
    private Paint bitmapPaint;
    private Paint dimPaint;
    private Paint strokePaint;
    /**
     * Two dp in pixels, computed once in the constructor and passed to getOffset for every
     * selected layer when its outline is drawn.
     */
    float handleOffset;
    private PhotoFrameViewModel photoFrameViewModel;
    private DocumentViewModel documentViewModel;
    /**
     * A reused buffer for the nine matrix values, so onMeasure does not allocate an array on each
     * pass.
     */
    private float[] matrixValues = new float[9];

    public PhotoFrameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoFrameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
        handleOffset = UiUtils.dpToPx(getContext(), 2.0F);
    }

    private void initPaints(Context context) {
        // Bitmap filtering keeps layer images smooth when the matrices scale or rotate them.
        bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        strokePaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(UiUtils.dpToPx(getContext(), 4.0F));
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        // 0x7d is 125 of 255, so outlines are drawn at about half opacity.
        strokePaint.setAlpha(0x7d);

        dimPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        dimPaint.setAlpha(0x19);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until both view models have been set.
        if (photoFrameViewModel == null || documentViewModel == null) {
            return;
        }
        PhotoFrameProject photoFrameProject = photoFrameViewModel.getPhotoFrameProject();
        if (photoFrameProject == null) {
            return;
        }
        // The document matrix applies only to the layer bitmaps; the save is undone before the
        // outlines are drawn.
        canvas.save();
        canvas.concat(documentViewModel.getMatrix());
        // Walking the layers from last to first puts the first layer on top. For layers [A, B, C],
        // C is drawn first and A last.
        Iterator<Layer> iterator = photoFrameProject.getLayers().descendingIterator();
        while (iterator.hasNext()) {
            Layer layer = iterator.next();
            GraphicalObject go = layer.getGraphicalObject();
            // A layer with no graphical object is skipped, and the next layer is still drawn.
            if (go == null) {
                continue;
            }
            // The layer's own matrix is applied inside the document matrix already on the canvas.
            canvas.drawBitmap(go.mOriginalBitmap, go.mMatrix, bitmapPaint);
        }
        List<Layer> selectedLayers = photoFrameProject.getSelectedLayers();
        canvas.restore();
        // Selection outlines are drawn in view coordinates so the stroke width is not scaled
        for (Layer layer : selectedLayers) {
            GraphicalObject go = layer.getGraphicalObject();
            float offset[] = documentViewModel.getOffset(handleOffset);
            // The points are four corners as x,y pairs, eight floats in all, and the drawLine
            // calls below read indices 0 to 7.
            float[] points = go.getPoints(offset);
            // The canvas has been restored, so the corners are mapped into view coordinates here
            // by hand.
            documentViewModel.getMatrix().mapPoints(points);
            // The four lines run from corner 0 to 1, 1 to 2, 2 to 3 and 3 back to 0, which closes
            // the quadrilateral.
            canvas.drawLine(points[0 * 2], points[0 * 2 + 1],
                    points[1 * 2], points[1 * 2 + 1], strokePaint);
            canvas.drawLine(points[1 * 2], points[1 * 2 + 1],
                    points[2 * 2], points[2 * 2 + 1], strokePaint);
            canvas.drawLine(points[2 * 2], points[2 * 2 + 1],
                    points[3 * 2], points[3 * 2 + 1], strokePaint);
            canvas.drawLine(points[3 * 2], points[3 * 2 + 1],
                    points[0 * 2], points[0 * 2 + 1], strokePaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The space left inside the padding is what the document is fitted into.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int maxHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        Document document = documentViewModel.getDocument();
        if (document == null) {
            // Without a document, the view takes the whole padded size.
            setMeasuredDimension(maxWidth, maxHeight);
            return;
        }
        // fit is called before the matrix is read, so the scale used below is the fitted one. If
        // the fitted scale is 0.8, a 1000×500 document measures 800×400 plus padding.
        documentViewModel.fit(maxWidth, maxHeight);
        documentViewModel.getMatrix().getValues(matrixValues);
        // The cast to int truncates, so a scaled width of 799.9 becomes 799.
        int width = (int) (document.getWidth() * matrixValues[Matrix.MSCALE_X]
                + getPaddingLeft()
                + getPaddingRight());
        int height = (int) (document.getHeight() * matrixValues[Matrix.MSCALE_Y]
                + getPaddingTop()
                + getPaddingBottom());
        setMeasuredDimension(width, height);
    }

    public void setDocumentViewModel(DocumentViewModel documentViewModel) {
        this.documentViewModel = documentViewModel;
    }

    /**
     * Only true triggers a redraw; false does nothing.
     */
    public void setInvalidate(boolean invalidate) {
        if (invalidate) {
            invalidate();
        }
    }

    public void setPhotoFrameViewModel(PhotoFrameViewModel photoFrameViewModel) {
        this.photoFrameViewModel = photoFrameViewModel;
    }

    /**
     * Only true triggers a layout pass; false does nothing.
     */
    public void setRequestLayout(boolean requestLayout) {
        if (requestLayout) {
            requestLayout();
        }
    }
}
