package host;

/**
 * What the fragments may ask of the activity that hosts them about ads.
 */
public interface HostActivity {

    /**
     * The user started sharing, saving or filtering the picture: it counts towards the next
     * interstitial.
     */
    void onShareStarted();

    /**
     * @return whether an interstitial could be shown now
     */
    boolean shouldShowAds();
}
