/*
 * Derives per-process names for the session data and settings stores, computed once when the class
 * first loads.
 */
package firebase.sessions;

import android.util.Base64;

import kotlin.text.StringsKt;

/**
 * Names for the session data and settings, keyed by the encoded current process name.
 */
public final class SessionFileNames {
    public static final SessionFileNames instance = new SessionFileNames();
    /**
     * URL-safe Base64 with no line wraps turns any process name into letters, digits, '-', '_' and
     * '=' padding. Distinct process names give distinct names here.
     */
    private static final String encodedProcessName = Base64.encodeToString(StringsKt.encodeToByteArray(ProcessDetailsProvider.instance.getCurrentProcessName()), Base64.NO_WRAP | Base64.URL_SAFE);
    private static final String dataFileName = "firebase_session_" + encodedProcessName + "_data";
    private static final String settingsFileName = "firebase_session_" + encodedProcessName + "_settings";

    public final String getDataFileName() {
        return dataFileName;
    }

    public final String getSettingsFileName() {
        return settingsFileName;
    }

    private SessionFileNames() {
    }
}
