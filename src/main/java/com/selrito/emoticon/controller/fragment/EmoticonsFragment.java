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
import controller.EmoticonsController;
import decoration.SpacingItemDecoration;
import app.util.UiUtils;

import com.selrito.emoticon.controller.view_model.EmoticonsFragmentViewModel;
import com.selrito.emoticon.model.entity.Emoticon;
import com.selrito.emoticon.model.entity.EmoticonsCategory;
import com.selrito.photoframe.application.XApplication;
import com.selrito.text.controller.fragment.SimpleFragment;

import java.io.Serializable;

/**
 * Shows one category's emoticons and forwards a selection to the host activity or parent fragment.
 */
public class EmoticonsFragment extends SimpleFragment {

    private EmoticonsCategory category;
    private EmoticonsController controller;
    private OnEmoticonsFragmentListener listener;
    private EmoticonsFragmentViewModel viewModel;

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
        // Arguments travel in a Bundle under "request" so they survive recreation; S0 reads the
        // same key.
        emoticonsFragment.d2(bundle);
        return emoticonsFragment;
    }

    @Override
    public void P0(Context context) {
        super.P0(context);
        // The host activity wins over the parent fragment; if neither implements the listener,
        // attaching fails at once.
        if (context instanceof OnEmoticonsFragmentListener) {
            this.listener = (OnEmoticonsFragmentListener) context;
            return;
        }
        Fragment parent = g0();
        if (parent instanceof OnEmoticonsFragmentListener) {
            this.listener = (OnEmoticonsFragmentListener) parent;
            return;
        }
        throw new ClassCastException("Parent of " + EmoticonsFragment.class.toString() + " must implement " + OnEmoticonsFragmentListener.class.toString());
    }

    @Override
    public void S0(Bundle bundle) {
        super.S0(bundle);
        // Category pages never contribute menu items; the hosting search fragment owns the menu.
        f2(false);
        // Without arguments the category stays null, and logScreenView would then fail on getName.
        if (Q() != null) {
            EmoticonsRequest emoticonsRequest = (EmoticonsRequest) Q().getSerializable("request");
            UiUtils.checkNotNull(emoticonsRequest);
            this.category = emoticonsRequest.getEmoticonsCategory();
        }
        EmoticonsAdapter emoticonsAdapter = new EmoticonsAdapter();
        // A fresh start builds the view model; after recreation the saved one is reused and only
        // its layout manager and adapter are rebuilt.
        if (bundle == null) {
            this.viewModel = new EmoticonsFragmentViewModel(S(), this.category, emoticonsAdapter);
            // The listener was set in P0, which runs before this, so the controller gets a
            // non-null listener.
            this.controller = new EmoticonsController(S(), this.viewModel, this.listener);
            return;
        }
        this.viewModel = (EmoticonsFragmentViewModel) bundle.getSerializable("viewModel");
        this.viewModel.initLayoutManager(S());
        this.viewModel.initAdapter(emoticonsAdapter);
        this.controller = new EmoticonsController(S(), this.viewModel, this.listener);
    }

    @Override // androidx.fragment.app.Fragment
    public View W0(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        EmoticonsFragmentBinding emoticonsFragmentBinding = (EmoticonsFragmentBinding) DataBindingUtil.inflate(layoutInflater, com.selrito.photo.frame.R.layout.fragment_emoticons, viewGroup, false);
        emoticonsFragmentBinding.setViewModel(this.viewModel);
        emoticonsFragmentBinding.setPresenter(this.controller);
        emoticonsFragmentBinding.recyclerView.h(new SpacingItemDecoration((int) UiUtils.dpToPx(S(), 8.0f)));
        // Loading runs on every view creation, including after the view model was restored.
        this.controller.loadEmoticons(S(), this.category);
        return emoticonsFragmentBinding.o();
    }

    @Override
    public void Z0() {
        // Dropping the adapter when the view goes lets the view model outlive the view without
        // holding it.
        this.viewModel.setAdapter(null);
        super.Z0();
    }

    @Override
    public void a1() {
        this.listener = null;
        super.a1();
    }

    @Override
    public void o1(Bundle bundle) {
        super.o1(bundle);
        bundle.putSerializable("viewModel", this.viewModel);
    }

    @Override
    protected void logScreenView() {
        XApplication.logScreenView(S(), getClass().getSimpleName() + " " + this.category.getName());
    }
}
