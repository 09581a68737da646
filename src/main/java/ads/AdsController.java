package ads;

/**
 * Process-wide switches the screens set for interstitials: enabled while the current screen allows
 * them, busy once the user has worked on a picture (loaded a frame or added a sticker) since the last
 * one, which is what earns the next.
 */
public class AdsController {
    /**
     * Created on first use by getInstance and kept for the life of the process.
     */
    private static AdsController instance;

    /**
     * Interstitials are allowed by default. busy stays false until a screen sets it.
     */
    private boolean enabled = true;
    private boolean busy;

    private AdsController() {
    }

    public static synchronized AdsController getInstance() {
        if (instance == null) {
            instance = new AdsController();
        }
        return instance;
    }

    public synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public synchronized boolean isEnabled() {
        return enabled;
    }

    public synchronized void setBusy(boolean busy) {
        this.busy = busy;
    }

    public synchronized boolean isBusy() {
        return busy;
    }
}
