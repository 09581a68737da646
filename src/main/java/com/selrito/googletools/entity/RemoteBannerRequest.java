/*
 * Banner request whose show flag comes from Firebase Remote Config under a given key, with the ad
 * id and first-day flag fixed at construction.
 */
package com.selrito.googletools.entity;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import config.RemoteConfigStatus;

public class RemoteBannerRequest implements IBannerRequest {
    private final String mIdAd;
    private final boolean mFirstDay;
    private final String mAdsEnabledString;

    public RemoteBannerRequest(String idAd, boolean firstDay, String adsEnabledString) {
        mIdAd = idAd;
        mFirstDay = firstDay;
        mAdsEnabledString = adsEnabledString;
    }

    @Override
    public String getIdAd() {
        return mIdAd;
    }

    @Override
    public boolean isConfigured() {
        // Read from the shared status on each call, so the answer can change over this object's
        // life.
        return RemoteConfigStatus.getInstance().isConfigured();
    }

    @Override
    public boolean isFirstDay() {
        return mFirstDay;
    }

    @Override
    public boolean isShowAds() {
        // Before remote config is ready, ads are shown by default.
        if(!isConfigured())
            return true;

        return FirebaseRemoteConfig.getInstance().getBoolean(mAdsEnabledString);
    }
}
