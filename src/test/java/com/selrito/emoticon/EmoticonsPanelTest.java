/*
 * Builds the main activity, opens the editor on one frame, taps the Stickers button and then
 * checks the sticker panel through its views: three category tabs and their icon colours, a
 * flexbox grid per page, the error view and retry, recovery after the back stack, and a tapped
 * sticker becoming a layer. openPanel sets the activity field and the asset shadow's static flag,
 * and the editor(), layers() and panel() helpers all reach their fragments through that activity,
 * so openPanel must run first in each test. The main looper is paused, so waitFor has to advance
 * it while background loads finish.
 */
package com.selrito.emoticon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.selrito.frame.model.entity.Frame;
import com.selrito.photo.frame.R;
import com.selrito.photoframe.activity.MainActivity;
import com.selrito.photoframe.controller.fragment.PhotoFrameRetainedFragment;
import com.selrito.photoframe.model.Layer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowArscAssetManager14;

import java.io.FileNotFoundException;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The sticker panel as the editor opens it: category tabs with icons, a grid per category, error
 * and retry, and a tapped sticker added to the picture as a new selected layer.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w400dp-h800dp-mdpi", shadows = EmoticonsPanelTest.FailingAssets.class)
public class EmoticonsPanelTest {

    /** Assets whose reads fail while {@link #failing} is set, as a remote source does offline. */
    @Implements(AssetManager.class)
    public static class FailingAssets extends ShadowArscAssetManager14 {
        /**
         * Volatile because the test thread sets it while background loading threads read it;
         * static because Robolectric calls the shadow's static method, not a shadow instance.
         */
        static volatile boolean failing;

        /**
         * Robolectric calls this in place of the native asset open for every asset read. While the
         * flag is set each open throws FileNotFoundException, so callers see a missing file.
         * Otherwise it defers to the parent shadow.
         */
        @Implementation
        protected static long nativeOpenAsset(long ptr, String fileName, int accessMode) throws FileNotFoundException {
            if (failing) {
                throw new FileNotFoundException(fileName);
            }
            return ShadowArscAssetManager14.nativeOpenAsset(ptr, fileName, accessMode);
        }
    }

    /**
     * Set only by openPanel; every fragment helper dereferences it.
     */
    private MainActivity activity;

    /**
     * The flag is static and outlives the test, so a test that failed with the flag set would
     * otherwise leave later tests reading failing assets.
     */
    @After
    public void restoreAssets() {
        FailingAssets.failing = false;
    }

    /**
     * Checks the condition before each round, so a condition that already holds returns at once.
     * Each of at most 400 rounds advances the paused main looper by 50 ms and then sleeps 10 ms of
     * real time so that background threads can post their results. That is at most 20 s of looper
     * time and about 4 s of real time, after which assertTrue fails the test.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Null until onFrameSelected has added the editor under this tag.
     */
    private Fragment editor() {
        return activity.getSupportFragmentManager().findFragmentByTag("photoFrameFragment");
    }

    private List<Layer> layers() {
        return ((PhotoFrameRetainedFragment) editor().getChildFragmentManager()
                .findFragmentByTag("PhotoFrameRetainedFragment")).getProject().getLayers();
    }

    /**
     * Same as openPanel(false): the panel reads its assets normally.
     */
    private View openPanel() throws InterruptedException {
        return openPanel(false);
    }

    /** Opens the editor on a frame, waits for the frame, and taps its Stickers button. */
    private View openPanel(boolean assetsFail) throws InterruptedException {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the activity's first screen shows its button before a frame is handed in.
        waitFor(() -> activity.findViewById(R.id.main_fab) != null);
        // The Frame is parsed from JSON with id 5 and an asset URL, and it is given to the
        // activity as if it had been picked from the catalogue.
        activity.onFrameSelected(new Gson().fromJson(
                "{\"id\":5,\"url\":\"file:///android_asset/frames/portrait/portrait_01.png\"}", Frame.class));
        // The && short-circuits, so layers() runs only once the editor and its view exist. A
        // single layer is the point at which the test takes the frame to be loaded.
        waitFor(() -> editor() != null && editor().getView() != null && layers().size() == 1);
        View button = editor().getView().findViewById(R.id.btn_emoticons);
        // The button can exist before its click listener is attached, and performClick on a button
        // with no listener does nothing.
        waitFor(button::hasOnClickListeners);
        // The flag is set only after the frame has loaded, so only the panel's reads fail and the
        // frame's reads do not.
        FailingAssets.failing = assetsFail;
        button.performClick();
        // The tap adds the panel to the editor's child fragment manager. Its view appears only
        // after the looper has run the transaction.
        waitFor(() -> panel() != null && panel().getView() != null);
        return panel().getView();
    }

    private Fragment panel() {
        return editor().getChildFragmentManager().findFragmentByTag("emoticonsSearchFragment");
    }

    /**
     * Samples the pixel at the horizontal centre, two thirds of the way down. It returns RED,
     * GREEN or BLUE when that channel beats both of the others by more than 64. Otherwise it
     * returns the raw pixel, so a failed assertEquals shows the real colour. For example, rgb(200,
     * 40, 40) gives Color.RED because 200 > 104 on both sides, while a grey rgb(128, 128, 128)
     * comes back as itself.
     */
    private static int dominantChannel(Bitmap bitmap) {
        int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() * 2 / 3);
        int red = Color.red(pixel), green = Color.green(pixel), blue = Color.blue(pixel);
        if (red > green + 64 && red > blue + 64) return Color.RED;
        if (green > red + 64 && green > blue + 64) return Color.GREEN;
        if (blue > red + 64 && blue > green + 64) return Color.BLUE;
        return pixel;
    }

    private static int dominantChannel(Drawable drawable) {
        // The icon is rasterised into a 48×48 bitmap. setBounds is needed because a drawable only
        // paints inside its bounds.
        Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 48, 48);
        drawable.draw(new Canvas(bitmap));
        return dominantChannel(bitmap);
    }

    /** The grid of the page the pager shows. */
    private static RecyclerView currentGrid(View panel) {
        // The ViewPager places each page at left = position × pager width. The current page is
        // therefore the child whose left equals currentItem × width, and the width > 0 check skips
        // pages not laid out yet, which would also sit at left 0. For example, with width 400 and
        // currentItem 1 the page at left 400 is taken.
        ViewPager pager = panel.findViewById(R.id.es_view_pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getCurrentItem() * pager.getWidth() && page.getWidth() > 0) {
                // The page's first child is taken to be its RecyclerView.
                return (RecyclerView) ((ViewGroup) page).getChildAt(0);
            }
        }
        // Null while no page has been laid out. gridShows treats that as nothing shown yet.
        return null;
    }

    /**
     * True only when the grid holds exactly count cells and the last cell's ImageView has a
     * drawable, so a grid still binding its images keeps waitFor polling.
     */
    private static boolean gridShows(View panel, int count) {
        RecyclerView grid = currentGrid(panel);
        return grid != null && grid.getChildCount() == count
                && ((ImageView) grid.getChildAt(count - 1)).getDrawable() != null;
    }

    @Test
    public void categoriesAppearAsTabsWithTheirIcons() throws Exception {
        View panel = openPanel();
        TabLayout tabs = panel.findViewById(R.id.es_search_tab_layout);
        // The icons load asynchronously, so the test waits for the last tab's icon as well as the
        // tab count.
        waitFor(() -> tabs.getTabCount() == 3 && tabs.getTabAt(2).getIcon() != null);
        // Circles, squares and triangles have red, blue and green icons; the fallback is grey.
        assertEquals(Color.RED, dominantChannel(tabs.getTabAt(0).getIcon()));
        assertEquals(Color.BLUE, dominantChannel(tabs.getTabAt(1).getIcon()));
        assertEquals(Color.GREEN, dominantChannel(tabs.getTabAt(2).getIcon()));
        // The icon views are laid out, so the icons show.
        waitFor(() -> tabs.getTabAt(0).getCustomView().getWidth() > 0 && tabs.getTabAt(1).getCustomView().getWidth() > 0
                && tabs.getTabAt(2).getCustomView().getWidth() > 0);
    }

    @Test
    public void eachPageShowsItsStickersInAGrid() throws Exception {
        View panel = openPanel();
        // The first category's page holds six stickers.
        waitFor(() -> gridShows(panel, 6));
        // The grid's layout manager is expected to be a FlexboxLayoutManager.
        assertTrue(currentGrid(panel).getLayoutManager() instanceof FlexboxLayoutManager);

        ((TabLayout) panel.findViewById(R.id.es_search_tab_layout)).getTabAt(1).select();
        // Selecting the second tab moves the pager, and that category's page holds four stickers.
        waitFor(() -> gridShows(panel, 4));
    }

    @Test
    public void theStickersShowAgainAfterThePanelComesBackFromTheBackStack() throws Exception {
        View panel = openPanel();
        waitFor(() -> gridShows(panel, 6));
        // Replacing the editor's bottom container, with the change added to the back stack,
        // destroys the panel's view but keeps the panel fragment.
        editor().getChildFragmentManager().beginTransaction()
                .replace(R.id.photoframe_main_bottom_layout, new Fragment()).addToBackStack(null).commit();
        waitFor(() -> panel().getView() == null);
        // Popping the back stack gives the panel a new view. The old panel reference is then
        // stale, so the rest of the test works on again.
        editor().getChildFragmentManager().popBackStack();
        waitFor(() -> panel().getView() != null);
        View again = panel().getView();
        TabLayout tabs = again.findViewById(R.id.es_search_tab_layout);
        waitFor(() -> tabs.getTabCount() == 3 && tabs.getTabAt(2).getIcon() != null && gridShows(again, 6));

        // A page of the panel, too, shows its stickers again after the back stack.
        FragmentManager pages = panel().getChildFragmentManager();
        // The same is done one level down: the pager's page fragments are replaced within the
        // panel's own child manager.
        pages.beginTransaction().replace(R.id.es_view_pager, new Fragment()).addToBackStack(null).commit();
        waitFor(() -> currentGrid(again) == null);
        pages.popBackStack();
        waitFor(() -> gridShows(again, 6));
        // Tapping a sticker on the recreated page must still reach the editor, which the second
        // layer proves.
        currentGrid(again).getChildAt(2).performClick();
        waitFor(() -> layers().size() == 2);
    }

    @Test
    public void aLoadErrorShowsTheErrorViewAndRetryLoadsAgain() throws Exception {
        View panel = openPanel(true);
        // The panel root's second child is its error view.
        ViewGroup error = (ViewGroup) ((ViewGroup) panel).getChildAt(1);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, panel.findViewById(R.id.es_view_pager).getVisibility());

        // The flag is cleared before retry so that the reload can succeed.
        FailingAssets.failing = false;
        // The error view's second child is its retry button.
        error.getChildAt(1).performClick();
        TabLayout tabs = panel.findViewById(R.id.es_search_tab_layout);
        waitFor(() -> tabs.getTabCount() == 3 && gridShows(panel, 6));
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void tappingAStickerAddsItAsANewSelectedLayer() throws Exception {
        View panel = openPanel();
        waitFor(() -> gridShows(panel, 6));
        // The third circle is the blue one.
        currentGrid(panel).getChildAt(2).performClick();
        waitFor(() -> layers().size() == 2);
        // The new sticker is at index 0, ahead of the frame layer.
        Layer sticker = layers().get(0);
        assertTrue(sticker.isSelected());
        // The layer's bitmap is checked, not the grid cell, so the colour proves which sticker was
        // added.
        assertEquals(Color.BLUE, dominantChannel(sticker.getGraphicalObject().mOriginalBitmap));
    }
}
