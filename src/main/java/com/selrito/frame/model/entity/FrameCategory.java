package com.selrito.frame.model.entity;

import java.io.Serializable;

/**
 * One frame category of the assets index: its name, its tab icon and the asset path of its frame
 * list. Read with Gson.
 */
public class FrameCategory implements Serializable {
    private String name;
    private String url;
    /**
     * Asset path of this category's frame list, read with AssetsListTask by the presenters.
     */
    private String framesPath;

    public String getFramesPath() {
        return framesPath;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
