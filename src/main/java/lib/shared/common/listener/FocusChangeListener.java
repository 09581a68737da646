package lib.shared.common.listener;

/**
 * Implemented by screens that react when the focus comes to them or leaves them.
 */
public interface FocusChangeListener {

    /**
     * Called when the screen gets the focus.
     */
    void onFocusGained();

    /**
     * Called when the focus leaves it.
     */
    void onFocusLost();
}
