package ui;

/**
 * Implemented by fragments that react to the back key; the host activity (and a parent fragment for
 * its children) hands the press to the visible one.
 */
public interface BackPressHandler {

    /**
     * @return true if the press was consumed, false to let the host go on with its default handling
     */
    boolean handleBackPressed();
}
