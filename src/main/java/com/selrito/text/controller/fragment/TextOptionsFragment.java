/*
 * Shows the text options as a toggle list in a RecyclerView and reports each toggle to the parent.
 * A Request sets which options start on. The serializable ViewModel keeps the names of the options
 * that are on, while its adapter and layout manager are transient and are rebuilt after restore
 * and for each new view. A Presenter builds an adapter listing every Text.TextOption and marks the
 * names the view model holds. Through a weakly held callback it keeps that name list in step with
 * each toggle before telling the listener.
 */
package com.selrito.text.controller.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.BaseObservable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selrito.photo.frame.R;
import com.selrito.text.model.entity.Text;

import app.binding.TextOptionsBaseBinding;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import adapter.TextOptionsAdapter;

import decoration.SpacingItemDecoration;

import app.util.UiUtils;

public class TextOptionsFragment extends SimpleBindingFragment<
        TextOptionsFragment.ViewModel, TextOptionsFragment.Presenter,
        TextOptionsFragment.OnTextOptionsFragmentListener> {

    /**
     * Stores the request under the "request" key that onCreate reads back.
     */
    public static TextOptionsFragment newInstance(Request request) {
        TextOptionsFragment fragment = new TextOptionsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("request", request);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Takes the host activity as listener first, then the parent fragment, which is how
        // TextFragment receives toggles from this page. With neither, attachment fails with
        // ClassCastException.
        if (context instanceof OnTextOptionsFragmentListener)
            listener = (OnTextOptionsFragmentListener) context;
        else {
            Fragment parentFragment = getParentFragment();
            if (!(parentFragment instanceof OnTextOptionsFragmentListener))
                throw new ClassCastException("Parent of " + TextOptionsFragment.class.toString()
                        + " must implement " + OnTextOptionsFragmentListener.class.toString());
            else listener = (OnTextOptionsFragmentListener) parentFragment;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
        Request request;
        if (getArguments() != null) {
            request = (Request) getArguments().getSerializable("request");
            UiUtils.checkNotNull(request);
        } else request = new Request.RequestBuilder().build();
        boolean isShadow = request.isShadow();
        boolean isBold = request.isBold();
        boolean isItalic = request.isItalic();
        if (savedInstanceState == null) {
            // Holds the enum names of the options that start on; for example shadow on, bold off
            // and italic on gives ["SHADOW", "ITALIC"].
            List<String> options = new ArrayList<>(3);
            if (isShadow) options.add(Text.TextOption.SHADOW.name());
            if (isBold) options.add(Text.TextOption.BOLD.name());
            if (isItalic) options.add(Text.TextOption.ITALIC.name());
            viewModel = new ViewModel(getContext(), options, new TextOptionsAdapter());
        } else {
            // Only the names survive serialization. The transient adapter is null after restore,
            // so a plain adapter is set here until a presenter installs its own.
            viewModel = (ViewModel)
                    savedInstanceState.getSerializable("viewModel");
            viewModel.initAdapter(new TextOptionsAdapter());
        }
        // Built before any view exists; onCreateView builds another for each view.
        presenter = new Presenter(getContext(), viewModel, listener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextOptionsBaseBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.text_fragment_options, container, false);
        // Renewed for each view because the layout manager is transient, and a RecyclerView cannot
        // take a layout manager already attached to another one.
        viewModel.initLayoutManager(getContext());
        // onDestroyView clears the adapter, so each view gets a new presenter, whose adapter
        // marks the options currently in the view model.
        presenter = new Presenter(getContext(), viewModel, listener);
        binding.setViewModel(viewModel);
        binding.setPresenter(presenter);
        // Adds one dp of spacing between rows, converted to pixels and cut to an int.
        binding.list.addItemDecoration(new SpacingItemDecoration(
                (int) UiUtils.dpToPx(getContext(), 1.0F)));
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Drops the destroyed view's adapter from the view model, which outlives the view, and
        // notifies the binding of the change.
        viewModel.setAdapter(null);
        super.onDestroyView();
    }

    public interface OnTextOptionsFragmentListener {
        void onTextOptionChanged(Text.TextOption option, boolean value);
    }

    // Fragment request class.
    static class Request implements Serializable {

        boolean mIsShadow;
        boolean mIsBold;
        boolean mIsItalic;

        private Request(boolean isShadow, boolean isBold, boolean isItalic) {
            mIsShadow = isShadow;
            mIsBold = isBold;
            mIsItalic = isItalic;
        }

        public boolean isBold() {
            return mIsBold;
        }

        public boolean isItalic() {
            return mIsItalic;
        }

        public boolean isShadow() {
            return mIsShadow;
        }

        public static class RequestBuilder {

            /**
             * Same defaults as TextFragment.Request: shadow on, bold and italic off.
             */
            private boolean shadow = true;
            private boolean bold = false;
            private boolean italic = false;

            public Request build() {
                return new Request(shadow, bold, italic);
            }

            public RequestBuilder setBold(boolean bold) {
                this.bold = bold;
                return this;
            }

            public RequestBuilder setItalic(boolean italic) {
                this.italic = italic;
                return this;
            }

            public RequestBuilder setShadow(boolean shadow) {
                this.shadow = shadow;
                return this;
            }
        }

    }

    public static class Presenter  {

        private final Context context;
        private final OnTextOptionsFragmentListener listener;
        private final ViewModel viewModel;

        public Presenter(Context context, ViewModel viewModel, OnTextOptionsFragmentListener listener) {
            // Keeps the application context, so the presenter does not hold the activity.
            this.context = context.getApplicationContext();
            this.viewModel = viewModel;
            this.listener = listener;
            // The adapter lists all options in enum order, then marks the saved names. setAdapter
            // notifies the binding, so the list switches to this adapter.
            List<String> options = new ArrayList<>();
            for (Text.TextOption option : Text.TextOption.values()) options.add(option.name());
            OnPresenterListener presenterListener = new OnPresenterListener(this);
            TextOptionsAdapter adapter = new TextOptionsAdapter(presenterListener, options);
            this.viewModel.setAdapter(adapter);
            for (String option : this.viewModel.getNames()) adapter.addOption(option);
        }

        public static class OnPresenterListener implements TextOptionsAdapter.OnOptionToggledListener {

            /**
             * Weak because the adapter is held by the view model, which outlives views; once the
             * presenter is collected, toggles are dropped.
             */
            private WeakReference<Presenter> presenterRef;

            public OnPresenterListener(Presenter presenter) {
                // Holds the presenter only weakly.
                presenterRef = new WeakReference<>(presenter);
            }

            @Override
            public void onOptionToggled(Text.TextOption option, boolean value) {
                Presenter presenter = presenterRef.get();
                if (presenter == null) return;
                // The names are kept current so a new view or a restored page shows the toggle.
                if (value) presenter.viewModel.getNames().add(option.name());
                else presenter.viewModel.getNames().remove(option.name());
                // The listener is told only after the names are updated; for example, unchecking
                // bold removes "BOLD" from the list and then sends (BOLD, false).
                presenter.listener.onTextOptionChanged(option, value);
            }
        }

    }

    /**
     * View model for the text options fragment view.
     */
    public static class ViewModel extends BaseObservable implements Serializable {

        /**
         * Names of the options currently on; the only field that survives serialization.
         */
        private List<String> mNames;
        private transient RecyclerView.Adapter adapter;
        private transient LinearLayoutManager layoutManager;

        public ViewModel(Context context, List<String> names, RecyclerView.Adapter adapter) {
            this.adapter = adapter;
            mNames = names;
            setLayoutManager(context);
        }

        private void updateAdapter(RecyclerView.Adapter adapter, boolean notify) {
            this.adapter = adapter;
            // The flag separates init* calls, used before binding, from set* calls, which tell the
            // binding this property changed.
            if (notify) notifyPropertyChanged(2);
        }

        private void updateLayoutManager(Context context, boolean notify) {
            // Vertical and not reversed, built on the application context.
            layoutManager = new LinearLayoutManager(context.getApplicationContext(),
                    RecyclerView.VERTICAL, false);
            if (notify) notifyPropertyChanged(26);
        }


        public RecyclerView.Adapter getAdapter() {
            return adapter;
        }

        public LinearLayoutManager getLayoutManager() {
            return layoutManager;
        }

        public List<String> getNames() {
            return mNames;
        }

        public void initAdapter(RecyclerView.Adapter adapter) {
            updateAdapter(adapter, false);
        }

        public void initLayoutManager(Context context) {
            updateLayoutManager(context, false);
        }

        public void setAdapter(RecyclerView.Adapter adapter) {
            updateAdapter(adapter, true);
        }

        public void setLayoutManager(Context context) {
            updateLayoutManager(context, true);
        }

        /**
         * Toggles add to and remove from the list returned by getNames, so a list passed here must
         * support both.
         */
        public void setNames(List<String> names) {
            mNames = names;
        }

    }

}
