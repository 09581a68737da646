package com.selrito.emoticon.controller.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.t_2;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.binding.EmoticonsSearchFragmentBinding;
import controller.EmoticonsSearchController;
import handler.BackPressHandler;
import image.ImageLoader;
import app.util.TintUtils;
import app.util.UiUtils;

import com.bumptech.glide.load.engine.GlideException;
import com.google.android.material.tabs.TabLayout;
import com.selrito.emoticon.controller.view_model.EmoticonsSearchFragmentViewModel;
import com.selrito.emoticon.model.entity.Emoticon;
import com.selrito.emoticon.model.entity.EmoticonsCategory;
import com.selrito.text.controller.fragment.SimpleFragment;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * Hosts a tab per category in a pager and relays emoticon picks from the pages to its own
 * listener.
 */
public class EmoticonsSearchFragment extends SimpleFragment implements BackPressHandler, EmoticonsFragment.OnEmoticonsFragmentListener, ViewPager.OnAdapterChangeListener {

    private EmoticonsSearchController controller;
    private EmoticonsSearchFragmentBinding binding;
    private Request request;

    /**
     * Pages are built on demand from the category list; a null list counts as zero pages.
     */
    public static class EmoticonsPagerAdapter extends t_2 {

        private List categories;

        public EmoticonsPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            this.categories = Collections.emptyList();
        }

        public EmoticonsPagerAdapter(FragmentManager fragmentManager, List categories) {
            super(fragmentManager);
            this.categories = categories;
        }

        @Override
        public int c() {
            List list = this.categories;
            return list == null ? 0 : list.size();
        }

        @Override
        public Parcelable k() {
            return null;
        }

        @Override
        public Fragment p(int position) {
            // Each page gets a new fragment for the category at that position; callers must keep
            // position below the count.
            return EmoticonsFragment.newInstance(new EmoticonsFragment.EmoticonsRequest((EmoticonsCategory) this.categories.get(position)));
        }

        public EmoticonsCategory getCategory(int position) {
            return (EmoticonsCategory) this.categories.get(position);
        }

        public void setCategories(List categories) {
            this.categories = categories;
        }
    }

    public static class Request implements Serializable {
        private boolean isFullscreen;

        public Request(boolean isFullscreen) {
            this.isFullscreen = isFullscreen;
        }

        public boolean isFullscreen() {
            return this.isFullscreen;
        }
    }

    private EmoticonsSearchFragmentViewModel viewModel;

    protected OnEmoticonsSearchFragmentListener listener;

    public interface OnEmoticonsSearchFragmentListener {
        void onEmoticonSelected(Emoticon emoticon);
    }

    public static EmoticonsSearchFragment newInstance(Request request) {
        EmoticonsSearchFragment emoticonsSearchFragment = new EmoticonsSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("request", request);
        emoticonsSearchFragment.d2(bundle);
        return emoticonsSearchFragment;
    }

    private void updateToolbarTitle() {
        if (L() != null) {
            ((Toolbar) L().findViewById(com.selrito.photo.frame.R.id.toolbar)).setTitle(com.selrito.photo.frame.R.string.emoticons);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Only the fullscreen mode consumes back; otherwise the press falls through to the host.
        if (!this.request.isFullscreen()) {
            return false;
        }
        a0().X0();
        return true;
    }

    @Override
    public void P0(Context context) {
        super.P0(context);
        if (context instanceof OnEmoticonsSearchFragmentListener) {
            this.listener = (OnEmoticonsSearchFragmentListener) context;
            return;
        }
        Fragment parent = g0();
        if (parent instanceof OnEmoticonsSearchFragmentListener) {
            this.listener = (OnEmoticonsSearchFragmentListener) parent;
            return;
        }
        throw new ClassCastException("Parent of " + EmoticonsSearchFragment.class.toString() + " must implement" + OnEmoticonsSearchFragmentListener.class.toString());
    }

    @Override
    public void S0(Bundle bundle) {
        super.S0(bundle);
        if (Q() != null) {
            Request argumentRequest = (Request) Q().getSerializable("request");
            UiUtils.checkNotNull(argumentRequest);
            this.request = argumentRequest;
        }
        // The menu is shown only in fullscreen mode; request must have come from arguments, or
        // this line fails on null.
        f2(this.request.isFullscreen());
        if (bundle == null) {
            this.viewModel = new EmoticonsSearchFragmentViewModel(new EmoticonsPagerAdapter(R()));
        } else {
            this.viewModel = (EmoticonsSearchFragmentViewModel) bundle.getSerializable("viewModel");
            // The category list saved in the view model is reused, so a restored screen does not
            // reload categories.
            this.viewModel.initAdapter(new EmoticonsPagerAdapter(R(), this.viewModel.getEmoticonsCategories()));
        }
        this.controller = new EmoticonsSearchController(S(), this.viewModel);
    }

    @Override // androidx.fragment.app.Fragment
    public void V0(Menu menu, MenuInflater menuInflater) {
        // Existing items are removed first so the menu is not duplicated with the host's items.
        menu.clear();
        menuInflater.inflate(com.selrito.photo.frame.R.menu.emoticons_search_actions_menu, menu);
        TintUtils.tintMenu(((AppCompatActivity) L()).P().j(), menu, android.R.attr.textColorPrimary);
    }

    @Override
    public View W0(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.binding = (EmoticonsSearchFragmentBinding) DataBindingUtil.inflate(layoutInflater, com.selrito.photo.frame.R.layout.fragment_emoticons_search, viewGroup, false);
        this.binding.setViewModel(this.viewModel);
        this.binding.setHandler(this.controller);
        EmoticonsSearchFragmentBinding emoticonsSearchFragmentBinding = this.binding;
        emoticonsSearchFragmentBinding.tabLayout.setupWithViewPager(emoticonsSearchFragmentBinding.viewPager);
        emoticonsSearchFragmentBinding.viewPager.addOnAdapterChangeListener(this);
        // Categories are fetched only while none are held, so recreated views do not fetch again.
        if (this.viewModel.getEmoticonsCategories().isEmpty()) {
            this.controller.loadCategories(S());
        }
        return emoticonsSearchFragmentBinding.o();
    }

    @Override
    public void Z0() {
        this.viewModel.setAdapter(null);
        super.Z0();
    }

    @Override
    public void a1() {
        this.listener = null;
        super.a1();
    }

    @Override
    public boolean g1(MenuItem menuItem) {
        if (menuItem.getItemId() != android.R.id.home) {
            return false;
        }
        L().onBackPressed();
        return true;
    }

    @Override
    public void onEmoticonSelected(Emoticon emoticon) {
        // Pages talk to this fragment, which forwards to the outer listener; this fails if called
        // after a1 has cleared it.
        this.listener.onEmoticonSelected(emoticon);
    }

    @Override
    public void k1(Menu menu) {
        // With a null menu neither the superclass nor the toolbar title is touched.
        if (menu == null) {
            return;
        }
        super.k1(menu);
        updateToolbarTitle();
    }

    @Override
    public void m(ViewPager viewPager, PagerAdapter oldAdapter, PagerAdapter newAdapter) {
        // Runs when the pager gets a new adapter; each tab gets a custom layout and an icon loaded
        // from its category URL.
        if ((newAdapter instanceof EmoticonsPagerAdapter) && S() != null) {
            EmoticonsPagerAdapter emoticonsPagerAdapter = (EmoticonsPagerAdapter) newAdapter;
            for (int i = 0; i < emoticonsPagerAdapter.c(); i++) {
                final TabLayout.Tab tab = this.binding.tabLayout.B(i);
                if (tab != null) {
                    tab.n(com.selrito.photo.frame.R.layout.tab_emoticon);
                    d3.f_2 requestListener = new d3.f_2() {
                        @Override
                        public boolean b(GlideException e, Object model, e3.h_2 target, boolean isFirstResource) {
                            // Fallback tab icon when the category image fails to load
                            tab.p(2131230902);
                            return false;
                        }

                        public boolean onDrawableReady(Drawable drawable, Object model, e3.h_2 target, j2.a_2 dataSource, boolean isFirstResource) {
                            // The load may finish after the fragment detached, so the icon is set
                            // only while a context exists.
                            if (EmoticonsSearchFragment.this.S() == null) {
                                return false;
                            }
                            tab.q(drawable);
                            return false;
                        }

                        @Override
                        public boolean e(Object resource, Object model, e3.h_2 target, j2.a_2 dataSource, boolean isFirstResource) {
                            return onDrawableReady((Drawable) resource, model, target, dataSource, isFirstResource);
                        }
                    };
                    EmoticonsCategory category = emoticonsPagerAdapter.getCategory(i);
                    // Both sizes of Integer.MIN_VALUE are passed to the loader's size call, and
                    // each tab loads independently.
                    ImageLoader.with(this).A(category.getUrl()).D(requestListener).x(Integer.MIN_VALUE, Integer.MIN_VALUE);
                }
            }
        }
    }

    @Override
    public void o1(Bundle bundle) {
        super.o1(bundle);
        bundle.putSerializable("viewModel", this.viewModel);
    }
}
