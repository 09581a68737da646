// Stand-in for Google Mobile Ads (an ad service, not reachable here): only the members the app
// calls. Initialising only logs that the SDK was started; no ad ever fills (see InterstitialAd).
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context) {
        Log.i("MobileAds", "initialize " + context.getPackageName());
    }
}
