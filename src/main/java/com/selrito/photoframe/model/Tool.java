/*
 * Lists the six tool modes, including NONE.
 */
package com.selrito.photoframe.model;

public enum Tool {

    SELECT ,

    SCALE_ROTATE,
    SCALE_X,
    SCALE_Y,
    PREVIEW,

    NONE
}
