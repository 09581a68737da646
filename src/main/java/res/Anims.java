package res;

import com.selrito.photo.frame.R;

/**
 * Animations of the googletools screens.
 */
public final class Anims {
    /**
     * The app_rater animations, under short names.
     */
    public static final int hide = R.anim.app_rater_hide;
    public static final int show = R.anim.app_rater_show;

    private Anims() {
    }
}
