// Stand-in for Google Mobile Ads' interstitial (an ad service, not reachable here): only the members
// the app calls. There is no ad network in this build, so every load fails later on the main thread
// with a network error and no interstitial is ever handed out.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAd {

    public static void load(Context context, String adUnitId, AdRequest request,
                            final InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad(
                new LoadAdError(AdRequest.ERROR_CODE_NETWORK_ERROR, "No ad network in this build (" + adUnitId + ")")));
    }

    public abstract void show(Activity activity);
}
