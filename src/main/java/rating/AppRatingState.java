package rating;

import com.selrito.commons.entity.CustomObservable;
import com.selrito.commons.entity.CustomObserver;

/**
 * When the rating prompt is due: it counts the RatingEvents of this run and lets the prompt show
 * once; its observers hear of each counted event.
 */
public class AppRatingState extends CustomObservable implements CustomObserver {
    private static final int EVENTS_UNTIL_PROMPT = 2;
    private static final int DAYS_UNTIL_PROMPT = 3;

    private static AppRatingState instance;

    private int eventCount;
    /**
     * Kept only in memory. A new process starts with the count at zero and the prompt allowed.
     */
    private boolean promptShown;

    public static synchronized AppRatingState getInstance() {
        if (instance == null) {
            instance = new AppRatingState();
            // Subscribed once, when the instance is created, so each event is counted once.
            RatingEvents.getInstance().addObserver(instance);
        }
        return instance;
    }

    @Override
    public void update(CustomObservable customObservable, Object data) {
        synchronized (this) {
            // Counted under the same lock the getters take, as events may come from several
            // threads.
            eventCount++;
        }
        // Observers hear of it after the count has risen, so they read the new value.
        setChanged();
        notifyObservers();
    }

    /**
     * The thresholds are built in, so the state is always usable.
     */
    public boolean isConfigured() {
        return true;
    }

    public synchronized boolean isPromptDisabled() {
        return promptShown;
    }

    public synchronized int getEventCount() {
        return eventCount;
    }

    public int getEventsUntilPrompt() {
        return EVENTS_UNTIL_PROMPT;
    }

    public int getDaysUntilPrompt() {
        return DAYS_UNTIL_PROMPT;
    }

    public synchronized void markPromptShown() {
        promptShown = true;
    }
}
