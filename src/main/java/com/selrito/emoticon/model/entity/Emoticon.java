package com.selrito.emoticon.model.entity;

import java.io.Serializable;

/**
 * One sticker image; filled by Gson from a category's sticker list in assets.
 */
public class Emoticon implements Serializable {
    /**
     * Filled by Gson from the JSON field of the same name; there is no setter.
     */
    private String url;

    public String getUrl() {
        return url;
    }
}
