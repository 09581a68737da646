package com.selrito.common.util;

/**
 * Implemented by fragments that follow the window focus, relayed by the host activity.
 */
public interface WindowFocusListener {

    /**
     * Called by the host activity when its window gains or loses focus.
     */
    void onWindowFocusChanged(boolean hasFocus);
}
