/*
 * Builds an intent that only mail apps can handle, carrying the recipients and an optional subject
 * and body. It then starts the intent through a chooser, so the user picks which app sends it.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public abstract class EmailUtils {

    /**
     * Construct and send an E-mail intent via the Android Framework
     */
    public static void sendEmail(
            Context context,
            String[] addresses,
            CharSequence subjectLine,
            CharSequence body,
            CharSequence createChooserLabel) {

        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // The bare mailto: scheme limits matching activities to mail handlers, while the
        // recipients travel in EXTRA_EMAIL rather than in the URI.
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, addresses);
        if (subjectLine != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subjectLine);
        }
        if (body != null) {
            intent.putExtra(Intent.EXTRA_TEXT, body);
        }
        context.startActivity(Intent.createChooser(intent, createChooserLabel));
    }
}
