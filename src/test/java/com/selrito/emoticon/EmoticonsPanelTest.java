package com.selrito.emoticon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.tabs.TabLayout;
import com.selrito.emoticon.controller.fragment.EmoticonsSearchFragment;
import com.selrito.emoticon.model.entity.Emoticon;
import com.selrito.photo.frame.R;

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
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The sticker panel: category tabs with icons, a grid per category, error and retry, and a tapped
 * sticker handed to the panel's host.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = EmoticonsPanelTest.FailingAssets.class)
public class EmoticonsPanelTest {

    /** Assets whose reads fail while {@link #failing} is set, as a network source would when offline. */
    @Implements(AssetManager.class)
    public static class FailingAssets extends ShadowArscAssetManager14 {
        static volatile boolean failing;

        @Implementation
        protected static long nativeOpenAsset(long ptr, String fileName, int accessMode) throws FileNotFoundException {
            if (failing) {
                throw new FileNotFoundException(fileName);
            }
            return ShadowArscAssetManager14.nativeOpenAsset(ptr, fileName, accessMode);
        }
    }

    public static class HostActivity extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HostFragment(), "host").commit();
            }
        }
    }

    public static class HostFragment extends Fragment implements EmoticonsSearchFragment.OnEmoticonsSearchFragmentListener {
        final List<Emoticon> selected = new ArrayList<>();

        @Override
        public View onCreateView(android.view.LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FrameLayout panel = new FrameLayout(getContext());
            panel.setId(View.generateViewId());
            return panel;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            getChildFragmentManager().beginTransaction()
                    .replace(view.getId(), EmoticonsSearchFragment.newInstance(new EmoticonsSearchFragment.Request(false)), "emoticonsSearchFragment")
                    .commit();
        }

        @Override
        public void onEmoticonSelected(Emoticon emoticon) {
            selected.add(emoticon);
        }
    }

    private HostActivity activity;

    @After
    public void restoreAssets() {
        FailingAssets.failing = false;
    }

    private View openPanel() {
        activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentByTag("host").getChildFragmentManager()
                .findFragmentByTag("emoticonsSearchFragment").getView();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static int centreColour(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 48, 48);
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(24, 30);
    }

    private static RecyclerView currentGrid(View panel) {
        ViewPager pager = panel.findViewById(R.id.es_view_pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) {
                return (RecyclerView) ((ViewGroup) page).getChildAt(0);
            }
        }
        return null;
    }

    @Test
    public void categoriesAppearAsTabsWithTheirIcons() throws Exception {
        View panel = openPanel();
        TabLayout tabs = panel.findViewById(R.id.es_search_tab_layout);
        waitFor(() -> tabs.getTabCount() == 3 && tabs.getTabAt(2).getIcon() != null);
        // Circles, squares and triangles have red, blue and green icons.
        assertEquals(Color.parseColor("#E53935"), centreColour(tabs.getTabAt(0).getIcon()));
        assertEquals(Color.parseColor("#1E88E5"), centreColour(tabs.getTabAt(1).getIcon()));
        assertEquals(Color.parseColor("#43A047"), centreColour(tabs.getTabAt(2).getIcon()));
        assertSame(tabs.getTabAt(0).getIcon(), ((ImageView) tabs.getTabAt(0).getCustomView()).getDrawable());
    }

    @Test
    public void eachPageShowsItsStickersInAGrid() throws Exception {
        View panel = openPanel();
        ViewPager pager = panel.findViewById(R.id.es_view_pager);
        waitFor(() -> currentGrid(panel) != null && currentGrid(panel).getChildCount() == 6
                && ((ImageView) currentGrid(panel).getChildAt(5)).getDrawable() != null);
        assertTrue(currentGrid(panel).getLayoutManager() instanceof FlexboxLayoutManager);

        pager.setCurrentItem(1, false);
        waitFor(() -> currentGrid(panel) != null && currentGrid(panel).getChildCount() == 4);
        render(panel);
    }

    @Test
    public void aLoadErrorShowsTheErrorViewAndRetryLoadsAgain() throws Exception {
        FailingAssets.failing = true;
        View panel = openPanel();
        LinearLayout error = (LinearLayout) panel.findViewWithTag("binding_2");
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        ViewPager pager = panel.findViewById(R.id.es_view_pager);
        assertEquals(View.GONE, pager.getVisibility());

        FailingAssets.failing = false;
        error.getChildAt(1).performClick();
        TabLayout tabs = panel.findViewById(R.id.es_search_tab_layout);
        waitFor(() -> tabs.getTabCount() == 3);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, pager.getVisibility());
    }

    @Test
    public void tappingAStickerHandsItToTheHost() throws Exception {
        View panel = openPanel();
        waitFor(() -> currentGrid(panel) != null && currentGrid(panel).getChildCount() == 6);
        currentGrid(panel).getChildAt(2).performClick();
        HostFragment host = (HostFragment) activity.getSupportFragmentManager().findFragmentByTag("host");
        assertEquals(1, host.selected.size());
        assertEquals("file:///android_asset/emoticons/circles/blue.png", host.selected.get(0).getUrl());
    }

    private void render(View panel) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("/tmp/emoticons-panel.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
