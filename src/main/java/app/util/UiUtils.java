/*
 * Small UI helpers: density-based dp-to-pixel conversion, a null check that throws, and two
 * helpers that create, show and return a ProgressDialog, which the caller later dismisses.
 */
package app.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public abstract class UiUtils {

    public static float dpToPx(Context context, float dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Example: density 2.0 turns 16dp into 32.0px. The result is not rounded.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }

    public static void checkNotNull(Object obj) {
        if (obj == null) {
            throw new RuntimeException("Object is null");
        }
    }

    public static ProgressDialog showProgressDialog(Context context, int resTitle, int resMessage) {
        ProgressDialog dialog = new ProgressDialog(context);
        // A title resource id of 0 means no title. resMessage is always looked up, so it must be a
        // valid string id.
        if (resTitle != 0) {
            dialog.setTitle(resTitle);
        }
        dialog.setMessage(context.getString(resMessage));
        dialog.show();
        return dialog;
    }

    public static ProgressDialog createProgressDialog(Context context, int style, int resMessage) {
        ProgressDialog dialog = new ProgressDialog(context);
        // Takes a ProgressDialog style constant, such as STYLE_SPINNER or STYLE_HORIZONTAL. No
        // title is set here.
        dialog.setProgressStyle(style);
        dialog.setMessage(context.getString(resMessage));
        dialog.show();
        return dialog;
    }
}
