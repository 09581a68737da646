/*
 * Drives editing of the project's layers on the photo frame canvas. It selects, deselects and
 * hit-tests layers, moves, rotates, scales and flips the selected ones, and raises binding
 * notifications to redraw, relayout and refresh the layer tools. Each transform touches every
 * selected layer and requests a redraw only if at least one was selected. The isInvalidate,
 * isRefreshLayerTools and isRequestLayout getters always return true, so the notification itself
 * is the signal. The project is transient and must be set again after deserialization before any
 * layer method runs.
 */
package com.selrito.photoframe.controller.view_model;

import androidx.databinding.BaseObservable;

import com.selrito.photoframe.model.ForegroundLayer;
import com.selrito.photoframe.model.Layer;
import com.selrito.photoframe.model.PhotoFrameProject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PhotoFrameViewModel extends BaseObservable implements Serializable {
    private transient PhotoFrameProject photoFrameProject;

    /**
     * These offsets are only stored and announced here; this class does not use them in any
     * calculation.
     */
    private transient int childTop, childLeft;
    private transient boolean actionsOnLayerEnabled = false;

    public PhotoFrameViewModel(PhotoFrameProject photoFrameProject) {
        this.photoFrameProject = photoFrameProject;
    }

    /**
     * Uses equals, so the layer passed in keeps its selection and every other layer loses it.
     */
    private void deselectOtherLayers(Layer selectedLayer) {
        for (Layer layer : photoFrameProject.getLayers())
            if (!layer.equals(selectedLayer))
                layer.setSelected(false);
    }

    /**
     * Clears every flag first, then requests a redraw, disables layer actions and refreshes the
     * tool states.
     */
    public void deselectAllLayers() {
        for (Layer layer : photoFrameProject.getLayers())
            layer.setSelected(false);

        setInvalidate(true);
        setActionsOnLayerEnabled(false);
        refreshLayerTools();
    }

    public void flipSelectedLayers(boolean vertically) {
        boolean hasSelectedLayers = false;

        for (Layer layer : photoFrameProject.getLayers()) {
            if (layer.isSelected()) {
                layer.flip(!vertically);

                hasSelectedLayers = true;
            }
        }

        setInvalidate(hasSelectedLayers);
    }

    public int getChildLeft() {
        return childLeft;
    }

    public int getChildTop() {
        return childTop;
    }

    /**
     * The cast truncates toward zero, so 10.9 becomes 10 and -0.5 becomes 0.
     */
    public Layer getCollidedLayer(float x, float y) {
        return getCollidedLayer((int) x, (int) y);
    }

    public PhotoFrameProject getPhotoFrameProject() {
        return photoFrameProject;
    }

    /**
     * Keeps project order. The capacity is sized to all layers, so the list never grows.
     */
    public List<Layer> getSelectedLayers() {
        List<Layer> selectedLayers = new ArrayList<>(photoFrameProject.getLayers().size());

        for (Layer layer : photoFrameProject.getLayers())
            if (layer.isSelected())
                selectedLayers.add(layer);

        return selectedLayers;
    }

    public boolean isActionsOnLayerEnabled() {
        return actionsOnLayerEnabled;
    }

    /**
     * Flipping is enabled only when exactly one layer is selected; zero or several disable it.
     */
    public boolean isBtnFlipEnabled() {
        return getSelectedLayers().size() == 1;
    }

    public boolean isBtnLayerMoveBottomEnabled() {
        return photoFrameProject.canMoveLayerBottom();
    }

    public boolean isBtnLayerMoveDownEnabled() {
        return photoFrameProject.canMoveLayerDown();
    }

    public boolean isBtnLayerMoveTopEnabled() {
        return photoFrameProject.canMoveLayerTop();
    }

    public boolean isBtnLayerMoveUpEnabled() {
        return photoFrameProject.canMoveLayerUp();
    }

    /**
     * Enabled if any one of the four reorder moves is possible.
     */
    public boolean isBtnLayersEnabled() {
        return photoFrameProject.canMoveLayerTop()
                || photoFrameProject.canMoveLayerUp()
                || photoFrameProject.canMoveLayerDown()
                || photoFrameProject.canMoveLayerBottom();
    }

    public boolean isInvalidate() {
        return true;
    }

    /**
     * The && binds tighter than the ||. This is true with no layers, or with exactly one layer
     * that is a ForegroundLayer. A single layer of any other type gives false.
     */
    public boolean isOnlyFrameInProject() {
        return photoFrameProject.getLayers().isEmpty()
                || photoFrameProject.getLayers().size() == 1
                && photoFrameProject.getLayers().get(0) instanceof ForegroundLayer;
    }

    public boolean isRefreshLayerTools() {
        return true;
    }

    public boolean isRequestLayout() {
        return true;
    }

    public void moveSelectedLayers(float dX, float dY) {
        boolean hasSelectedLayers = false;

        for (Layer layer : photoFrameProject.getLayers()) {
            if (layer.isSelected()) {
                layer.move(dX, dY);

                hasSelectedLayers = true;
            }
        }

        setInvalidate(hasSelectedLayers);
    }

    /**
     * Fires two property-change notifications. selectLayer and deselectAllLayers call this after
     * the selection changes.
     */
    public void refreshLayerTools() {
        notifyPropertyChanged(42);
        notifyPropertyChanged(32);
    }

    /**
     * Writes the fields directly, so unlike the setters it sends no notification.
     */
    public void resetChildLeftAndTop() {
        childLeft = childTop = 0;
    }

    public void rotateSelectedLayers(float degrees, float cX, float cY) {
        boolean hasSelectedLayers = false;

        for (Layer layer : photoFrameProject.getLayers()) {
            if (layer.isSelected()) {
                layer.rotate(degrees, cX, cY);

                hasSelectedLayers = true;
            }
        }

        setInvalidate(hasSelectedLayers);
    }

    public void scaleSelectedLayers(float scaleX, float scaleY, float cX, float cY) {
        boolean hasSelectedLayers = false;

        for (Layer layer : photoFrameProject.getLayers()) {
            if (layer.isSelected()) {
                layer.scale(scaleX, scaleY, cX, cY);

                hasSelectedLayers = true;
            }
        }

        setInvalidate(hasSelectedLayers);
    }

    /**
     * Selects the layer first, then clears the others. Layer actions follow the layer's state
     * after select() rather than assuming the select succeeded.
     */
    public void selectLayer(Layer tempSelectedLayer) {
        tempSelectedLayer.select();

        deselectOtherLayers(tempSelectedLayer);

        setInvalidate(true);

        if (tempSelectedLayer.isSelected())
            setActionsOnLayerEnabled(true);
        else
            setActionsOnLayerEnabled(false);

        refreshLayerTools();
    }

    /**
     * Notifies only when the value actually changes; setChildLeft and setChildTop follow the same
     * rule.
     */
    public void setActionsOnLayerEnabled(boolean actionsOnLayerEnabled) {
        if (this.actionsOnLayerEnabled != actionsOnLayerEnabled) {
            this.actionsOnLayerEnabled = actionsOnLayerEnabled;

            notifyPropertyChanged(1);
        }
    }

    public void setChildLeft(int childLeft) {
        if (this.childLeft != childLeft) {
            this.childLeft = childLeft;

            notifyPropertyChanged(7);
        }
    }

    public void setChildTop(int childTop) {
        if (this.childTop != childTop) {
            this.childTop = childTop;

            notifyPropertyChanged(8);
        }
    }

    /**
     * A false argument does nothing.
     */
    public void setInvalidate(boolean invalidate) {
        if (invalidate) notifyPropertyChanged(23);
    }

    public void setPhotoFrameProject(PhotoFrameProject photoFrameProject) {
        this.photoFrameProject = photoFrameProject;
    }

    public void setRequestLayout(boolean requestLayout) {
        if (requestLayout)
            notifyPropertyChanged(43);
    }

    /**
     * Returns the first touched layer in list order, so list order decides which of several
     * overlapping layers wins. Returns null if none is hit.
     */
    public Layer getCollidedLayer(int x, int y) {
        for (Layer layer : photoFrameProject.getLayers()) {
            if (layer.isTouched(x, y)) {
                return layer;
            }
        }

        return null;
    }
}
