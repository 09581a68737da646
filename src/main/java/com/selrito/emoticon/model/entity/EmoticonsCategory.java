package com.selrito.emoticon.model.entity;

import java.io.Serializable;

/**
 * One sticker category of the assets index: its name, its tab icon and the asset path of its
 * sticker list.
 */
public class EmoticonsCategory implements Serializable {
    private String name;
    private String url;
    /**
     * Asset path of this category's sticker list, opened by AssetsListTask when its page loads.
     */
    private String emoticonsPath;

    public String getEmoticonsPath() {
        return emoticonsPath;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
