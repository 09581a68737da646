// Stand-in for the UMP consent SDK (Google's User Messaging Platform, not served here): only the
// members the app calls, no network. This build has no consent form to show, so an update finds
// that no form is required for the device; the outcome is kept in the app's private preferences,
// as the SDK keeps its state across sessions, and callbacks arrive later on the main thread.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {

    static final String PREFS = "ump_consent_stand_in";
    static final String KEY_STATUS = "consent_status";
    // ConsentInformation.ConsentStatus values of the SDK
    static final int UNKNOWN = 0;
    static final int NOT_REQUIRED = 1;
    static final int REQUIRED = 2;
    static final int OBTAINED = 3;

    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        final SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        final Handler handler = new Handler(Looper.getMainLooper());
        return new ConsentInformation() {
            @Override
            public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                                 final OnConsentInfoUpdateSuccessListener onSuccess,
                                                 OnConsentInfoUpdateFailureListener onFailure) {
                // params and the failure listener go unused: an update here always succeeds, while
                // the SDK asks its server and can fail.
                handler.post(() -> {
                    if (prefs.getInt(KEY_STATUS, UNKNOWN) == UNKNOWN) {
                        prefs.edit().putInt(KEY_STATUS, NOT_REQUIRED).apply();
                    }
                    onSuccess.onConsentInfoUpdateSuccess();
                });
            }

            @Override
            public boolean canRequestAds() {
                int status = prefs.getInt(KEY_STATUS, UNKNOWN);
                return status == NOT_REQUIRED || status == OBTAINED;
            }
        };
    }

    /**
     * Shows the form only while consent is REQUIRED, which this build never reports; the listener
     * then hears at once (posted) with no error.
     */
    public static void loadAndShowConsentFormIfRequired(Activity activity,
                                                        final ConsentForm.OnConsentFormDismissedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(null));
    }
}
