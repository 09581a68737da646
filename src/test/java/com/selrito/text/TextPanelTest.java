/*
 * Robolectric tests drive the text panel through the real activity. Each test launches
 * MainActivity, hands it a frame and taps the editor's text button, then clicks tabs, rows and
 * buttons. It checks both the live SmartEditText and the TextLayer that confirming adds to the
 * project. The looper is paused, so each interaction is followed by idle() to run the posted work.
 * Fragments are found by tag through the editor's child fragment manager, so openPanel must run
 * before any other helper.
 */
package com.selrito.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.selrito.frame.model.entity.Frame;
import com.selrito.photo.frame.R;
import com.selrito.photoframe.activity.MainActivity;
import com.selrito.photoframe.controller.fragment.PhotoFrameFragment;
import com.selrito.photoframe.controller.fragment.PhotoFrameRetainedFragment;
import com.selrito.photoframe.model.Layer;
import com.selrito.photoframe.model.PhotoFrameProject;
import com.selrito.photoframe.model.TextLayer;
import com.selrito.text.controller.fragment.TextOptionsFragment;
import com.selrito.text.model.entity.Text;
import com.selrito.text.view.ColorPickerView;
import com.selrito.text.view.SmartEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import app.util.TextMeasureUtils;

/**
 * The text panel as the editor opens it: type, style and confirm a text, which becomes a layer.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w400dp-h800dp-mdpi")
public class TextPanelTest {
    /**
     * Set anew by openPanel for each test; every helper reads through it.
     */
    private MainActivity activity;
    /**
     * Root view of the text fragment, captured once the panel has been laid out; the view lookups
     * below search only inside it.
     */
    private View panel;

    /**
     * Polls up to 400 rounds, each idling the looper by 50 ms of clock and sleeping 10 ms of wall
     * time, so it gives up after about four real seconds. It idles once more and then asserts, so
     * a condition still false fails the test here instead of later.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        idle();
        assertTrue(condition.getAsBoolean());
    }

    private static void idle() {
        // Advances the paused looper's clock by 50 ms and runs every message due by then,
        // including delayed posts that fall inside that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private PhotoFrameFragment editor() {
        return (PhotoFrameFragment) activity.getSupportFragmentManager().findFragmentByTag("photoFrameFragment");
    }

    private PhotoFrameProject project() {
        // The project lives in a retained child fragment of the editor; if that tag is not yet
        // registered, getProject throws a NullPointerException, so callers wait for the editor
        // first.
        return ((PhotoFrameRetainedFragment) editor().getChildFragmentManager()
                .findFragmentByTag("PhotoFrameRetainedFragment")).getProject();
    }

    private Fragment textPanel() {
        return editor().getChildFragmentManager().findFragmentByTag("textFragment");
    }

    /** Opens the editor on a frame and taps its text button. */
    private void openPanel() throws InterruptedException {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.main_fab) != null);
        // A Frame built by Gson from JSON (id 5, an asset URL) is handed to the activity, which
        // opens the editor on it.
        activity.onFrameSelected(new Gson().fromJson(
                "{\"id\":5,\"url\":\"file:///android_asset/frames/portrait/portrait_01.png\"}", Frame.class));
        // The && chain short-circuits, so project() is reached only once the editor and its view
        // exist and cannot throw while loading.
        waitFor(() -> editor() != null && editor().getView() != null && project().getDocument() != null);
        editor().getView().findViewById(R.id.btn_text).performClick();
        // The text fragment is added after the button click, so its view is polled for rather than
        // read at once.
        waitFor(() -> textPanel() != null && textPanel().getView() != null);
        panel = textPanel().getView();
    }

    private SmartEditText editText() {
        return panel.findViewById(R.id.et_input_text);
    }

    private View byText(int res) {
        ArrayList<View> found = new ArrayList<>();
        // Matches visible text or content description against the resource string; get(0) throws
        // IndexOutOfBoundsException when nothing matches, failing at the lookup itself.
        panel.findViewsWithText(found, activity.getString(res),
                View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.get(0);
    }

    /** The list row that shows this text. */
    private static View row(RecyclerView list, String text) {
        ArrayList<View> found = new ArrayList<>();
        list.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Climbs from the matched text view to the list's direct child, so callers get the whole
        // row; rows not bound by the adapter cannot be found.
        return list.findContainingItemView(found.get(0));
    }

    private void openTab(int position) {
        TabLayout tabs = panel.findViewById(R.id.tl_text_options);
        // Clicking the tab's own view runs TabLayout's normal selection path; in these tests
        // position 1 holds the colour picker and position 2 the style options list.
        tabs.getTabAt(position).view.performClick();
        idle();
    }

    private void type(String text) {
        editText().setText(text);
        idle();
    }

    /** Confirms the text and returns the layer it added on top, or null when none was added. */
    private TextLayer confirm() {
        // The count is taken before the click; an unchanged size afterwards means confirming added
        // nothing, which is reported as null.
        int count = project().getLayers().size();
        byText(R.string.text_confirm).performClick();
        idle();
        if (project().getLayers().size() == count) {
            return null;
        }
        // The new layer is expected at the front of the list, one more than before, and already
        // selected.
        Layer top = project().getLayers().getFirst();
        assertEquals(count + 1, project().getLayers().size());
        assertTrue(top.isSelected());
        return (TextLayer) top;
    }

    @Test
    public void typedTextFillsTheWidthOfTheField() throws InterruptedException {
        openPanel();
        SmartEditText editText = editText();
        // Space for glyphs inside the horizontal padding, the bound the text size is checked
        // against.
        int available = editText.getWidth() - editText.getPaddingLeft() - editText.getPaddingRight();
        for (String text : new String[] {"Hi", "Happy birthday, dear friend!"}) {
            type(text);
            // The wider of text and hint must fill between 75% and 100% of that space, for both a
            // two-letter word and a long sentence.
            float width = Math.max(TextMeasureUtils.maxLineWidth(editText.getPaint(), text),
                    TextMeasureUtils.maxLineWidth(editText.getPaint(), editText.getHint().toString()));
            assertTrue(text + ": " + width + " of " + available, width <= available && width > available * 0.75f);
        }
    }

    @Test
    public void pickingAFontSetsItOnTheTextAndTheLayer() throws InterruptedException {
        openPanel();
        // Picks the font row by its label; the row's first child shows the selection.
        View cell = row((RecyclerView) panel.findViewById(R.id.font_list), "DejaVuSerif-Bold");
        cell.performClick();
        idle();
        assertTrue(((ViewGroup) cell).getChildAt(0).isSelected());
        // The field's typeface must have changed from the default normal one.
        assertNotSame(Typeface.defaultFromStyle(Typeface.NORMAL), editText().getTypeface());
        type("Serif");
        // The layer records the font by its file name with the .ttf extension.
        assertEquals("DejaVuSerif-Bold.ttf", confirm().getTextMetadata().getFont());
    }

    @Test
    public void touchingThePalettePicksTheColourUnderTheFinger() throws InterruptedException {
        openPanel();
        openTab(1);
        ColorPickerView picker = panel.findViewById(R.id.color_picker);
        // A point 2% in from the left edge at half height, where the test expects a strong red
        // (red above 200, green and blue below 80).
        float x = picker.getWidth() * 0.02f;
        float y = picker.getHeight() * 0.5f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same spot, 10 ms apart, make one tap on the picker.
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        idle();
        int color = editText().getCurrentTextColor();
        assertTrue(Integer.toHexString(color), Color.red(color) > 200 && Color.green(color) < 80 && Color.blue(color) < 80);
        type("Red");
        // The layer keeps the exact colour the field showed.
        assertEquals(color, confirm().getTextMetadata().getColor());
    }

    @Test
    public void styleOptionsToggleShadowBoldAndItalic() throws InterruptedException {
        openPanel();
        openTab(2);
        RecyclerView options = panel.findViewById(R.id.recycler_view);
        row(options, "SHADOW").performClick();
        row(options, "BOLD").performClick();
        row(options, "ITALIC").performClick();
        idle();
        SmartEditText editText = editText();
        // Each option was clicked once, yet the shadow radius is zero while bold and skew are on:
        // shadow starts on, and the click turns it off, as the two toggle-keeping tests below also
        // show.
        assertEquals(0f, editText.getPaint().getShadowLayerRadius(), 0f);
        assertTrue(editText.getPaint().isFakeBoldText());
        assertNotEquals(0f, editText.getPaint().getTextSkewX(), 0f);
        type("Styled");
        Text text = confirm().getTextMetadata();
        assertFalse(text.isShadow());
        assertTrue(text.isBold() && text.isItalic());
    }

    /** The mean x of the inked pixels of a row. */
    private static float inkCentre(Bitmap bitmap, int y) {
        float sum = 0;
        int count = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            if (Color.alpha(bitmap.getPixel(x, y)) > 128) {
                sum += x;
                count++;
            }
        }
        return sum / count;
    }

    @Test
    @Config(qualifiers = "w400dp-h800dp-xxhdpi")
    public void italicTextLeansAsMuchOnADenseScreen() throws InterruptedException {
        openPanel();
        openTab(2);
        row((RecyclerView) panel.findViewById(R.id.recycler_view), "ITALIC").performClick();
        idle();
        type("I");
        // The bitmap the layer rendered for the text, read back pixel by pixel.
        Bitmap rendered = confirm().getGraphicalObject().mOriginalBitmap;
        int top = 0;
        int bottom = rendered.getHeight() - 1;
        while (Float.isNaN(inkCentre(rendered, top))) {
            top++;
        }
        while (Float.isNaN(inkCentre(rendered, bottom))) {
            bottom--;
        }
        // Example: ink rows 10 to 90 give quarter 20, so rows 30 and 70 are compared over 2*20 =
        // 40 rows; centres 6 px apart give a lean of 0.15.
        int quarter = (bottom - top) / 4;
        // The stroke's centre moves right by 0.15 of the height it climbs.
        float lean = (inkCentre(rendered, top + quarter) - inkCentre(rendered, bottom - quarter)) / (2 * quarter);
        assertEquals(0.15f, lean, 0.03f);
    }

    /** Whether the options list shows this option checked. */
    private boolean checked(String option) {
        View row = row((RecyclerView) panel.findViewById(R.id.recycler_view), option);
        // A row counts as checked when its second child is visible.
        return ((ViewGroup) row).getChildAt(1).getVisibility() == View.VISIBLE;
    }

    /** Opens the options page, toggles the option there and returns the page. */
    private Fragment toggleOnTheOptionsPage(String option) throws InterruptedException {
        openPanel();
        openTab(2);
        row(panel.findViewById(R.id.recycler_view), option).performClick();
        idle();
        // The fragment now in the panel's frame_container is the options page that was just used.
        return textPanel().getChildFragmentManager().findFragmentById(R.id.frame_container);
    }

    @Test
    public void styleOptionsKeepTheirTogglesWhenThePageViewIsMadeAgain() throws InterruptedException {
        Fragment options = toggleOnTheOptionsPage("SHADOW");
        FragmentManager pages = textPanel().getChildFragmentManager();
        // Detach then attach tears down and rebuilds the page's view on the same fragment
        // instance; the list must still have 3 rows, with shadow still off.
        pages.beginTransaction().detach(options).commitNow();
        pages.beginTransaction().attach(options).commitNow();
        idle();
        assertEquals(3, ((RecyclerView) panel.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertFalse(checked("SHADOW"));
    }

    @Test
    public void styleOptionsKeepTheirTogglesWhenThePageIsRestored() throws InterruptedException {
        Fragment options = toggleOnTheOptionsPage("BOLD");
        FragmentManager pages = textPanel().getChildFragmentManager();
        // A fresh page with the same arguments, fed the old page's saved state.
        Fragment restored = new TextOptionsFragment();
        restored.setArguments(options.getArguments());
        // The state goes through a parcel, as when the page is made again after the activity.
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(pages.saveFragmentInstanceState(options), 0);
        parcel.setDataPosition(0);
        restored.setInitialSavedState(parcel.readParcelable(Fragment.SavedState.class.getClassLoader()));
        // Replacing the page with the restored one makes it build its view from that state; both
        // shadow (on by default) and bold (toggled) must show checked.
        pages.beginTransaction().replace(R.id.frame_container, restored).commitNow();
        idle();
        assertTrue(checked("SHADOW") && checked("BOLD"));
    }

    @Test
    public void clearingAFieldWithoutAHintKeepsAFiniteTextSize() throws InterruptedException {
        openPanel();
        // With no hint, clearing the text leaves nothing to measure; the text size must still be
        // finite.
        editText().setHint(null);
        type("Hi");
        type("");
        assertFalse(Float.isInfinite(editText().getTextSize()));
    }

    @Test
    public void alignmentButtonsSetTheGravityAndShowTheChosenOne() throws InterruptedException {
        openPanel();
        int[] buttons = {R.string.text_align_left, R.string.text_align_center, R.string.text_align_right};
        // Matched by index with the buttons: left, centre and right.
        int[] gravities = {Gravity.CENTER_VERTICAL | Gravity.LEFT, Gravity.CENTER, Gravity.CENTER_VERTICAL | Gravity.RIGHT};
        for (int i = 0; i < buttons.length; i++) {
            byText(buttons[i]).performClick();
            idle();
            assertEquals(gravities[i], editText().getGravity());
            // Exactly one button, the one just clicked, shows selected.
            for (int j = 0; j < buttons.length; j++) {
                assertEquals(i == j, byText(buttons[j]).isSelected());
            }
        }
        type("Right");
        assertEquals(gravities[2], confirm().getTextMetadata().getGravity());
    }

    @Test
    public void confirmAddsTheTypedTextAsASelectedLayerAndAnEmptyTextAddsNothing() throws InterruptedException {
        openPanel();
        // Confirming an empty field adds no layer.
        assertNull(confirm());
        type("Hello");
        TextLayer layer = confirm();
        assertEquals("Hello", layer.getTextMetadata().getText());
        Bitmap rendered = layer.getGraphicalObject().mOriginalBitmap;
        assertTrue(rendered.getWidth() > 0 && rendered.getHeight() > 0);
        boolean inked = false;
        // Both loops stop at the first pixel with any alpha, proving the rendering is not fully
        // transparent.
        for (int x = 0; x < rendered.getWidth() && !inked; x++) {
            for (int y = 0; y < rendered.getHeight() && !inked; y++) {
                inked = Color.alpha(rendered.getPixel(x, y)) > 0;
            }
        }
        assertTrue(inked);
    }
}
