/*
 * Measures multi-line text by splitting on newlines and returning the largest Paint.measureText
 * width among the lines. Trailing empty lines are dropped by split, and empty text measures as 0.
 */
package app.util;

import android.graphics.Paint;

public class TextMeasureUtils {

    private static final TextMeasureUtils instance = new TextMeasureUtils();

    private TextMeasureUtils() {}

    public static float maxLineWidth(Paint paint, String text) {
        String[] lines = text.split("\n");
        float largestWidth = 0f;
        for (String line:lines) {
            float width = paint.measureText(line);
            if (width > largestWidth) {
                largestWidth = width;
            }
        }
        return largestWidth;
    }
}
