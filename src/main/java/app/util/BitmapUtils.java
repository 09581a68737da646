package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap Utilities class that contains functionalities for working with Bitmaps.
 */
public abstract class BitmapUtils {

    /**
     * Calculate an inSampleSize for use in a {@link BitmapFactory.Options} object when decoding
     * bitmaps using the decode* methods.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int rawWidth = options.outWidth;
        // Uses outWidth and outHeight, so options must come from a decode that has filled them in.
        final int rawHeight = options.outHeight;
        int width = rawWidth;
        int height = rawHeight;

        // After the swap, the comparisons pair the image's longer side with the requested longer
        // side, whatever the orientation of either.
        if (width >= height && reqWidth >= reqHeight ||
                height >= width && reqHeight >= reqWidth) {
            // Swap the image sides so the following comparisons pair each side with the matching requested side
            width = rawHeight;
            height = rawWidth;
        }
        // Example: a 4000x3000 image with a 1000x800 request gives halves 2000 and 1500. The loop
        // doubles to 2, then stops because 1500/2 is below 800, so the decode is 2000x1500.
        int inSampleSize = 1;

        // When the image already fits the request, 1 is returned unchanged.
        if (height > reqWidth || width > reqHeight) {
            final int halfWidth = width / 2;
            final int halfHeight = height / 2;


            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfWidth / inSampleSize) >= reqHeight
                    && (halfHeight / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    public static byte[] compressBitmap(Bitmap bitmap, Bitmap.CompressFormat compressFormat, int quality) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Returns the bytes compress wrote to the stream. For PNG the quality value has no effect.
        bitmap.compress(compressFormat, quality, stream);
        return stream.toByteArray();
    }
}
