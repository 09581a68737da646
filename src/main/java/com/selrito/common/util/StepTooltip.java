package com.selrito.common.util;

import androidx.annotation.IdRes;
import androidx.annotation.StringRes;

/**
 * One step of the in-app help: the text to show, on which side of the anchor, and where the
 * anchor view is looked up.
 */
public class StepTooltip {

    public enum Gravity {
        LEFT, TOP, RIGHT, BOTTOM, CENTER
    }

    public enum Location {
        ACTIVITY, VIEW, TOOLBAR
    }

    private final int textResId;
    private final Gravity gravity;
    private final Location location;
    private final int viewId;

    /**
     * viewId is the id resource of the anchor, looked up in the place named by location. Gravity
     * sets which side of the anchor the text goes.
     */
    public StepTooltip(@StringRes int textResId, Gravity gravity, Location location, @IdRes int viewId) {
        this.textResId = textResId;
        this.gravity = gravity;
        this.location = location;
        this.viewId = viewId;
    }

    public int getTextResId() {
        return textResId;
    }

    public Gravity getGravity() {
        return gravity;
    }

    public Location getLocation() {
        return location;
    }

    public int getViewId() {
        return viewId;
    }
}
