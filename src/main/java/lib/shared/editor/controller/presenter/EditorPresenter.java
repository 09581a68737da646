/*
 * Structural edits go to the PhotoFrameProject and are followed by layersChanged, while selection,
 * moves, flips, scaling and rotation go through PhotoFrameViewModel. DocumentViewModel turns
 * canvas points into document points before any hit test or transform. The constructor registers
 * the presenter as an observer of the project, and release removes it. The touch fields are shared
 * between onTouch and the two detector callbacks, and onTouch sets them before it feeds the
 * detectors.
 */
package lib.shared.editor.controller.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

import com.selrito.commons.entity.CustomObservable;
import com.selrito.commons.entity.CustomObserver;
import com.selrito.photo.frame.R;
import com.selrito.photoframe.controller.fragment.PhotoFrameFragment;
import com.selrito.photoframe.controller.view_model.DocumentViewModel;
import com.selrito.photoframe.controller.view_model.PhotoFrameViewModel;
import com.selrito.photoframe.model.Document;
import com.selrito.photoframe.model.GraphicalObject;
import com.selrito.photoframe.model.Layer;
import com.selrito.photoframe.model.PhotoFrameProject;
import com.selrito.photoframe.model.TextLayer;
import com.selrito.photoframe.model.Tool;
import com.selrito.text.model.entity.Text;

import java.util.Iterator;

import app.util.RotationGestureDetector;

/**
 * Edits the project shown by the editor: creates the layers, sets the frame, selects, flips and
 * orders the layers, and exports the picture. As the canvas's touch listener, a tap selects the
 * layer under the finger, a drag moves the selected layers, a pinch scales them and a two-finger
 * twist rotates them.
 */
public class EditorPresenter implements View.OnTouchListener, CustomObserver,
        ScaleGestureDetector.OnScaleGestureListener, RotationGestureDetector.OnRotationListener {

    private final PhotoFrameViewModel photoFrameViewModel;
    private final DocumentViewModel documentViewModel;
    private final PhotoFrameFragment fragment;
    private final ScaleGestureDetector scaleGestureDetector;
    private final RotationGestureDetector rotationGestureDetector;
    /**
     * Distance in pixels a single finger must travel from its down point before the touch counts
     * as a drag rather than a tap.
     */
    private final int touchSlop;

    /**
     * SELECT from the first finger down, SCALE_ROTATE once a second finger lands, NONE after up or
     * cancel; only SELECT lets a move drag layers.
     */
    private Tool tool = Tool.NONE;
    /**
     * Set once the drag passes the slop; a lifted finger selects only while this is false.
     */
    private boolean moved;
    /**
     * down is the start of the touch, for the slop test; last is the point of the last applied
     * move, so each move adds only the distance since it.
     */
    private float downX, downY, lastX, lastY;
    // Midpoint of the two fingers, in canvas coordinates, used as the rotation pivot.
    private float pivotX, pivotY;

    public EditorPresenter(Context context, PhotoFrameViewModel photoFrameViewModel,
                           DocumentViewModel documentViewModel, PhotoFrameFragment fragment) {
        this.photoFrameViewModel = photoFrameViewModel;
        this.documentViewModel = documentViewModel;
        this.fragment = fragment;
        scaleGestureDetector = new ScaleGestureDetector(context, this);
        // A drag right after a tap moves the layer; it is not a one-finger zoom.
        scaleGestureDetector.setQuickScaleEnabled(false);
        rotationGestureDetector = new RotationGestureDetector(this);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Subscribes to the project's messages; release must be called to remove this observer.
        getProject().addObserver(this);
    }

    private PhotoFrameProject getProject() {
        return photoFrameViewModel.getPhotoFrameProject();
    }

    /**
     * Redraws the canvas and refreshes the menu and the layers bar after a change of the layers.
     */
    private void layersChanged() {
        photoFrameViewModel.refreshLayerTools();
        photoFrameViewModel.setInvalidate(true);
    }

    public Layer createPictureLayer(GraphicalObject graphicalObject) {
        // The layer goes behind the foreground layer, which setFrame makes the frame.
        Layer layer = getProject().createLayerBehindForeground(graphicalObject);
        layersChanged();
        return layer;
    }

    /**
     * Returns null when there is no document, so callers must check the result.
     */
    public Layer createEmoticonLayer(GraphicalObject graphicalObject) {
        // Without a document (no frame loaded yet) there is nothing to size the layer against.
        if (getProject().getDocument() == null) {
            return null;
        }
        Layer layer = getProject().createSmallLayerOnTop(graphicalObject);
        layersChanged();
        return layer;
    }

    /**
     * reduceRate is passed to the project unchanged; like the emoticon case, this returns null
     * without a document.
     */
    public TextLayer createTextLayer(Text text, GraphicalObject graphicalObject, int reduceRate) {
        if (getProject().getDocument() == null) {
            return null;
        }
        TextLayer layer = getProject().createLayerOnTop(text, graphicalObject, reduceRate);
        layersChanged();
        return layer;
    }

    public void selectLayer(Layer layer) {
        // A null layer leaves the current selection as it is.
        if (layer == null) {
            return;
        }
        photoFrameViewModel.selectLayer(layer);
    }

    /**
     * Makes the frame the foreground layer; the document takes its size.
     */
    public void setFrame(GraphicalObject graphicalObject) {
        // The document exists only after the foreground layer is created, so it is handed to the
        // document view model second; the layout request follows because the canvas takes the new
        // size.
        getProject().createForegroundLayer(graphicalObject);
        documentViewModel.setDocument(getProject().getDocument());
        photoFrameViewModel.setRequestLayout(true);
        layersChanged();
    }

    public void flipHorizontal() {
        // false flips horizontally here, true vertically in flipVertical.
        photoFrameViewModel.flipSelectedLayers(false);
    }

    public void flipVertical() {
        photoFrameViewModel.flipSelectedLayers(true);
    }

    public void moveLayerUp() {
        // These four moves act on the project's current selection, then redraw through
        // layersChanged.
        getProject().moveUpper();
        layersChanged();
    }

    public void moveLayerDown() {
        getProject().moveLower();
        layersChanged();
    }

    public void moveLayerToTop() {
        getProject().moveOnTop();
        layersChanged();
    }

    public void moveLayerToBottom() {
        getProject().moveOnBottom();
        layersChanged();
    }

    /**
     * The layer action button: removes the selected layers.
     */
    public void onLayerActionClick() {
        // The selection is cleared after the removal, so no removed layer stays selected.
        getProject().removeSelectedLayers();
        photoFrameViewModel.deselectAllLayers();
    }

    /**
     * Draws the layers at the document size, the last one first, without the selection outlines.
     */
    public Bitmap exportBitmap() {
        // Needs a document, that is a frame already set; the size is cut to whole pixels, so a
        // width of 1080.7 gives 1080.
        Document document = getProject().getDocument();
        Bitmap bitmap = Bitmap.createBitmap((int) document.getWidth(), (int) document.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        // Going from the list's end toward its head draws the bottom layer first, so the top layer
        // at the head is painted over everything.
        Iterator<Layer> iterator = getProject().getLayers().descendingIterator();
        while (iterator.hasNext()) {
            GraphicalObject go = iterator.next().getGraphicalObject();
            // Layers without a graphical object are skipped.
            if (go != null) {
                canvas.drawBitmap(go.mOriginalBitmap, go.mMatrix, paint);
            }
        }
        return bitmap;
    }

    public void release() {
        getProject().deleteCustomObserver(this);
    }

    /**
     * The layers strip follows the project's list of layers.
     */
    @Override
    public void update(CustomObservable customObservable, Object data) {
        // Other messages are ignored, and so is a fragment that has no view yet or no longer has
        // one.
        if (data != PhotoFrameProject.Message.CHANGE_LAYERS || fragment.getView() == null) {
            return;
        }
        // The message does not say which layers changed, so the whole strip is refreshed.
        RecyclerView layers = fragment.getView().findViewById(R.id.rv_layers);
        if (layers != null && layers.getAdapter() != null) {
            layers.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Without a document the touch is not consumed and no gesture state starts.
        if (documentViewModel.getDocument() == null) {
            return false;
        }
        // Touches come in the container's coordinates; the canvas is placed at the child offsets.
        float x = event.getX() - photoFrameViewModel.getChildLeft();
        float y = event.getY() - photoFrameViewModel.getChildTop();
        // The pivot is the average of the first two pointers; for example fingers at x 100 and 300
        // with a child left of 50 give pivotX 150.
        if (event.getPointerCount() > 1) {
            pivotX = (event.getX(0) + event.getX(1)) / 2 - photoFrameViewModel.getChildLeft();
            pivotY = (event.getY(0) + event.getY(1)) / 2 - photoFrameViewModel.getChildTop();
        }
        // Both detectors get every event before the switch, so they also see the down events they
        // need to begin.
        scaleGestureDetector.onTouchEvent(event);
        rotationGestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                tool = Tool.SELECT;
                moved = false;
                downX = lastX = x;
                downY = lastY = y;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Two fingers scale and rotate until all of them are lifted.
                tool = Tool.SCALE_ROTATE;
                break;
            case MotionEvent.ACTION_MOVE:
                // While the tool is SCALE_ROTATE or NONE, moves are left to the detectors.
                if (tool != Tool.SELECT) {
                    break;
                }
                // The slop is tested once, against the down point: with a slop of 16, a finger 10
                // px right and 10 px down is about 14.1 away, so it is still a tap.
                if (!moved && Math.hypot(x - downX, y - downY) < touchSlop) {
                    break;
                }
                moved = true;
                // lastX still holds the down point on the first move past the slop, so that move
                // applies the whole distance since the touch began, and later moves apply only
                // their own step.
                photoFrameViewModel.moveSelectedLayers(documentViewModel.fixXValue(x - lastX),
                        documentViewModel.fixYValue(y - lastY));
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                // Only a single-finger touch that never passed the slop counts as a tap; its point
                // is mapped into the document and hit-tested, and empty space clears the
                // selection.
                if (tool == Tool.SELECT && !moved) {
                    float[] xy = documentViewModel.mapXY(x, y);
                    Layer layer = photoFrameViewModel.getCollidedLayer(xy[0], xy[1]);
                    if (layer != null) {
                        selectLayer(layer);
                    } else {
                        photoFrameViewModel.deselectAllLayers();
                    }
                }
                tool = Tool.NONE;
                break;
            case MotionEvent.ACTION_CANCEL:
                tool = Tool.NONE;
                break;
            default:
                break;
        }
        // Returning true keeps the rest of the gesture coming to this listener.
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // The focus is shifted by the child offsets like a touch, then mapped; the same factor on
        // both axes keeps the layers' proportions.
        float[] pivot = documentViewModel.mapXY(detector.getFocusX() - photoFrameViewModel.getChildLeft(),
                detector.getFocusY() - photoFrameViewModel.getChildTop());
        photoFrameViewModel.scaleSelectedLayers(detector.getScaleFactor(), detector.getScaleFactor(),
                pivot[0], pivot[1]);
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true lets the detector go on reporting the scale.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    @Override
    public void onRotation(RotationGestureDetector rotationDetector) {
        // The pivot is the two-finger midpoint that onTouch stored from the latest event.
        float[] pivot = documentViewModel.mapXY(pivotX, pivotY);
        photoFrameViewModel.rotateSelectedLayers(rotationDetector.getDeltaAngle(), pivot[0], pivot[1]);
    }
}
