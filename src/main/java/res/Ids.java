/*
 * Gives short names to the view ids of the rating screen from the app's R class: the like, rate
 * and feedback questions, each followed by its no and yes buttons.
 */
package res;

import com.selrito.photo.frame.R;

/**
 * View ids of the googletools screens.
 */
public final class Ids {
    public static final int likeQuestion = R.id.app_rater_like_question;
    public static final int likeNo = R.id.app_rater_like_no;
    public static final int likeYes = R.id.app_rater_like_yes;
    public static final int rateQuestion = R.id.app_rater_rate_question;
    public static final int rateNo = R.id.app_rater_rate_no;
    public static final int rateYes = R.id.app_rater_rate_yes;
    public static final int feedbackQuestion = R.id.app_rater_feedback_question;
    public static final int feedbackNo = R.id.app_rater_feedback_no;
    public static final int feedbackYes = R.id.app_rater_feedback_yes;

    private Ids() {
    }
}
