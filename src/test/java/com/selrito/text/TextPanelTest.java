package com.selrito.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.selrito.photo.frame.R;
import com.selrito.text.controller.fragment.TextFragment;
import com.selrito.text.model.entity.Text;
import com.selrito.text.view.ColorPickerView;
import com.selrito.text.view.SmartEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.ArrayList;

import app.util.TextMeasureUtils;

/**
 * The text panel: type, style and confirm a text.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class TextPanelTest {

    public static class HostActivity extends AppCompatActivity implements TextFragment.OnTextFragmentListener {
        final ArrayList<Text> texts = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            container.setId(R.id.frame_container);
            setContentView(container);
            getSupportFragmentManager().beginTransaction().add(R.id.frame_container,
                    TextFragment.newInstance(new TextFragment.Request.RequestBuilder().build()), "textFragment").commit();
        }

        @Override
        public void onTextChanged(Text text) {
            texts.add(text);
        }
    }

    private HostActivity host;
    private View panel;

    private void openPanel() {
        host = Robolectric.buildActivity(HostActivity.class).setup().get();
        idle();
        panel = host.getSupportFragmentManager().findFragmentByTag("textFragment").getView();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private SmartEditText editText() {
        return (SmartEditText) panel.findViewById(R.id.et_input_text);
    }

    private View byText(View root, int res) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, host.getString(res),
                View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.get(found.size() - 1);
    }

    /** The list row that shows this text. */
    private View row(RecyclerView list, String text) {
        ArrayList<View> found = new ArrayList<>();
        list.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return list.findContainingItemView(found.get(0));
    }

    private void openTab(int position) {
        TabLayout tabs = panel.findViewById(R.id.tl_text_options);
        tabs.getTabAt(position).view.performClick();
        idle();
    }

    private void type(String text) {
        editText().setText(text);
        idle();
    }

    private void confirm() {
        byText(panel, R.string.text_confirm).performClick();
        idle();
    }

    @Test
    public void typedTextFillsTheWidthOfTheField() {
        openPanel();
        SmartEditText editText = editText();
        int available = editText.getWidth() - editText.getPaddingLeft() - editText.getPaddingRight();
        for (String text : new String[] {"Hi", "Happy birthday, dear friend!"}) {
            type(text);
            float width = Math.max(TextMeasureUtils.maxLineWidth(editText.getPaint(), text),
                    TextMeasureUtils.maxLineWidth(editText.getPaint(), editText.getHint().toString()));
            assertTrue(text + ": " + width + " of " + available, width <= available && width > available * 0.75f);
        }
    }

    @Test
    public void pickingAFontSetsItOnTheTextAndTheConfirmedText() {
        openPanel();
        View cell = row((RecyclerView) panel.findViewById(R.id.font_list), "DejaVuSerif-Bold");
        cell.performClick();
        idle();
        assertTrue(((ViewGroup) cell).getChildAt(0).isSelected());
        assertNotSame(Typeface.defaultFromStyle(Typeface.NORMAL), editText().getTypeface());
        type("Serif");
        confirm();
        assertEquals("DejaVuSerif-Bold.ttf", host.texts.get(0).getFont());
    }

    @Test
    public void touchingThePalettePicksTheColourUnderTheFinger() {
        openPanel();
        openTab(1);
        ColorPickerView picker = panel.findViewById(R.id.color_picker);
        float x = picker.getWidth() * 0.02f;
        float y = picker.getHeight() * 0.5f;
        long now = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        idle();
        int color = editText().getCurrentTextColor();
        assertTrue(Integer.toHexString(color), Color.red(color) > 200 && Color.green(color) < 80 && Color.blue(color) < 80);
    }

    @Test
    public void styleOptionsToggleShadowBoldAndItalic() {
        openPanel();
        openTab(2);
        RecyclerView options = panel.findViewById(R.id.recycler_view);
        row(options, "SHADOW").performClick();
        row(options, "BOLD").performClick();
        row(options, "ITALIC").performClick();
        idle();
        SmartEditText editText = editText();
        assertEquals(0f, editText.getPaint().getShadowLayerRadius(), 0f);
        assertTrue(editText.getPaint().isFakeBoldText());
        assertNotEquals(0f, editText.getPaint().getTextSkewX(), 0f);
        type("Styled");
        confirm();
        Text text = host.texts.get(0);
        assertFalse(text.isShadow());
        assertTrue(text.isBold() && text.isItalic());
    }

    @Test
    public void alignmentButtonsSetTheGravityAndShowTheChosenOne() {
        openPanel();
        int[] buttons = {R.string.text_align_left, R.string.text_align_center, R.string.text_align_right};
        int[] gravities = {Gravity.CENTER_VERTICAL | Gravity.LEFT, Gravity.CENTER, Gravity.CENTER_VERTICAL | Gravity.RIGHT};
        for (int i = 0; i < buttons.length; i++) {
            byText(panel, buttons[i]).performClick();
            idle();
            assertEquals(gravities[i], editText().getGravity());
            for (int j = 0; j < buttons.length; j++) {
                assertEquals(i == j, byText(panel, buttons[j]).isSelected());
            }
        }
    }

    @Test
    public void confirmHandsOnTheTypedTextAndAnEmptyTextIsNotHandedOn() {
        openPanel();
        confirm();
        assertTrue(host.texts.isEmpty());
        type("Hello");
        confirm();
        assertEquals("Hello", host.texts.get(0).getText());
        assertEquals(Color.BLACK, host.texts.get(0).getColor());
    }
}
