package res;

import com.selrito.photo.frame.R;

/**
 * Layouts of the googletools screens.
 */
public final class Layouts {
    /**
     * Resource id of the app rater fragment's layout. No instances are made.
     */
    public static final int appRaterFragment = R.layout.app_rater_fragment;

    private Layouts() {
    }
}
