package com.selrito.photoframe.model;

/**
 * This class represents a layer which contains a picture that can be moved.
 * It is placed behind the {@link ForegroundLayer}.
 */
public class PhotoLayer extends Layer {

    public PhotoLayer() {
        super();
    }

    public PhotoLayer(GraphicalObject graphicalObject) {
        super(true, graphicalObject);
    }
}
