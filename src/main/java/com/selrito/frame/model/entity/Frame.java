package com.selrito.frame.model.entity;

import java.io.Serializable;

/**
 * A frame of the catalogue: the full image, its thumbnail and the thumbnail size. Read with Gson
 * from the catalogue in assets; two frames are equal when their ids are.
 */
public class Frame implements Serializable {
    /**
     * Boxed, so a missing id stays null. A frame with a null id equals only itself.
     */
    private Long id;
    private String url;
    private String thumbnailUrl;
    private int thumbnailWidth;
    private int thumbnailHeight;
    private boolean recent;

    public Long getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public int getThumbnailWidth() {
        return thumbnailWidth;
    }

    public int getThumbnailHeight() {
        return thumbnailHeight;
    }

    public boolean isRecent() {
        return recent;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Frame)) {
            return false;
        }
        return id != null && id.equals(((Frame) o).id);
    }

    @Override
    public int hashCode() {
        // Matches equals: equal ids give equal hashes, and a null id hashes to 0.
        return id == null ? 0 : id.hashCode();
    }
}
