package share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;

import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.selrito.common.util.ImageSaver;
import com.selrito.photoframe.controller.view_model.ShareFragmentViewModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Acts on the share screen's picture: shares the working file, saves the current image to the
 * gallery, resets to the original and keeps the working file equal to the current image.
 */
public class ShareController implements SharePresenter {

    /**
     * Must equal the authority of the app's declared FileProvider, or getUriForFile throws.
     */
    private static final String FILE_PROVIDER_AUTHORITY = "com.selrito.photo.frame.fileprovider";

    private final Context context;
    private final ShareFragmentViewModel viewModel;

    public ShareController(Context context, ShareFragmentViewModel viewModel) {
        // Keeps the application context, so neither the controller nor the image saver holds an
        // activity.
        this.context = context.getApplicationContext();
        this.viewModel = viewModel;
    }

    /**
     * Sends the working file as a PNG stream, readable by the app that receives it.
     */
    public void fillShareIntent(ShareCompat.IntentBuilder builder) {
        // getUriString is used as a plain file path here and in TempFileWriter, not parsed as a
        // URI.
        builder.setType("image/png")
                .setStream(FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY,
                        new File(viewModel.getUriString())));
        // Without this flag the receiving app cannot open the content URI.
        builder.getIntent().addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    public void save(ImageSaver.Callback callback) {
        new ImageSaver(context, callback).execute(viewModel.getCurrentImage());
    }

    /**
     * A picture saved as a plain file is not in the gallery until the media scanner has seen it.
     */
    public void onImageSaved(File savedImage) {
        // A null file is skipped, since there is nothing to scan.
        if (savedImage != null) {
            MediaScannerConnection.scanFile(context, new String[]{savedImage.getAbsolutePath()},
                    new String[]{"image/png"}, null);
        }
    }

    public void reset() {
        viewModel.reset();
        // Reset changes the current image, so the working file must be rewritten too.
        onImageChanged();
    }

    /**
     * Rewrites the working file with the current image, so that sharing sends what is shown.
     */
    public void onImageChanged() {
        // The write runs in the background. savingTempFile stays true until it ends, and until
        // then the file may still hold the previous image.
        new TempFileWriter(viewModel).execute(viewModel.getCurrentImage());
    }

    private static class TempFileWriter extends AsyncTask<Bitmap, Void, Void> {
        private final ShareFragmentViewModel viewModel;
        private final String path;

        TempFileWriter(ShareFragmentViewModel viewModel) {
            this.viewModel = viewModel;
            // The path is read here on the calling thread, before the background work starts.
            this.path = viewModel.getUriString();
        }

        @Override
        protected void onPreExecute() {
            viewModel.setSavingTempFile(true);
        }

        @Override
        protected Void doInBackground(Bitmap... bitmaps) {
            try (OutputStream out = new FileOutputStream(path)) {
                // Only the first bitmap is written. Quality 100 has no effect for PNG, which is
                // lossless.
                bitmaps[0].compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                // A failed write is only recorded. onPostExecute still clears the saving flag.
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            viewModel.setSavingTempFile(false);
        }
    }
}
