/*
 * Robolectric tests of the share screen that MainActivity opens once the editor hands it a saved
 * picture. After launch, each test writes a 2x2 PNG and passes it to onPhotoFileReady, then idles
 * the looper. The tests check the shown image, the send chooser, saving through a gallery provider
 * registered under the MediaStore authority, reset after a filter, and the filters tooltip. Pixel
 * checks use (0,0) for the red row and (1,1) for the blue one, so both rows are covered.
 */
package share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.selrito.photo.frame.R;
import com.selrito.photoframe.activity.MainActivity;
import com.selrito.photoframe.controller.fragment.PhotoFrameFragmentTest;
import com.selrito.photoframe.controller.fragment.ShareFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The share screen as MainActivity opens it once the editor has saved the picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareScreenTest {

    private MainActivity activity;
    private File file;

    @Before
    public void launch() throws ReflectiveOperationException {
        PhotoFrameFragmentTest.forgetFileProviderRoots();
        // AsyncTask work then runs inline on the calling thread, so its results are in place once
        // the looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Opens the share screen on a 2x2 picture, red above blue, as the editor saves it. */
    private void openShare() throws IOException {
        file = new File(activity.getExternalCacheDir(), "picture.png");
        try (OutputStream out = new FileOutputStream(file)) {
            // Pixels are row-major: the two reds form row 0 and the two blues row 1; PNG is
            // lossless, so decoding gives back the exact colours.
            Bitmap.createBitmap(new int[]{Color.RED, Color.RED, Color.BLUE, Color.BLUE}, 2, 2,
                    Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity.onPhotoFileReady(file);
        idle();
    }

    private void idle() {
        // One second of looper clock, enough for the posted and delayed work each step triggers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private Bitmap shownPicture() {
        // The picture is the first child of the content container; the casts fail if the layout
        // differs.
        ImageView image = (ImageView) ((ViewGroup) activity.findViewById(R.id.content)).getChildAt(0);
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    private void menu(int id) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        idle();
    }

    private String snackbarText() {
        TextView text = activity.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /** The device gallery: keeps what is saved into it, or refuses new pictures when full. */
    public static class Gallery extends ContentProvider {
        /**
         * Keeps every inserted row, even ones it refuses, so tests can read the values the app
         * sent.
         */
        final List<ContentValues> pictures = new ArrayList<>();
        boolean full;

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            pictures.add(values);
            // The id is the list size, so the first picture gets id 1, and openFile maps it to the
            // cache file "gallery1".
            return full ? null : ContentUris.withAppendedId(uri, pictures.size());
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            File picture = new File(getContext().getCacheDir(), "gallery" + ContentUris.parseId(uri));
            // The mode string is parsed, so a write mode such as "w" creates the cache file the
            // test later decodes.
            return ParcelFileDescriptor.open(picture, ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void showsTheSavedPicture() throws IOException {
        openShare();
        Bitmap shown = shownPicture();
        assertEquals(2, shown.getWidth());
        assertEquals(Color.RED, shown.getPixel(0, 0));
        assertEquals(Color.BLUE, shown.getPixel(1, 1));
    }

    @Test
    public void fabOpensSendChooserWithThePicture() throws IOException {
        openShare();
        activity.findViewById(R.id.main_fab).performClick();
        // The FAB starts a chooser that wraps the actual send intent.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        // The read grant lets the receiving app open the stream URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Reads the shared picture back through the content resolver to prove the URI serves the
        // same pixels.
        try (InputStream in = activity.getContentResolver().openInputStream(stream)) {
            assertEquals(Color.BLUE, BitmapFactory.decodeStream(in).getPixel(1, 1));
        }
    }

    @Test
    public void saveWritesThePictureToTheGalleryAndSaysSo() throws IOException {
        openShare();
        // Registered under MediaStore's authority, so the app's gallery inserts and writes land in
        // this provider.
        Gallery gallery = Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        menu(R.id.menu_item_save);

        assertEquals("Pictures/" + activity.getString(R.string.app_name),
                gallery.pictures.get(0).get(MediaStore.Images.Media.RELATIVE_PATH));
        // The first insert got id 1, hence "gallery1".
        File saved = new File(activity.getCacheDir(), "gallery1");
        assertEquals(Color.BLUE, BitmapFactory.decodeFile(saved.getPath()).getPixel(1, 1));
        assertEquals(activity.getString(R.string.image_saved), snackbarText());
    }

    @Test
    public void failedSaveSaysSo() throws IOException {
        openShare();
        // A full gallery makes insert return null, which the app must report as a failed save.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY).full = true;
        menu(R.id.menu_item_save);

        // The latest dialog shown during the save must be gone afterwards.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(activity.getString(R.string.image_not_saved), snackbarText());
    }

    @Test
    public void resetBringsBackTheOriginal() throws IOException {
        openShare();
        ShareFragment share =
                (ShareFragment) activity.getSupportFragmentManager().findFragmentByTag("shareFragment");
        Bitmap original = shownPicture();
        // A blank ARGB_8888 bitmap stands for a filtered result; its pixels are 0 (transparent),
        // so the check below shows it replaced the picture.
        share.onFilterSaved(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));
        idle();
        assertEquals(0, shownPicture().getPixel(0, 0));

        menu(R.id.menu_item_reset);
        // Reset shows the very same bitmap object first shown, not a decoded copy.
        assertSame(original, shownPicture());
        // the working file that the FAB shares holds the original again
        assertEquals(Color.RED, BitmapFactory.decodeFile(file.getPath()).getPixel(0, 0));
    }

    @Test
    public void filtersTooltipShowsOnce() throws IOException {
        openShare();
        // The first open shows a tooltip with one of two texts.
        PopupWindow tooltip = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertNotNull(tooltip);
        assertTrue(tooltip.isShowing());
        String text = ((TextView) tooltip.getContentView()).getText().toString();
        assertTrue(text.equals(activity.getString(R.string.new_user_filters_tooltip))
                || text.equals(activity.getString(R.string.old_user_filters_tooltip)));

        activity.onBackPressed();
        idle();
        openShare();
        // After going back and opening again, no new popup was made and the first one is hidden,
        // so the tooltip appears only once.
        assertSame(tooltip, shadowOf(activity.getApplication()).getLatestPopupWindow());
        assertFalse(tooltip.isShowing());
    }
}
