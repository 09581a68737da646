/*
 * Starts MainActivity on its frame catalogue and checks it through its views: three category tabs
 * with icons and a fallback for an icon that fails, a flexbox grid per page with its cell shapes,
 * the error view and retry, frames shown again after the back stack, a tap that opens the editor,
 * and two menu items that start view intents. The asset shadow fails reads of exactly the one path
 * held in its static field, so a test can break one icon or the categories list while every other
 * asset loads. After each test the field is cleared and Glide is torn down. The main looper is
 * paused; openCatalogue idles it once and waitFor idles it repeatedly.
 */
package com.selrito.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.tabs.TabLayout;
import com.selrito.photo.frame.R;
import com.selrito.photoframe.activity.MainActivity;
import com.selrito.photoframe.controller.fragment.PhotoFrameFragment;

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
import java.util.function.BooleanSupplier;

/**
 * The frame catalogue that MainActivity opens on: category tabs with icons, a grid of frames per
 * category, error and retry, the choice of a frame and the cross-promotion links.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = FramesCatalogueTest.FailingAssets.class)
public class FramesCatalogueTest {

    /** Assets whose given file cannot be read, as an unreachable source would fail. */
    @Implements(AssetManager.class)
    public static class FailingAssets extends ShadowArscAssetManager14 {
        /**
         * A null value makes no file fail, because equals(null) is false for every name.
         */
        static volatile String failing;

        /**
         * Only an exact match on the asset path throws, as if that file were unreadable. Every
         * other read goes to the parent shadow.
         */
        @Implementation
        protected static long nativeOpenAsset(long ptr, String fileName, int accessMode) throws FileNotFoundException {
            if (fileName.equals(failing)) {
                throw new FileNotFoundException(fileName);
            }
            return ShadowArscAssetManager14.nativeOpenAsset(ptr, fileName, accessMode);
        }
    }

    private MainActivity activity;

    @After
    public void restoreAssets() {
        // The failing path is static and would otherwise carry over into later tests.
        FailingAssets.failing = null;
        // Glide is one for the process; a fresh one keeps icons of one test out of the next.
        Glide.tearDown();
    }

    private View openCatalogue() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A single idle runs the pending fragment transactions, so the catalogue fragment exists
        // and has a view before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentByTag("framesSearchFragment").getView();
    }

    /**
     * Unlike the other tests, this loop uses idle(), which runs only the tasks already due without
     * moving the looper clock. It allows up to 500 rounds with a 10 ms sleep each for background
     * loads.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Draws the drawable into 48×48 and reads pixel (24, 24), its centre.
     */
    private static int centreColour(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 48, 48);
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(24, 24);
    }

    /** The grid of the page the pager shows. */
    private static RecyclerView currentGrid(View catalogue) {
        ViewPager pager = catalogue.findViewById(R.id.frames_view_pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // Once the pager settles, its scrollX equals currentItem × width, so the page whose
            // left matches is the one in view. For example, with width 400 and the second page
            // shown, the page at left 400 is taken.
            if (page.getLeft() == pager.getScrollX()) {
                return (RecyclerView) ((ViewGroup) page).getChildAt(0);
            }
        }
        return null;
    }

    /**
     * True only when the grid has exactly count cells and every cell's image has loaded.
     */
    private static boolean showsFrames(View catalogue, int count) {
        RecyclerView grid = currentGrid(catalogue);
        if (grid == null || grid.getChildCount() != count) {
            return false;
        }
        for (int i = 0; i < count; i++) {
            // Each cell is a ViewGroup whose first child is the frame's ImageView.
            if (((ImageView) ((ViewGroup) grid.getChildAt(i)).getChildAt(0)).getDrawable() == null) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void categoriesAppearAsTabsWithTheirIconsAndAFailedIconGetsTheFallback() throws Exception {
        // Only the portrait category's icon fails to load.
        FailingAssets.failing = "frames/portrait/icon.png";
        View catalogue = openCatalogue();
        TabLayout tabs = catalogue.findViewById(R.id.es_search_tab_layout);
        waitFor(() -> tabs.getTabCount() == 3 && tabs.getTabAt(0).getIcon() != null
                && tabs.getTabAt(1).getIcon() != null && tabs.getTabAt(2).getIcon() != null);
        // Tabs 0 and 2 are Square and Landscape, so tab 1 is the portrait tab whose icon failed.
        assertEquals("Square", tabs.getTabAt(0).getText());
        assertEquals("Landscape", tabs.getTabAt(2).getText());
        // The square and landscape icons are blue and orange; the portrait one fails.
        assertEquals(Color.parseColor("#1E88E5"), centreColour(tabs.getTabAt(0).getIcon()));
        assertEquals(Color.parseColor("#FB8C00"), centreColour(tabs.getTabAt(2).getIcon()));
        // The failed tab must show the same centre colour as the drawable under this resource id,
        // rendered the same way.
        assertEquals(centreColour(AppCompatResources.getDrawable(activity, 2131230902)),
                centreColour(tabs.getTabAt(1).getIcon()));
        ImageView icon = tabs.getTabAt(0).getCustomView().findViewById(android.R.id.icon);
        // The tab's custom view shows the very drawable object that the tab holds as its icon.
        assertEquals(tabs.getTabAt(0).getIcon(), icon.getDrawable());
    }

    @Test
    public void eachPageShowsItsFramesInAGrid() throws Exception {
        View catalogue = openCatalogue();
        // The first category's page shows four frames.
        waitFor(() -> showsFrames(catalogue, 4));
        RecyclerView grid = currentGrid(catalogue);
        assertTrue(grid.getLayoutManager() instanceof FlexboxLayoutManager);
        // Square cells side by side in one row.
        View first = grid.getChildAt(0), second = grid.getChildAt(1);
        // Cells are square.
        assertEquals(first.getWidth(), first.getHeight());
        // The first two cells share a row, and the second starts at or after the first one's right
        // edge.
        assertEquals(first.getTop(), second.getTop());
        assertTrue(second.getLeft() >= first.getRight());

        ((ViewPager) catalogue.findViewById(R.id.frames_view_pager)).setCurrentItem(1, false);
        waitFor(() -> showsFrames(catalogue, 4));
        View portrait = currentGrid(catalogue).getChildAt(0);
        // Portrait cells are 4:3 tall, within 2 px. For example, a width of 90 gives a height of
        // 120.
        assertEquals(portrait.getWidth() * 4 / 3, portrait.getHeight(), 2);
    }

    @Test
    public void aPageShowsItsFramesAgainAfterComingBackFromTheBackStack() throws Exception {
        View catalogue = openCatalogue();
        waitFor(() -> showsFrames(catalogue, 4));
        // The pages are child fragments of the catalogue fragment.
        FragmentManager pages = activity.getSupportFragmentManager().findFragmentByTag("framesSearchFragment").getChildFragmentManager();
        // Replacing the pager container, with the change added to the back stack, removes the page
        // fragments. Popping brings them back, and their grids must fill again.
        pages.beginTransaction().replace(R.id.frames_view_pager, new Fragment()).addToBackStack(null).commit();
        shadowOf(Looper.getMainLooper()).idle();
        pages.popBackStack();
        waitFor(() -> showsFrames(catalogue, 4));
    }

    @Test
    public void aLoadErrorShowsTheErrorViewAndRetryLoadsAgain() throws Exception {
        // Failing the categories list makes the whole load fail.
        FailingAssets.failing = "frames/categories.json";
        View catalogue = openCatalogue();
        // The catalogue root's second child is the error view.
        LinearLayout error = (LinearLayout) ((ViewGroup) catalogue).getChildAt(1);
        ViewPager pager = catalogue.findViewById(R.id.frames_view_pager);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, pager.getVisibility());

        FailingAssets.failing = null;
        // The error view's second child is the retry button. The path is cleared first so that the
        // reload succeeds.
        error.getChildAt(1).performClick();
        waitFor(() -> showsFrames(catalogue, 4));
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, pager.getVisibility());
    }

    @Test
    public void tappingAFrameOpensTheEditorWithThatFrame() throws Exception {
        View catalogue = openCatalogue();
        waitFor(() -> showsFrames(catalogue, 4));
        ((ViewGroup) currentGrid(catalogue).getChildAt(1)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The editor replaces the catalogue in root_layout.
        Fragment editor = activity.getSupportFragmentManager().findFragmentById(R.id.root_layout);
        assertTrue(editor instanceof PhotoFrameFragment);
        // The chosen frame reaches the editor inside a Serializable request in its arguments.
        PhotoFrameFragment.Request request = (PhotoFrameFragment.Request) editor.getArguments().getSerializable("request");
        // Id 2 and the square_02 asset identify the second square frame, the one that was tapped.
        assertEquals(Long.valueOf(2), request.getFrame().getId());
        assertEquals("file:///android_asset/frames/square/square_02.png", request.getFrame().getUrl());
        // The transaction that opened the editor is the first back-stack entry, named after its
        // tag.
        assertEquals("photoFrameFragment", activity.getSupportFragmentManager().getBackStackEntryAt(0).getName());
        // The editor's frames strip marks the chosen frame.
        RecyclerView strip = (RecyclerView) ((ViewGroup) editor.getChildFragmentManager()
                .findFragmentByTag("framesSearchFragment").getView()).getChildAt(0);
        // At least three cells must exist before indices 0 to 2 are checked.
        waitFor(() -> strip.getChildCount() > 2);
        // Only the cell at index 1 is selected, matching the second frame that was tapped.
        assertTrue(strip.getChildAt(1).isSelected());
        assertFalse(strip.getChildAt(0).isSelected() || strip.getChildAt(2).isSelected());
    }

    @Test
    public void theCrossPromotionItemsOpenTheirLinks() {
        openCatalogue();
        // Each menu item starts an ACTION_VIEW intent with its own link.
        shadowOf(activity).clickMenuItem(R.id.action_pictoris_app);
        Intent studio = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, studio.getAction());
        assertEquals(Uri.parse("https://studio-app.example/PhotoFramesInAppAd"), studio.getData());

        shadowOf(activity).clickMenuItem(R.id.action_photo_mixer_app);
        // getNextStartedActivity removes the intent it returns, so this call sees the second
        // item's intent, not the first one again.
        Intent collage = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, collage.getAction());
        assertEquals(Uri.parse("https://collage-app.example/PhotoFramesInAppAd"), collage.getData());
    }
}
