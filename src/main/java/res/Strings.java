/*
 * Gives short names to the app's string resources used for the rating feedback message.
 */
package res;

import com.selrito.photo.frame.R;

/**
 * Strings of the googletools screens.
 */
public final class Strings {
    public static final int feedbackSubjectFormat = R.string.app_rater_feedback_subject_format;
    /**
     * The app name, used as the argument of the subject format.
     */
    public static final int feedbackSubjectArg = R.string.app_name;
    public static final int feedbackBody = R.string.app_rater_feedback_body;

    private Strings() {
    }
}
