/*
 * Keeps the document size and an ordered list of layers, in which index 0 is the top of the stack
 * and the end of the list is the bottom. Each creation method fits the new object's matrix to the
 * document, inserts the layer, then calls setChanged and notifyObservers with CHANGE_LAYERS. A new
 * foreground also replaces the document and sends CHANGE_DOCUMENT. createForegroundLayer must run
 * before createBackgroundLayer or any createLayerOnTop, since those read mDocument. The can*
 * checks guard each move* method: a foreground layer cannot move itself, and a photo layer cannot
 * swap upward past a foreground directly above it.
 */
package com.selrito.photoframe.model;

import com.selrito.commons.entity.CustomObservable;
import com.selrito.text.model.entity.Text;

import java.io.Serializable;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;

/**
 * Class which contains the current document and its layers.
 */
public class PhotoFrameProject extends CustomObservable implements Serializable {

    /**
     * Observer messages.
     */
    public enum Message {
        CHANGE_DOCUMENT,
        CHANGE_LAYERS
    }

    /**
     * Current opened document.
     */
    private Document mDocument;
    /**
     * Layers owned by the current document.
     */
    private LinkedList<Layer> mLayers = new LinkedList<>();

    /**
     * The end of the list is the bottom of the stack, behind every other layer.
     */
    private void addLayer(Layer layer) {
        // Appends to the end of the list.
        mLayers.add(layer);
        setChanged();
        notifyObservers(Message.CHANGE_LAYERS);
    }

    /**
     * ListIterator.add inserts before whatever next() would return, so the layer lands right after
     * the last element the iterator passed. Callers must position the iterator first.
     */
    private void insertLayer(Layer layer, ListIterator iterator) {
        iterator.add(layer);
        setChanged();
        notifyObservers(Message.CHANGE_LAYERS);
    }

    /**
     * Returns the last ForegroundLayer in list order, or null when there is none.
     */
    private Layer findForegroundLayer() {
        Layer foregroundLayer = null;
        for (Layer layer : mLayers) {
            if (layer instanceof ForegroundLayer) {
                foregroundLayer = layer;
            }
        }
        return foregroundLayer;
    }

    private boolean hasSingleSelection() {
        LinkedList<Layer> layers = getSelectedLayers();
        return !layers.isEmpty() && layers.size() == 1;
    }

    /**
     * Setter document.
     */
    private void setDocument(Document document) {
        this.mDocument = document;

        setChanged();
        notifyObservers(Message.CHANGE_DOCUMENT);
    }

    /**
     * Only a single selected layer can go to the bottom, and only if it is neither a foreground
     * nor a photo layer and is not already at the last index.
     */
    public boolean canMoveLayerBottom() {
        if (!hasSingleSelection()) {
            return false;
        }

        Layer layer = getSelectedLayers().get(0);

        if (layer instanceof ForegroundLayer) {
            return false;
        }

        if (layer instanceof PhotoLayer) {
            return false;
        }

        int last = mLayers.size() - 1;

        if (mLayers.indexOf(layer) == last) {
            return false;
        }
        return true;
    }

    /**
     * Unlike the bottom check, this lets photo layers step down one place.
     */
    public boolean canMoveLayerDown() {
        if (!hasSingleSelection()) {
            return false;
        }

        Layer layer = getSelectedLayers().get(0);

        if (layer instanceof ForegroundLayer) {
            return false;
        }

        int last = mLayers.size() - 1;

        if (mLayers.indexOf(layer) == last) {
            return false;
        }
        return true;
    }

    public boolean canMoveLayerTop() {
        if (!hasSingleSelection()) {
            return false;
        }
        Layer layer = getSelectedLayers().get(0);
        if (layer instanceof ForegroundLayer) {
            return false;
        }

        if (layer instanceof PhotoLayer) {
            return false;
        }
        int first = 0;
        if (mLayers.indexOf(layer) == first) {
            return false;
        }
        return true;
    }

    public boolean canMoveLayerUp() {
        if (!hasSingleSelection()) {
            return false;
        }

        Layer layer = getSelectedLayers().get(0);

        if (layer instanceof ForegroundLayer) {
            return false;
        }

        // A photo layer may step up only when it is not first and the layer directly above it is
        // not a foreground.
        if (layer instanceof PhotoLayer) {
            int indexPhotoLayer = mLayers.indexOf(layer);
            int immediateTopLayerIndex = indexPhotoLayer - 1;

            if (indexPhotoLayer == 0) {
                return false;
            }

            if (mLayers.get(immediateTopLayerIndex) instanceof ForegroundLayer) {
                return false;
            }
            return true;
        }

        int first = 0;

        if (mLayers.indexOf(layer) == first) {
            return false;
        }
        return true;
    }

    public Layer createBackgroundLayer(GraphicalObject graphicalObject) {

        // The layer is not touchable, is fitted to the whole document and is appended at the
        // bottom. mDocument must already be set.
        Layer layer = new Layer(false, graphicalObject);
        graphicalObject.fillAndCenter(mDocument.getWidth(), mDocument.getHeight());
        addLayer(layer);
        return layer;
    }

    /**
     * Creates a foreground layer, replacing the existing one, and resizes the document to it.
     *
     * @return created Layer
     */
    public Layer createForegroundLayer(GraphicalObject graphicalObject) {

        ForegroundLayer layer = new ForegroundLayer(graphicalObject);
        // The document takes the bitmap's original size, so the fit below gives scale 1 and no
        // shift. For example, a 1200 by 1800 bitmap yields a 1200 by 1800 document.
        Document document = new DocumentBuilder().setWidth(graphicalObject.getOriginalWidth()).setHeight(
                graphicalObject.getOriginalHeight()).build();
        graphicalObject.fillAndCenter(document.getWidth(), document.getHeight());

        // Other layers are adjusted against the old document. Photo layers are refitted to the new
        // foreground's non-opaque area, and the rest are scaled by adapt. Going from 1080 by 1920
        // to 1200 by 1800 gives ratioW 1.11 and ratioH 0.94, so adapt uses 0.94.
        if (mDocument != null) {
            float ratioW = document.getWidth() / mDocument.getWidth();
            float ratioH = document.getHeight() / mDocument.getHeight();

            for (Layer l : getLayers()) {
                if (l instanceof ForegroundLayer) {
                    continue;
                }
                if (l instanceof PhotoLayer) {
                    l.getGraphicalObject().fillAndCenter(layer);
                    continue;
                }

                l.getGraphicalObject().adapt(ratioW, ratioH);
            }
        }
        // Removing the first old foreground leaves the iterator at its slot, so the new foreground
        // takes the same position. If there is none, the iterator ends past the last layer and the
        // new one is appended. The old foreground's bitmap is recycled.
        ListIterator<Layer> iterator = mLayers.listIterator();
        while (iterator.hasNext()) {
            Layer obj = iterator.next();
            if (obj instanceof ForegroundLayer) {
                iterator.remove();
                obj.recycle();
                break;
            }
        }
        insertLayer(layer, iterator);
        // The document is replaced only after the list is updated, so CHANGE_DOCUMENT is sent with
        // the new layers already in place.
        setDocument(document);
        return layer;
    }

    /**
     * Creates a layer behind foreground layer.
     *
     * @return created layer, or null when there is no foreground layer
     */
    public Layer createLayerBehindForeground(GraphicalObject graphicalObject) {

        PhotoLayer layer = new PhotoLayer(graphicalObject);

        // Returns null without inserting anything, and the object is left unfitted, when no
        // foreground exists.
        Layer foregroundLayer = findForegroundLayer();
        if (foregroundLayer == null) {
            return null;
        }

        graphicalObject.fillAndCenter(foregroundLayer);
        // Stops just after the first foreground, so insertLayer puts the photo directly below it
        // in the stack.
        ListIterator<Layer> iterator = mLayers.listIterator();
        while (iterator.hasNext()) {
            Layer obj = iterator.next();
            if (obj instanceof ForegroundLayer) {
                break;
            }
        }
        insertLayer(layer, iterator);
        return layer;
    }

    /**
     * Creates a text layer on top (in the stack).
     * @param metadata the text's metadata
     * @param reduceRate how in small compared to the document size. The bigger the smaller.
     */
    public TextLayer createLayerOnTop(Text metadata, GraphicalObject graphicalObject, int reduceRate) {
        // Fits the object inside the document divided by reduceRate and centers it in the full
        // document. For example, reduceRate 4 on a 1080 by 1920 document fits it within 270 by
        // 480.
        TextLayer layer = new TextLayer(true, graphicalObject, metadata);

        graphicalObject.fillAndCenter(
                (mDocument.getWidth() / reduceRate),
                (mDocument.getHeight() / reduceRate),
                mDocument.getWidth(),
                mDocument.getHeight()
        );

        // push inserts at index 0, the top of the stack.
        mLayers.push(layer);
        setChanged();
        notifyObservers(Message.CHANGE_LAYERS);

        return layer;
    }

    public Layer createSmallLayerOnTop(GraphicalObject graphicalObject) {
        // Shorthand for a generic layer at a quarter of the document size.
        return createLayerOnTop(graphicalObject, 4);
    }

    /**
     * @return the mDocument
     */
    public Document getDocument() {
        return mDocument;
    }

    /**
     * Returns the live list itself, so edits made through it send no notification.
     */
    public LinkedList<Layer> getLayers() {
        return mLayers;
    }

    /**
     * Builds a new list of the selected layers in stack order; it is empty when nothing is
     * selected.
     */
    public LinkedList<Layer> getSelectedLayers() {
        LinkedList<Layer> ret = new LinkedList<>();
        for (Layer l : mLayers) {
            if (l.isSelected()) {
                ret.add(l);
            }
        }
        return ret;
    }

    public void moveLower() {
        if (!canMoveLayerDown()) return;

        // Swaps with the next index, which moves the layer one place toward the bottom.
        Layer layer = getSelectedLayers().get(0);
        int startIndex = mLayers.indexOf(layer);
        int last = mLayers.size() - 1;
        if (startIndex == last) return;
        int index = startIndex + 1;
        Collections.swap(mLayers, startIndex, index);
        setChanged();
        notifyObservers(Message.CHANGE_LAYERS);
    }

    public void moveOnBottom() {
        if (!canMoveLayerBottom()) return;

        Layer layer = getSelectedLayers().get(0);

        mLayers.remove(layer);
        mLayers.add(layer);
        setChanged();
        notifyObservers(Message.CHANGE_LAYERS);
    }

    public void moveOnTop() {
        if (!canMoveLayerTop()) return;

        Layer layer = getSelectedLayers().get(0);

        mLayers.remove(layer);
        mLayers.push(layer);
        setChanged();
        notifyObservers(Message.CHANGE_LAYERS);
    }

    public void moveUpper() {
        if (!canMoveLayerUp()) return;

        Layer layer = getSelectedLayers().get(0);
        int startIndex = mLayers.indexOf(layer);
        if (startIndex == 0) return;
        int index = startIndex - 1;
        Collections.swap(mLayers, startIndex, index);
        setChanged();
        notifyObservers(Message.CHANGE_LAYERS);
    }

    /**
     * Eliminates selected layers
     */
    public void removeSelectedLayers() {
        // The bitmap of each removed layer is recycled. setChanged is called only when a layer is
        // removed, while notifyObservers runs once after the loop either way.
        Iterator<Layer> iterator = mLayers.iterator();
        while (iterator.hasNext()) {
            Layer layer = iterator.next();
            if (layer.isSelected()) {
                iterator.remove();
                layer.recycle();
                setChanged();
            }
        }
        notifyObservers(Message.CHANGE_LAYERS);
    }

    /**
     * Creates a layer on top (in the stack).
     */
    public Layer createLayerOnTop(GraphicalObject graphicalObject, int reduceRate) {
        // Uses the same fit as the Text variant, but with a plain touchable Layer.
        Layer layer = new Layer(true, graphicalObject);
        graphicalObject.fillAndCenter(
                (mDocument.getWidth() / reduceRate),
                (mDocument.getHeight() / reduceRate),
                mDocument.getWidth(),
                mDocument.getHeight()
        );
        mLayers.push(layer);
        setChanged();
        notifyObservers(Message.CHANGE_LAYERS);
        return layer;
    }

    /**
     * Creates a layer on top (in the stack).
     */
    public Layer createLayerOnTop(GraphicalObject graphicalObject) {
        Layer layer = new Layer(true, graphicalObject);
        // Fits to the full document, so the object fills it along the tighter axis and is
        // centered.
        graphicalObject.fillAndCenter(mDocument.getWidth(), mDocument.getHeight());
        mLayers.push(layer);
        setChanged();
        notifyObservers(Message.CHANGE_LAYERS);
        return layer;
    }
}
