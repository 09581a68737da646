package config;

import android.content.Context;

/**
 * Names of the Remote Config parameters the app reads. The server targets the ads flag by the
 * user's country; the app ships the defaults (see XApplication).
 */
public final class RemoteConfigKeys {
    public static final String IS_FOREIGN_USER = "is_foreign_user";
    public static final String INTERSTITIAL_DELAY_MILLIS = "interstitial_delay_millis";
    public static final String INTERSTITIAL_DELAY_MILLIS_FIRST_DAY = "interstitial_delay_millis_first_day";
    public static final String INTERSTITIAL_HIT_LIMIT = "interstitial_hit_limit";

    private RemoteConfigKeys() {
    }

    /**
     * @return the name of the boolean flag that turns interstitials on for this user
     */
    public static String getForeignUserKey(Context context) {
        // The context is not used; the flag name is the same for every user.
        return IS_FOREIGN_USER;
    }

    /**
     * @return the name of the boolean flag that turns ads on in the share screen
     */
    public static String getAdKey(Context context) {
        // Reads the same flag as getForeignUserKey, so share-screen ads follow the interstitial
        // flag.
        return IS_FOREIGN_USER;
    }
}
