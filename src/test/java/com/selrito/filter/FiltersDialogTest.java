/*
 * Writes a 120×80 PNG of one flat colour to the cache directory, opens the share screen on it,
 * opens the filters dialog from the menu and checks every outcome by a centre pixel: thumbnails,
 * preview, apply, restore, save, back, a failing colour matrix and an unreadable file. Every pixel
 * starts the same, so any filter's result is one colour, and Sepia can be compared with the
 * constants below. openShare sets the activity and share fields that the later helpers use, and
 * openFilters waits for a filled list and a plain preview before a test acts. The main looper is
 * paused, so idle and waitFor must advance it.
 */
package com.selrito.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.renderscript.Allocation;
import android.renderscript.RSRuntimeException;
import android.renderscript.ScriptIntrinsicColorMatrix;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selrito.filter.controller.fragment.FiltersDialog;
import com.selrito.filter.model.entity.FactoryFilter.FilterType;
import com.selrito.filter.model.entity.RenderScriptEffect;
import com.selrito.photo.frame.R;
import com.selrito.photoframe.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.binding.FilterDialogBinding;
import app.binding.FilterItemBinding;

/**
 * The filters dialog as the share screen opens it from its Filters menu item: thumbnails of every
 * filter, preview, apply (stacked), restore, save back to the share screen, and back. The effects
 * run on the RenderScript stand-in, where Sepia is a colour matrix.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class FiltersDialogTest {
    /**
     * Every pixel of the test picture has this colour. Color.rgb gives alpha 255, so none of these
     * constants equals the 0 that preview returns while a filter is busy.
     */
    private static final int PICTURE = Color.rgb(40, 120, 200);
    /** The sepia matrix over PICTURE: R' = .393R + .769G + .189B and so on, rounded. */
    private static final int SEPIA = Color.rgb(146, 130, 101);
    /**
     * The same matrix applied to SEPIA. For red, .393×146 + .769×130 + .189×101 ≈ 176.4, which
     * rounds to 176.
     */
    private static final int SEPIA_TWICE = Color.rgb(176, 157, 122);

    private MainActivity activity;
    /**
     * The fragment tagged shareFragment. The dialog is looked up in its child fragment manager.
     */
    private Fragment share;

    /** Opens the share screen as the editor does once it has saved the picture to a file. */
    private File openShare() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        File file = new File(activity.getCacheDir(), "picture.png");
        // A 120×80 bitmap, so centre() reads pixel (60, 40).
        Bitmap picture = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        picture.eraseColor(PICTURE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the colour reads back exactly from the file.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The file is handed over the way the editor hands it over once the picture is saved.
        activity.onPhotoFileReady(file);
        // One looper step commits the transaction that adds the share fragment, and the tag lookup
        // on the next line needs it.
        idle();
        share = activity.getSupportFragmentManager().findFragmentByTag("shareFragment");
        return file;
    }

    private FiltersDialog openFilters() throws Exception {
        openShare();
        // Clicks the activity's Filters menu item. The dialog appears after the next idle step.
        shadowOf(activity).clickMenuItem(R.id.btn_filters);
        idle();
        FiltersDialog dialog = (FiltersDialog) share.getChildFragmentManager().findFragmentByTag("filtersDialog");
        // Tests start only once the list has items and the preview shows the picture unchanged.
        waitFor(() -> list(dialog).getAdapter().getItemCount() > 0 && preview(dialog) == PICTURE);
        return dialog;
    }

    private static void idle() {
        // Runs every main-looper task due within the next 50 ms of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 1000 rounds, so about 10 s of real time, before the final assertTrue fails.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static RecyclerView list(FiltersDialog dialog) {
        return dialog.getView().findViewById(R.id.rv_filters);
    }

    private static int centre(ImageView image) {
        // Assumes the ImageView holds a BitmapDrawable. The pixel sampled is the centre of that
        // bitmap.
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** The centre colour of the large picture the dialog previews, once no filter is running. */
    private static int preview(FiltersDialog dialog) {
        FilterDialogBinding binding = DataBindingUtil.getBinding(dialog.getView());
        // Returns 0 while a filter is running or no image is set, so waitFor keeps polling instead
        // of reading a half-finished bitmap.
        if (binding.getViewModel().isApplyingFilter() || binding.image.getDrawable() == null) {
            return 0;
        }
        return centre(binding.image);
    }

    private static FilterItemBinding item(FiltersDialog dialog, int position) {
        RecyclerView list = list(dialog);
        // A RecyclerView only has holders for laid-out positions. Scrolling and then idling lays
        // the position out; otherwise findViewHolderForAdapterPosition returns null.
        list.scrollToPosition(position);
        idle();
        return DataBindingUtil.getBinding(list.findViewHolderForAdapterPosition(position).itemView);
    }

    private static void pick(FiltersDialog dialog, FilterType type) {
        item(dialog, enabledFilters().indexOf(type)).getRoot().performClick();
    }

    private static List<FilterType> enabledFilters() {
        // Keeps the declaration order of FilterType and drops the types whose isEnabled is false.
        List<FilterType> enabled = new ArrayList<>();
        for (FilterType type : FilterType.values()) {
            if (type.isEnabled()) {
                enabled.add(type);
            }
        }
        return enabled;
    }

    @Test
    public void filtersOpensTheDialogWithAThumbnailOfEveryFilter() throws Exception {
        FiltersDialog dialog = openFilters();
        List<FilterType> enabled = enabledFilters();
        assertEquals(enabled.size(), list(dialog).getAdapter().getItemCount());
        for (int i = 0; i < enabled.size(); i++) {
            int position = i;
            // Each thumbnail must have a drawable at full alpha, which the test takes as that
            // thumbnail's rendering being finished.
            waitFor(() -> item(dialog, position).filterImage.getDrawable() != null
                    && item(dialog, position).filterImage.getAlpha() == 1f);
            assertEquals(enabled.get(i).getName(), item(dialog, i).filterName.getText().toString());
        }
        // On the flat picture the Sepia thumbnail shows the Sepia colour.
        assertEquals(SEPIA, centre(item(dialog, enabled.indexOf(FilterType.SEPIA)).filterImage));
        // While the dialog is open, the toolbar title is the filters string.
        assertEquals(activity.getString(R.string.filters),
                ((androidx.appcompat.widget.Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
    }

    @Test
    public void pickingAFilterPreviewsIt() throws Exception {
        FiltersDialog dialog = openFilters();
        // A first pick previews the filter.
        pick(dialog, FilterType.SEPIA);
        waitFor(() -> preview(dialog) == SEPIA);
        // Picking it again clears the choice and shows the picture as it was.
        pick(dialog, FilterType.SEPIA);
        waitFor(() -> preview(dialog) == PICTURE);
    }

    @Test
    public void applyStacksTheFilterUnderTheNextOne() throws Exception {
        FiltersDialog dialog = openFilters();
        pick(dialog, FilterType.SEPIA);
        waitFor(() -> preview(dialog) == SEPIA);
        // Apply makes the Sepia result the new base for further filters.
        shadowOf(activity).clickMenuItem(R.id.fd_action_apply);
        // The thumbnails are rendered again from the new base.
        waitFor(() -> centre(item(dialog, enabledFilters().indexOf(FilterType.SEPIA)).filterImage) == SEPIA_TWICE);
        pick(dialog, FilterType.SEPIA);
        // Picking Sepia again now filters the already-applied result.
        waitFor(() -> preview(dialog) == SEPIA_TWICE);
    }

    @Test
    public void restoreBringsBackTheOriginal() throws Exception {
        FiltersDialog dialog = openFilters();
        pick(dialog, FilterType.SEPIA);
        waitFor(() -> preview(dialog) == SEPIA);
        shadowOf(activity).clickMenuItem(R.id.fd_action_apply);
        pick(dialog, FilterType.SEPIA);
        waitFor(() -> preview(dialog) == SEPIA_TWICE);
        // Restore discards the applied base as well as the choice.
        shadowOf(activity).clickMenuItem(R.id.fd_action_restore);
        waitFor(() -> preview(dialog) == PICTURE);
        // The last filter picked again is rendered from the original, not from the applied base.
        pick(dialog, FilterType.SEPIA);
        waitFor(() -> preview(dialog) == SEPIA);
    }

    @Test
    public void saveHandsTheFilteredPictureToTheShareScreenAndCloses() throws Exception {
        FiltersDialog dialog = openFilters();
        pick(dialog, FilterType.SEPIA);
        waitFor(() -> preview(dialog) == SEPIA);
        // Save closes the dialog and passes the Sepia result on.
        shadowOf(activity).clickMenuItem(R.id.fd_action_save);
        idle();
        assertNull(share.getChildFragmentManager().findFragmentByTag("filtersDialog"));
        // The share screen's first child is the ImageView that shows its picture.
        ImageView picture = (ImageView) ((ViewGroup) share.getView()).getChildAt(0);
        assertEquals(SEPIA, centre(picture));
    }

    /** A colour matrix whose run fails, as a script can on a device. */
    @Implements(ScriptIntrinsicColorMatrix.class)
    public static class FailingColorMatrix {
        /**
         * Replaces forEach, so every colour-matrix run throws RSRuntimeException. That is a
         * RuntimeException, so ApplyFilterTask.doInBackground returns null and onPostExecute
         * restores the unfiltered bitmap.
         */
        @Implementation
        protected void forEach(Allocation ain, Allocation aout) {
            throw new RSRuntimeException("script failed");
        }
    }

    @Test
    @Config(shadows = FailingColorMatrix.class)
    public void aFilterThatFailsLeavesThePictureAsItWas() throws Exception {
        FiltersDialog dialog = openFilters();
        pick(dialog, FilterType.SEPIA);
        // After the failure the preview waits back at the plain picture, not at Sepia.
        waitFor(() -> preview(dialog) == PICTURE);
        // The thumbnails after the failed one are still rendered.
        int last = enabledFilters().size() - 1;
        // The last thumbnail reaching full alpha shows that rendering went on past the failed
        // filter.
        waitFor(() -> item(dialog, last).filterImage.getAlpha() == 1f);
        shadowOf(activity).clickMenuItem(R.id.fd_action_save);
        idle();
        ImageView picture = (ImageView) ((ViewGroup) share.getView()).getChildAt(0);
        // With nothing selected, save hands back the picture unchanged.
        assertEquals(PICTURE, centre(picture));
    }

    @Test
    public void anEffectCanBeAppliedAgain() {
        // A single effect instance applied twice on the same input.
        RenderScriptEffect effect = new RenderScriptEffect.SepiaEffect();
        Bitmap picture = Bitmap.createBitmap(12, 8, Bitmap.Config.ARGB_8888);
        picture.eraseColor(PICTURE);
        Bitmap result = Bitmap.createBitmap(12, 8, Bitmap.Config.ARGB_8888);
        effect.apply(RuntimeEnvironment.getApplication(), picture, result);
        // The result is cleared to 0 between the two runs, so the final pixel can only come from
        // the second apply. Pixel (6, 4) is the centre of the 12×8 bitmap.
        result.eraseColor(0);
        effect.apply(RuntimeEnvironment.getApplication(), picture, result);
        assertEquals(SEPIA, result.getPixel(6, 4));
    }

    @Test
    public void backClosesTheDialog() throws Exception {
        FiltersDialog dialog = openFilters();
        // Back removes the dialog, keeps the share screen visible and leaves its picture
        // unfiltered.
        activity.onBackPressed();
        idle();
        assertNull(share.getChildFragmentManager().findFragmentByTag("filtersDialog"));
        assertTrue(share.isVisible());
        ImageView picture = (ImageView) ((ViewGroup) share.getView()).getChildAt(0);
        assertEquals(PICTURE, centre(picture));
    }

    @Test
    public void aPictureThatCannotBeLoadedClosesTheDialog() throws Exception {
        File file = openShare();
        // With the file deleted, the dialog's picture load has nothing to read.
        assertTrue(file.delete());
        shadowOf(activity).clickMenuItem(R.id.btn_filters);
        // The pending transaction is run at once so that the dialog can be found before it closes
        // itself.
        share.getChildFragmentManager().executePendingTransactions();
        assertTrue(share.getChildFragmentManager().findFragmentByTag("filtersDialog") instanceof FiltersDialog);
        // The dialog is first present and then removed after the failed load.
        waitFor(() -> share.getChildFragmentManager().findFragmentByTag("filtersDialog") == null);
    }
}
