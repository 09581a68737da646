/*
 * A data-bound color picker fragment. newInstance puts a Serializable Request into the arguments.
 * onCreate turns its color, or black when there are no arguments, into the ViewModel's start
 * color, unless a ViewModel saved by the base class is restored instead. onAttach runs before
 * onCreate and finds the listener, on the host activity or else the parent fragment. The Presenter
 * is built with that listener and records each selected color in the ViewModel before passing it
 * on. onCreateView binds the layout to both objects.
 */
package com.selrito.text.controller.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.BaseObservable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.binding.ColorPickerBinding;
import app.util.UiUtils;

import com.selrito.photo.frame.R;

import java.io.Serializable;

public class ColorPickerFragment extends SimpleBindingFragment<ColorPickerFragment.ViewModel, ColorPickerFragment.Presenter, ColorPickerFragment.OnColorPickerFragmentListener> {

    /**
     * The request is stored under the key "request", which onCreate reads back.
     */
    public static ColorPickerFragment newInstance(@NonNull Request request) {
        ColorPickerFragment colorPickerFragment = new ColorPickerFragment();
        final Bundle args = new Bundle();
        args.putSerializable("request", request);
        colorPickerFragment.setArguments(args);
        return colorPickerFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity wins over the parent fragment; if neither one implements the listener,
        // attaching fails with a ClassCastException.
        if (context instanceof OnColorPickerFragmentListener) {
            listener = (OnColorPickerFragmentListener) context;
        } else {
            final Fragment parent = getParentFragment();
            if (parent instanceof OnColorPickerFragmentListener) {
                listener = (OnColorPickerFragmentListener) parent;
            } else {
                throw new ClassCastException("Parent of " + ColorPickerFragment.class.toString() + " must implement " + OnColorPickerFragmentListener.class.toString());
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
            // Without arguments, the default request's color, black, is used.
            request = new Request.RequestBuilder().build();
        }
        final int color = request.getColor();

        // When there is saved state, the restored ViewModel keeps its own colors, and the
        // request's color is not applied.
        if (savedInstanceState == null) {
            viewModel = new ViewModel(color);
        } else {
            viewModel = (ViewModel) savedInstanceState.getSerializable("viewModel");
        }

        // The Presenter is rebuilt on every creation and keeps the listener that onAttach set.
        presenter = new ColorPickerFragment.Presenter(getContext(), viewModel, listener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the fragment manager adds the view to the container itself.
        final ColorPickerBinding binding = DataBindingUtil.inflate(inflater, R.layout.text_fragment_color_picker, container, false);

        binding.setViewModel(viewModel);
        binding.setPresenter(presenter);

        return binding.getRoot();
    }

    public interface OnColorPickerFragmentListener {
        void onColorSelected(int color);
    }

    /**
     * Serializable so that it can travel in the arguments Bundle.
     */
    static class Request implements Serializable {
        private int mColor;

        Request(int color) {
            this.mColor = color;
        }

        public int getColor() {
            return mColor;
        }

        public static class RequestBuilder {
            private int color;

            /**
             * A builder whose color is never set builds a request for black.
             */
            public RequestBuilder() {
                this.color = Color.BLACK;
            }

            @NonNull
            public Request build() {
                return new Request(color);
            }

            @NonNull
            public RequestBuilder setColor(int color) {
                this.color = color;
                return this;
            }
        }
    }

    /**
     * Serializable so that the base class can save it in onSaveInstanceState. mCurrentColor stays
     * 0 until a color is selected.
     */
    public static class ViewModel extends BaseObservable implements Serializable {
        private int mStartColor;
        private int mCurrentColor;

        public ViewModel(int startColor) {
            this.mStartColor = startColor;
        }

        public int getCurrentColor() {
            return mCurrentColor;
        }

        public int getStartColor() {
            return mStartColor;
        }

        /**
         * Unlike setStartColor, this does not notify bound views.
         */
        public void setCurrentColor(int currentColor) {
            this.mCurrentColor = currentColor;
        }

        public void setStartColor(int startColor) {
            // Setting the same value returns early, so observers are notified only of a real
            // change.
            if (this.mStartColor == startColor) {
                return;
            }
            this.mStartColor = startColor;
            notifyPropertyChanged(48);
        }
    }

    public static class Presenter {
        private final Context context;
        private final ViewModel viewModel;
        private final OnColorPickerFragmentListener listener;

        public Presenter(@NonNull Context context, @NonNull ViewModel viewModel, OnColorPickerFragmentListener listener) {
            // Keeps the application context rather than the one passed in.
            this.context = context.getApplicationContext();
            this.viewModel = viewModel;
            this.listener = listener;
        }

        /**
         * The model is updated first, so the color is still recorded when there is no listener.
         */
        public void selectColor(int color) {
            viewModel.setCurrentColor(color);
            if (listener != null) {
                listener.onColorSelected(color);
            }
        }
    }
}
