/*
 * A data-bound fragment that lists fonts. It uses the same Request and listener-lookup pattern as
 * the color picker, with a CharSequence font that defaults to empty. A first creation builds a
 * FontsViewModel from the context, the requested font and a new FontsAdapter. A restored one is
 * deserialized from the base class's saved state, then given init and a new adapter. onCreateView
 * sets the layout manager and starts the font load before binding, and onDestroyView clears the
 * adapter.
 */
package com.selrito.text.controller.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.binding.FontListBaseBinding;
import app.util.UiUtils;

import com.selrito.photo.frame.R;
import com.selrito.text.controller.view_model.FontsViewModel;

import decoration.SpacingItemDecoration;

import adapter.FontsAdapter;

import java.io.Serializable;

import presenter.FontsPresenter;

public class FontsFragment extends SimpleBindingFragment<FontsViewModel, FontsPresenter, FontsFragment.OnFontsFragmentListener> {
    public static FontsFragment newInstance(@NonNull Request request) {
        FontsFragment fontsFragment = new FontsFragment();
        final Bundle args = new Bundle();
        args.putSerializable("request", request);
        fontsFragment.setArguments(args);
        return fontsFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity is checked before the parent fragment; if neither implements the
        // listener, attaching fails.
        if (context instanceof OnFontsFragmentListener) {
            listener = (OnFontsFragmentListener) context;
        } else {
            final Fragment parent = getParentFragment();
            if (parent instanceof OnFontsFragmentListener) {
                listener = (OnFontsFragmentListener) parent;
            } else {
                throw new ClassCastException("Parent of " + FontsFragment.class.toString() + " must implement " + OnFontsFragmentListener.class.toString());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);

        final Request request;
        if (getArguments() != null) {
            request = (Request) getArguments().getSerializable("request");
            UiUtils.checkNotNull(request);
        } else {
            request = new Request.RequestBuilder().build();
        }
        final CharSequence font = request.getFont();

        // On a restore, the requested font is not used; the saved model's own state stands.
        if (savedInstanceState == null) {
            viewModel = new FontsViewModel(getContext(), font, new FontsAdapter());
        } else {
            viewModel = (FontsViewModel) savedInstanceState.getSerializable("viewModel");
            // init runs before initAdapter, and both run before the Presenter is built on the
            // model below.
            viewModel.init();
            viewModel.initAdapter(new FontsAdapter());
        }

        presenter = new FontsPresenter(getContext(), viewModel, listener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final FontListBaseBinding binding = DataBindingUtil.inflate(inflater, R.layout.text_fragment_fonts, container, false);

        // The layout manager is set up and fonts are requested before the binding receives the
        // model.
        viewModel.initLayoutManager(getContext());
        presenter.loadFonts();

        binding.setViewModel(viewModel);
        binding.setPresenter(presenter);
        // Adds one dp of spacing between list items, converted to pixels and truncated to an int.
        binding.list.addItemDecoration(new SpacingItemDecoration((int) UiUtils.dpToPx(getContext(), 1f)));

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // The model's adapter is cleared while the view is torn down, before the base class runs.
        viewModel.setAdapter(null);
        super.onDestroyView();
    }

    public interface OnFontsFragmentListener {
        void onFontSelected(CharSequence font);
    }

    static class Request implements Serializable {
        private CharSequence mFont;

        Request(CharSequence font) {
            this.mFont = font;
        }

        CharSequence getFont() {
            return mFont;
        }

        public static class RequestBuilder {
            private CharSequence font;

            public RequestBuilder() {
                // A builder whose font is never set builds a request for an empty font.
                this.font = "";
            }

            @NonNull
            public Request build() {
                return new Request(font);
            }

            @NonNull
            public RequestBuilder setFont(@NonNull CharSequence font) {
                this.font = font;
                return this;
            }
        }
    }
}
