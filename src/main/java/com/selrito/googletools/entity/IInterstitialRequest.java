/*
 * Settings for an interstitial ad: its id, show flags, a hit limit, and show delays for the first
 * day and for later days.
 */
package com.selrito.googletools.entity;

import java.io.Serializable;

public interface IInterstitialRequest extends Serializable {
    int getHitLimit();
    String getIdAd();
    int getShowDelayMillis();
    int getShowDelayMillisFirstDay();
    boolean isConfigured();
    boolean isFirstDay();
    boolean isShowAds();
}
