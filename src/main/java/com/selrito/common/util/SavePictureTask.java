/*
 * Saves a bitmap as a PNG in a new temporary cache file off the main thread. The listener hears
 * onSaveStarted before the work begins. It hears onFileSaved afterwards on the main thread, with
 * the file or with null when creating or writing it threw.
 */
package com.selrito.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;

import app.util.FileUtils;

/**
 * Writes a picture to a temporary PNG file in the background and reports the file, or null when
 * it could not be written.
 */
public class SavePictureTask extends AsyncTask<Bitmap, Void, File> {

    public interface Listener {
        void onSaveStarted();

        void onFileSaved(File file);
    }

    @SuppressLint("StaticFieldLeak")
    private final Context context;
    private final Listener listener;

    public SavePictureTask(Context context, Listener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        listener.onSaveStarted();
    }

    @Override
    protected File doInBackground(Bitmap... bitmaps) {
        try {
            File file = FileUtils.createTempCacheFile(context, ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Only the first bitmap passed to execute is written, and PNG is lossless, so the
                // quality value of 100 has no effect.
                bitmaps[0].compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return file;
        } catch (Exception e) {
            // Any exception, including one from an empty argument array, reaches the listener as a
            // null file.
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(File file) {
        listener.onFileSaved(file);
    }
}
