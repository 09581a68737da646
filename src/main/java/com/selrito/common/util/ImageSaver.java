/*
 * Writes a bitmap as a PNG to a new gallery entry on a background thread and reports the outcome
 * to a callback. onPreExecute announces the start. doInBackground creates the uri through
 * FileUtils and compresses the first bitmap into it. onPostExecute sends a null result to
 * onSaveFailed, with the exception kept in a field, and any other result to onSaveSucceeded.
 */
package com.selrito.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import androidx.annotation.NonNull;

import com.selrito.photo.frame.R;

import app.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Saves a picture as a PNG into the device gallery (Pictures/&lt;app name&gt;) in the background.
 */
public class ImageSaver extends AsyncTask<Bitmap, Void, ImageSaver.Result> {

    public interface Callback {
        void onSaveStarted();

        void onSaveFailed(@NonNull Exception exception);

        void onSaveSucceeded(@NonNull Result result);
    }

    public static class Result {
        private final Uri uri;
        private final File savedImage;

        public Result(Uri uri, File savedImage) {
            this.uri = uri;
            this.savedImage = savedImage;
        }

        /**
         * The gallery uri of the saved picture.
         */
        public Uri getUri() {
            return uri;
        }

        /**
         * The saved file when the picture went to a public folder (before Android Q), null when
         * the media store holds it.
         */
        public File getSavedImage() {
            return savedImage;
        }
    }

    private final Context context;
    private final Callback callback;
    /**
     * Set only on the background thread and read in onPostExecute, which AsyncTask runs after
     * doInBackground returns.
     */
    private Exception exception;

    public ImageSaver(Context context, Callback callback) {
        // Keeps the application context, so the running task does not hold on to the caller's
        // activity.
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        callback.onSaveStarted();
    }

    @Override
    protected Result doInBackground(Bitmap... bitmaps) {
        try {
            Uri uri = FileUtils.createImageUri(context, context.getString(R.string.app_name), "png");
            if (uri == null) {
                throw new IOException("The gallery did not accept a new picture");
            }
            try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                // Only the first bitmap passed to execute is saved. A null stream and compress
                // returning false both end as an IOException.
                if (out == null || !bitmaps[0].compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    throw new IOException("The picture could not be written to " + uri);
                }
            }
            return new Result(uri, "file".equals(uri.getScheme()) ? new File(uri.getPath()) : null);
        } catch (Exception e) {
            // Any failure, including an empty bitmaps array or a null uri, is stored here and
            // reported through onSaveFailed.
            exception = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(Result result) {
        if (result == null) {
            callback.onSaveFailed(exception);
        } else {
            callback.onSaveSucceeded(result);
        }
    }
}
