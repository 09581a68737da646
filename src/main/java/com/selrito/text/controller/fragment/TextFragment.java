/*
 * Runs a text-editing screen that keeps one TextFragmentViewModel and swaps three child pages
 * (fonts, color, options) into a frame as tabs are chosen. A serializable Request from the
 * arguments fills a new view model; after recreation the view model is read back from saved state
 * instead. Each child page reports its choices through a listener interface that this fragment
 * implements by writing into the view model. The data-bound layout reads that view model and a
 * TextPresenter built from it. onAttach must find the listener before onCreate, because the
 * presenter is built with it.
 */
package com.selrito.text.controller.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.selrito.photo.frame.R;
import com.selrito.text.controller.view_model.TextFragmentViewModel;
import com.selrito.text.model.entity.Text;

import app.binding.TextFragmentBinding;

import ui.BackPressHandler;

import java.io.Serializable;

import presenter.TextPresenter;

import app.util.TintUtils;
import app.util.UiUtils;

public class TextFragment extends SimpleBindingFragment<TextFragmentViewModel, TextPresenter,
        TextFragment.OnTextFragmentListener> implements BackPressHandler,
        FontsFragment.OnFontsFragmentListener, ColorPickerFragment.OnColorPickerFragmentListener,
        TextOptionsFragment.OnTextOptionsFragmentListener {

    /**
     * Stores the request under the "request" key that onCreate reads back. Without this, onCreate
     * falls back to the builder defaults.
     */
    public static TextFragment newInstance(Request request) {
        TextFragment fragment = new TextFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("request", request);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Looks up R.id.toolbar in the host activity's layout and casts it to Toolbar, so the host
     * needs such a view. Does nothing while the fragment is detached.
     */
    private void setToolbarTitle() {
        if (getActivity() == null) return;
        ((Toolbar) getActivity().findViewById(R.id.toolbar)).setTitle(R.string.add_text);
    }

    @Override
    public boolean handleBackPressed() {
        // Back press is delegated to the host fragment manager's popBackStackImmediate(), and its
        // result tells the caller whether the press was consumed.
        return getFragmentManager().popBackStackImmediate();
    }

    /**
     * Takes the host activity as listener first and the parent fragment second. If neither
     * implements OnTextFragmentListener, including when there is no parent fragment, attachment
     * fails with ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnTextFragmentListener) listener = (OnTextFragmentListener) context;
        else {
            Fragment parentFragment = getParentFragment();
            if (!(parentFragment instanceof OnTextFragmentListener)) throw new ClassCastException("Parent of "
                    + TextFragment.class.toString() + " must implement "
                    + OnTextFragmentListener.class.toString());
            else listener = (OnTextFragmentListener) parentFragment;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Request request;
        // With arguments, the request must be present, as UiUtils.checkNotNull checks. Without
        // them the builder defaults apply: empty text and font, black, centered, shadow on, bold
        // and italic off, not fullscreen.
        if (getArguments() != null) {
            request = (Request) getArguments().getSerializable("request");
            UiUtils.checkNotNull(request);
        } else request = new Request.RequestBuilder().build();
        // The options menu, and with it the toolbar title and home-button handling, is only
        // enabled for fullscreen requests.
        setHasOptionsMenu(request.isFullscreen());
        String text = request.getText();
        int textColor = request.getColor();
        CharSequence fontName = request.getFont();
        boolean hasShadow = request.isShadow();
        boolean isBold = request.isBold();
        boolean isItalic = request.isItalic();
        int textGravity = request.getGravity();
        // Request values only fill a fresh view model; after recreation the saved "viewModel"
        // entry wins, so edits made before a rotation are kept.
        if (savedInstanceState == null) viewModel = new TextFragmentViewModel(text, textColor, fontName, textGravity, hasShadow, isBold, isItalic);
        else viewModel = (TextFragmentViewModel) savedInstanceState.getSerializable("viewModel");
        // Built after the view model, so the presenter wraps the same instance the layout binds.
        presenter = new TextPresenter(getContext(), viewModel, listener);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops items added by the host or other fragments before this fragment's
        // menu is inflated.
        menu.clear();
        inflater.inflate(R.menu.text_actions_menu, menu);
        // Tints the icons with the theme's primary text color taken from the action bar's themed
        // context. The cast and the call assume an AppCompatActivity host with a support action
        // bar.
        TintUtils.tintMenu(((AppCompatActivity) getActivity())
                .getSupportActionBar().getThemedContext(), menu, android.R.attr.textColorPrimary);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextFragmentBinding binding = DataBindingUtil.inflate(inflater, R.layout.text_fragment, container, false);
        // Fills the frame with the fonts page at once, matching the first tab, so the frame is not
        // empty before any tab is selected.
        FontsFragment fragment = FontsFragment.newInstance(new FontsFragment.Request.RequestBuilder()
                .setFont(viewModel.getFont()).build());
        replaceFragment(fragment);
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            // Shows the editing page that belongs to the chosen tab.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions 0, 1 and 2 map to fonts, color and options; any other position leaves
                // the current page. Each page is filled from the view model's current values. For
                // example, picking a color on tab 1, going to tab 0, then back to tab 1 reopens
                // the picker with that color.
                int position = tab.getPosition();
                Fragment fragment;
                if (position == 0) {
                    fragment = FontsFragment.newInstance(new FontsFragment.Request.RequestBuilder()
                            .setFont(viewModel.getFont()).build());
                    replaceFragment(fragment);
                } else if (position == 1) {
                    fragment = ColorPickerFragment.newInstance(new ColorPickerFragment.Request.RequestBuilder()
                            .setColor(viewModel.getColor()).build());
                    replaceFragment(fragment);
                }
                else if (position == 2) {
                    fragment = TextOptionsFragment.newInstance(new TextOptionsFragment.Request.RequestBuilder()
                            .setShadow(viewModel.isShadow())
                            .setBold(viewModel.isBold())
                            .setItalic(viewModel.isItalic()).build());
                    replaceFragment(fragment);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });
        binding.setViewModel(viewModel);
        binding.setPresenter(presenter);
        return binding.getRoot();
    }

    // ColorPickerFragment.OnColorPickerFragmentListener method.
    @Override
    public void onColorSelected(int color) {
        // The shared view model is what the bound layout and later tab pages read, so the pick
        // shows up in both.
        viewModel.setColor(color);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar home button is handled, by forwarding it to the activity's back press.
        // Returning false for other items leaves them to other handlers.
        if (item.getItemId() != android.R.id.home) return false;
        getActivity().onBackPressed();
        return true;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        if (menu == null) return;
        super.onPrepareOptionsMenu(menu);
        // The title is reset each time the menu is prepared, which only happens when onCreate
        // enabled the options menu.
        setToolbarTitle();
    }

    @Override
    public void onTextOptionChanged(Text.TextOption option, boolean value) {
        // Each option sets one view-model flag; any other option value is ignored.
        switch (option) {
            case SHADOW:
                viewModel.setShadow(value);
                break;
            case BOLD:
                viewModel.setBold(value);
                break;
            case ITALIC:
                viewModel.setItalic(value);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // FontsFragment.OnFontsFragmentListener method.
    @Override
    public void onFontSelected(CharSequence name) {
        viewModel.setFont(name);
    }

    /**
     * Uses the child fragment manager and adds nothing to the back stack, so a tab swap replaces
     * the page without leaving an entry. commit() schedules the change rather than running it at
     * once.
     */
    public void replaceFragment(Fragment newFragment) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_container, newFragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }

    /**
     * Implemented by whichever host onAttach finds, and handed to TextPresenter.
     */
    public interface OnTextFragmentListener { void onTextChanged(Text text); }

    // Fragment request class.
    public static class Request implements Serializable {

        /**
         * Serializable so the request can travel in the argument Bundle; onCreate reads each field
         * once.
         */
        private String mText;
        private CharSequence mFont;
        private int mColor;
        private int mGravity;
        private boolean mIsShadow;
        private boolean mIsBold;
        private boolean mIsItalic;
        private boolean mIsFullscreen;

        private Request(String text, CharSequence font,
                        int color, int gravity, boolean isShadow,
                        boolean isBold, boolean isItalic, boolean isFullScreen) {
            mText = text;
            mFont = font;
            mColor = color;
            mGravity = gravity;
            mIsShadow = isShadow;
            mIsBold = isBold;
            mIsItalic = isItalic;
            mIsFullscreen = isFullScreen;
        }

        public int getColor() {
            return mColor;
        }

        public CharSequence getFont() {
            return mFont;
        }

        public int getGravity() {
            return mGravity;
        }

        public String getText() {
            return mText;
        }

        public boolean isBold() {
            return mIsBold;
        }

        public boolean isFullscreen() {
            return mIsFullscreen;
        }

        public boolean isItalic() {
            return mIsItalic;
        }

        public boolean isShadow() {
            return mIsShadow;
        }

        public void setColor(int color) {
            mColor = color;
        }

        public void setFont(CharSequence font) {
            mFont = font;
        }

        public static class RequestBuilder {

            /**
             * These defaults apply whenever the fragment is created without arguments.
             */
            private String text = "";
            private CharSequence font = "";
            private int color = Color.BLACK;
            private int gravity = Gravity.CENTER;
            private boolean shadow = true;
            private boolean bold = false;
            private boolean italic = false;
            private boolean fullscreen = false;

            public RequestBuilder() { }

            public Request build() {
                return new Request(text, font, color, gravity, shadow,
                        bold, italic, fullscreen);
            }

        }

    }

}
