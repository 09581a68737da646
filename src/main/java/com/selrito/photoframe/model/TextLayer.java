/*
 * A layer that carries Text metadata and hit-tests by bitmap bounds rather than by pixel color.
 */
package com.selrito.photoframe.model;

import com.selrito.text.model.entity.Text;

public class TextLayer extends Layer {

    private Text mTextMetadata;

    public TextLayer(Text metadata) {
        this.mTextMetadata = metadata;
    }

    public Text getTextMetadata() {
        return mTextMetadata;
    }

    /**
     * Passing true makes any point inside the bitmap rectangle count, even over transparent
     * pixels.
     */
    @Override
    public boolean isTouched(int x, int y) {
        if (!isTouchable()) {
            return false;
        }
        return getGraphicalObject().isTouched(x, y, true);
    }

    public TextLayer(boolean touchable, GraphicalObject graphicalObject, Text metadata) {
        super(touchable, graphicalObject);
        this.mTextMetadata = metadata;
    }


}
