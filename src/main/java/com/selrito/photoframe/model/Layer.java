package com.selrito.photoframe.model;

import com.selrito.commons.entity.CustomObservable;

import java.io.Serializable;

/**
 *  Classe generique qui represente une calque et ses informations/proprietes
 */
public class Layer extends CustomObservable implements Serializable {

    /**
     * Observer messages.
     */
    public enum Message {
        CHANGED_SELECTED
    }

    //layer touchable
    private boolean mTouchable;
    //this layer is selected
    private boolean mSelected;
    //graphical object associated w/ the layer
    protected GraphicalObject mGraphicalObject;

    public Layer() {
        super();
    }

    /**
     * True flips across the vertical axis, false flips upside down.
     */
    public void flip(boolean horizontal) {
        if (horizontal) {
            mGraphicalObject.flipHorizontal();
        } else {
            mGraphicalObject.flipVertical();
        }
    }

    public GraphicalObject getGraphicalObject() {
        return mGraphicalObject;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public boolean isTouchable() {
        return mTouchable;
    }

    /**
     * Indicates that the click active the object. The layer must be touchable and
     * the object must have color at the clicked point.
     */
    public boolean isTouched(int x, int y) {
        // Untouchable layers never report a hit, whatever their pixels.
        if (!mTouchable) {
            return false;
        }
        return mGraphicalObject.isTouched(x, y, false);
    }

    public void move(float x, float y) {
        mGraphicalObject.move(x, y);
    }

    /**
     * Recycle bitmap
     */
    public void recycle() {
        mGraphicalObject.recycle();
    }

    public void rotate(float dalpha, float cx, float cy) {
        mGraphicalObject.rotate(dalpha, cx, cy);
    }

    public void scale(float sx, float sy, float px, float py) {
        mGraphicalObject.scale(sx, sy, px, py);
    }

    /**
     * Getters/Setter pour select
     */
    public void select() {
        // Toggles the selection. Observers are notified through setSelected.
        setSelected(!mSelected);
    }

    public void setSelected(boolean selected) {
        if (mSelected != selected) {
            mSelected = selected;
            // setChanged must come first, otherwise notifyObservers sends nothing.
            setChanged();
            notifyObservers(Message.CHANGED_SELECTED);
        }
    }

    /**
     * Initialise les variables de l'objet
     */
    public Layer(boolean touchable, GraphicalObject graphicalObject) {
        super();
        this.mTouchable = touchable;
        this.mSelected = false;
        this.mGraphicalObject = graphicalObject;
    }


}
