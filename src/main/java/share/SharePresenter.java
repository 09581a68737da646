package share;

/**
 * The presenter variable of the share screen's layout (fragment_share). The layout binds no
 * action of it.
 */
public interface SharePresenter {
}
