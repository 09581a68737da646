/*
 * Shows the emoticons of one category in a RecyclerView and reports the one the user picks to a
 * listener. newInstance puts the category into the arguments, and onAttach finds the listener on
 * the host activity or else the parent fragment. onCreate builds or restores a serializable view
 * model with a controller. onCreateView binds both to the layout and asks the controller to load
 * the category. The view model is saved in onSaveInstanceState and read back in onCreate under the
 * same key.
 */
package com.selrito.emoticon.controller.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import adapter.EmoticonsAdapter;
import app.binding.EmoticonsFragmentBinding;
import emoticons.EmoticonsController;
import decoration.SpacingItemDecoration;
import app.util.UiUtils;

import com.selrito.emoticon.controller.view_model.EmoticonsFragmentViewModel;
import com.selrito.emoticon.model.entity.Emoticon;
import com.selrito.emoticon.model.entity.EmoticonsCategory;
import com.selrito.photo.frame.R;
import com.selrito.photoframe.application.XApplication;
import com.selrito.text.controller.fragment.SimpleFragment;

import java.io.Serializable;

public class EmoticonsFragment extends SimpleFragment {

    private EmoticonsCategory category;
    private EmoticonsController controller;
    private OnEmoticonsFragmentListener listener;
    private EmoticonsFragmentViewModel viewModel;

    /**
     * Wraps the category so it can be put into a Bundle with putSerializable, which means the
     * category it holds has to be serializable too.
     */
    public static class EmoticonsRequest implements Serializable {
        private EmoticonsCategory mEmoticonsCategory;

        public EmoticonsRequest(EmoticonsCategory emoticonsCategory) {
            this.mEmoticonsCategory = emoticonsCategory;
        }

        public EmoticonsCategory getEmoticonsCategory() {
            return this.mEmoticonsCategory;
        }
    }

    public interface OnEmoticonsFragmentListener {
        void onEmoticonSelected(Emoticon emoticon);
    }

    public static EmoticonsFragment newInstance(EmoticonsRequest emoticonsRequest) {
        EmoticonsFragment emoticonsFragment = new EmoticonsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("request", emoticonsRequest);
        // Arguments travel in a Bundle under "request" so they survive recreation; onCreate reads the
        // same key.
        emoticonsFragment.setArguments(bundle);
        return emoticonsFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The activity is preferred over the parent fragment when both implement the listener. If
        // neither does, attaching fails with ClassCastException.
        if (context instanceof OnEmoticonsFragmentListener) {
            this.listener = (OnEmoticonsFragmentListener) context;
            return;
        }
        Fragment parent = getParentFragment();
        if (parent instanceof OnEmoticonsFragmentListener) {
            this.listener = (OnEmoticonsFragmentListener) parent;
            return;
        }
        throw new ClassCastException("Parent of " + EmoticonsFragment.class.toString() + " must implement " + OnEmoticonsFragmentListener.class.toString());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
        if (getArguments() != null) {
            // The cast relies on the value stored by newInstance. A missing request is rejected by
            // checkNotNull before the category is read.
            EmoticonsRequest emoticonsRequest = (EmoticonsRequest) getArguments().getSerializable("request");
            UiUtils.checkNotNull(emoticonsRequest);
            this.category = emoticonsRequest.getEmoticonsCategory();
        }
        EmoticonsAdapter emoticonsAdapter = new EmoticonsAdapter();
        // A first creation builds a fresh view model. After recreation the serialized one is
        // reused, and its layout manager and adapter are attached again for the new context.
        if (savedInstanceState == null) {
            this.viewModel = new EmoticonsFragmentViewModel(getContext(), this.category, emoticonsAdapter);
            // The listener was set in onAttach, which runs before this, so the controller gets a
            // non-null listener.
            this.controller = new EmoticonsController(getContext(), this.viewModel, this.listener);
            return;
        }
        this.viewModel = (EmoticonsFragmentViewModel) savedInstanceState.getSerializable("viewModel");
        this.viewModel.initLayoutManager(getContext());
        this.viewModel.initAdapter(emoticonsAdapter);
        this.controller = new EmoticonsController(getContext(), this.viewModel, this.listener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EmoticonsFragmentBinding emoticonsFragmentBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_emoticons, container, false);
        // This runs on every new view, so the adapter and controller made in onCreate are replaced
        // by ones created alongside this binding.
        this.viewModel.initLayoutManager(getContext());
        this.viewModel.initAdapter(new EmoticonsAdapter());
        this.controller = new EmoticonsController(getContext(), this.viewModel, this.listener);
        emoticonsFragmentBinding.setViewModel(this.viewModel);
        emoticonsFragmentBinding.setPresenter(this.controller);
        // The spacing is 8 dp passed through UiUtils.dpToPx and cast to int, which drops any
        // fraction of a pixel, so 10.5 becomes 10.
        emoticonsFragmentBinding.recyclerView.addItemDecoration(new SpacingItemDecoration((int) UiUtils.dpToPx(getContext(), 8.0f)));
        // Loading starts on each view creation, including after the view model was restored.
        this.controller.loadEmoticons(getContext(), this.category);
        return emoticonsFragmentBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Only the adapter reference is dropped with the view. The view model itself stays for
        // saving and for the next view.
        this.viewModel.setAdapter(null);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        // The listener is cleared so the fragment keeps no reference to its host after detaching.
        this.listener = null;
        super.onDetach();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This is the key onCreate reads back from, so the view model has to be Serializable for
        // restore to work.
        outState.putSerializable("viewModel", this.viewModel);
    }

    @Override
    protected void logScreenView() {
        // The logged name is the class simple name, a space, then the category name.
        XApplication.logScreenView(getContext(), getClass().getSimpleName() + " " + this.category.getName());
    }
}
