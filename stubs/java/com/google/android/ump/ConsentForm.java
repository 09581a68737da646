// Stand-in for the UMP consent SDK's form callback (see UserMessagingPlatform in this folder).
package com.google.android.ump;

public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
