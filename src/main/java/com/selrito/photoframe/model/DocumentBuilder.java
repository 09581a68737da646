/*
 * Builds a Document that is 1080 by 1920 unless setWidth or setHeight change it; each setter
 * returns this so calls can chain.
 */
package com.selrito.photoframe.model;

class DocumentBuilder {

    private float width = 1080;
    private float height = 1920;

    Document build() {
        return new Document(width, height);
    }

    public DocumentBuilder setHeight(float height) {
        this.height = height;
        return this;
    }

    public DocumentBuilder setWidth(float width) {
        this.width = width;
        return this;
    }
}
