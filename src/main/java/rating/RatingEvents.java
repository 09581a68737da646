package rating;

import com.selrito.commons.entity.CustomObservable;

/**
 * Channel for the significant events (a picture made, shared...) that count towards the rating
 * prompt; AppRatingState counts what is notified here.
 */
public class RatingEvents extends CustomObservable {
    private static RatingEvents instance;

    /**
     * Synchronized, so every caller gets the one instance that AppRatingState observes.
     */
    public static synchronized RatingEvents getInstance() {
        if (instance == null) {
            instance = new RatingEvents();
        }
        return instance;
    }
}
