package com.selrito.frame.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A category of the catalogue: its name, its icon and its frames. Read with Gson from the
 * catalogue in assets.
 */
public class FrameCategory implements Serializable {
    private String name;
    private String url;
    private List<Frame> frames;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public List<Frame> getFrames() {
        return frames;
    }
}
