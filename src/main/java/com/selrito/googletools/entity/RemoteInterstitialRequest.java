/*
 * Interstitial request whose numbers and show flag come from Firebase Remote Config, looked up by
 * the key names given at construction. Until the shared status reports that configuration is
 * ready, the numeric getters fall back to built-in defaults, while isShowAds reads the remote
 * flags regardless. Numeric values are stored remotely as strings and parsed on each call.
 */
package com.selrito.googletools.entity;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.List;

import config.RemoteConfigStatus;

public class RemoteInterstitialRequest implements IInterstitialRequest {
    private final String mIdAd;
    private final boolean mFirstDay;
    private final String mShowDelayMillisString, mShowDelayMillisFirstDayString;
    private final String mHitLimitString;
    private final List<String> mAdsEnabledStrings;

    /**
     * The first-day delay key comes before the regular delay key in the parameter list, the
     * reverse of the field order.
     */
    public RemoteInterstitialRequest(String idAd, boolean firstDay, String showDelayMillisFirstDayString,
                                     String showDelayMillisString, String hitLimitString,
                                     List<String> adsEnabledStrings) {
        mIdAd = idAd;
        mFirstDay = firstDay;
        mShowDelayMillisString = showDelayMillisString;
        mAdsEnabledStrings = adsEnabledStrings;
        mShowDelayMillisFirstDayString = showDelayMillisFirstDayString;
        mHitLimitString = hitLimitString;
    }

    @Override
    public int getHitLimit() {
        if(!isConfigured())
            return 2;

        // A remote value that is not a valid int makes parseInt throw NumberFormatException.
        return Integer.parseInt(FirebaseRemoteConfig.getInstance().getString(mHitLimitString));
    }

    @Override
    public String getIdAd() {
        return mIdAd;
    }

    @Override
    public int getShowDelayMillis() {
        if(!isConfigured())
            return 120_000; // ms

        return Integer.parseInt(FirebaseRemoteConfig.getInstance().getString(mShowDelayMillisString));
    }

    @Override
    public int getShowDelayMillisFirstDay() {
        if(!isConfigured())
            return 240_000; // ms

        return Integer.parseInt(FirebaseRemoteConfig.getInstance().getString(mShowDelayMillisFirstDayString));
    }

    @Override
    public boolean isConfigured() {
        return RemoteConfigStatus.getInstance().isConfigured();
    }

    @Override
    public boolean isFirstDay() {
        return mFirstDay;
    }

    @Override
    public boolean isShowAds() {
        // An empty key list yields false, and once a flag reads true, the short-circuit skips the
        // remaining lookups.
        boolean adsEnabled = false;

        // Enabled as soon as any of the remote flags is set
        for(String adsEnabledString: mAdsEnabledStrings)
            adsEnabled = adsEnabled || FirebaseRemoteConfig.getInstance().getBoolean(adsEnabledString);

        return adsEnabled;
    }
}
