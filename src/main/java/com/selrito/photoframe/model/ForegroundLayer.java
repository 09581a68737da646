package com.selrito.photoframe.model;

/**
 * Cette classe correspond a un calque d'avant-plan.
 * Il n'existe dans le projet qu'un seul de cette instance.
 */
public class ForegroundLayer extends Layer {

    public ForegroundLayer() {
        super();
    }

    /**
     * Foreground layers are never touchable, so clicks pass through to the layers beneath.
     */
    public ForegroundLayer(GraphicalObject graphicalObject) {
        super(false, graphicalObject);
    }
}
