/*
 * Decodes one picture off the main thread and reports to a Callback on the main thread. The
 * constructor keeps the application context and the picture description, and doInBackground picks
 * a loader from the picture's source. onPostExecute sends a null result, or a result without a
 * bitmap, to onFailure and sends anything else to onSuccess.
 */
package com.selrito.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.util.DisplayMetrics;

import com.selrito.photoframe.model.PictureInfo;

import app.image.BitmapLoader;

/**
 * Decodes a picture in the background, sized for the display, from a web address, a file path or
 * a content uri.
 */
public class LoadPictureTask extends AsyncTask<Void, Void, BitmapLoader.LoadResult> {

    public interface Callback {
        void onFailure();

        void onSuccess(BitmapLoader.LoadResult result);
    }

    @SuppressLint("StaticFieldLeak")
    private final Context context;
    private final PictureInfo pictureInfo;
    private final Callback callback;

    public LoadPictureTask(Context context, PictureInfo pictureInfo, Callback callback) {
        // Keeping only the application context stops a running task from holding an activity
        // alive.
        this.context = context.getApplicationContext();
        this.pictureInfo = pictureInfo;
        this.callback = callback;
    }

    @Override
    protected BitmapLoader.LoadResult doInBackground(Void... voids) {
        if (pictureInfo.isWebUrl()) {
            // Web pictures are sized to the display's full pixel width and height, and the
            // thumbnail path is given as the fallback source.
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            return BitmapLoader.loadFromUrlWithFallback(pictureInfo.getPicturePath(),
                    pictureInfo.getPictureThumbPath(), metrics.widthPixels, metrics.heightPixels, null);
        }
        // A non-null file path is used before the uri, so the uri is read only when the picture is
        // neither a web address nor a file path.
        if (pictureInfo.getPicturePath() != null) {
            return BitmapLoader.loadFileScaled(context, pictureInfo.getPicturePath(), null);
        }
        return BitmapLoader.loadUriScaled(context, pictureInfo.getPictureUri(), null);
    }

    @Override
    protected void onPostExecute(BitmapLoader.LoadResult result) {
        if (result == null || result.getBitmap() == null) {
            callback.onFailure();
        } else {
            callback.onSuccess(result);
        }
    }
}
