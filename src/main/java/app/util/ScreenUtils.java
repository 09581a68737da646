/*
 * Static helpers that return the current display width and height in pixels, read from the display
 * metrics of the given context's resources.
 */
package app.util;

import android.content.Context;
import android.util.DisplayMetrics;

public abstract class ScreenUtils {

    public static int getScreenWidth(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics.heightPixels;
    }
}
