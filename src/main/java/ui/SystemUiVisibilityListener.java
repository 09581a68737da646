package ui;

/**
 * Implemented by fragments that follow the system bars' visibility, relayed by the host activity.
 */
public interface SystemUiVisibilityListener {

    /**
     * Called with the visibility value the host activity receives.
     */
    void onSystemUiVisibilityChange(int visibility);
}
