/*
 * Serializable settings a banner ad is shown with: its id and show flags.
 */
package com.selrito.googletools.entity;

import java.io.Serializable;

public interface IBannerRequest extends Serializable {
    String getIdAd();
    boolean isConfigured();
    boolean isFirstDay();
    boolean isShowAds();
}
