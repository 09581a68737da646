/*
 * Hosts a tabbed pager of emoticon categories, with one EmoticonsFragment page per category, and
 * passes each picked emoticon on to its own listener. onCreate reads the Request, whose fullscreen
 * flag turns on the options menu and back handling. It then builds or restores a serializable view
 * model that holds the category list and pager adapter. onCreateView binds that view model, ties
 * the tabs to the pager and asks the controller to load categories when none are held yet.
 * Whenever the pager gets an EmoticonsPagerAdapter, onAdapterChanged gives every tab a custom view
 * and an icon loaded with Glide.
 */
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
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.binding.EmoticonsSearchFragmentBinding;
import controller.EmoticonsSearchController;
import ui.BackPressHandler;
import app.util.TintUtils;
import app.util.UiUtils;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.tabs.TabLayout;
import com.selrito.emoticon.controller.view_model.EmoticonsSearchFragmentViewModel;
import com.selrito.emoticon.model.entity.Emoticon;
import com.selrito.emoticon.model.entity.EmoticonsCategory;
import com.selrito.photo.frame.R;
import com.selrito.photoframe.application.GlideApp;
import com.selrito.text.controller.fragment.SimpleFragment;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class EmoticonsSearchFragment extends SimpleFragment implements BackPressHandler, EmoticonsFragment.OnEmoticonsFragmentListener, ViewPager.OnAdapterChangeListener {

    private EmoticonsSearchController controller;
    private EmoticonsSearchFragmentBinding binding;
    private Request request;

    /**
     * The category list is raw-typed, and each element is cast to EmoticonsCategory when it is
     * read.
     */
    public static class EmoticonsPagerAdapter extends FragmentStatePagerAdapter {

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
        public int getCount() {
            // A null list counts as zero pages, so the pager shows nothing instead of failing.
            return this.categories == null ? 0 : this.categories.size();
        }

        @Override
        public Parcelable saveState() {
            // Returning null saves none of the pages' fragment states, so nothing is handed back
            // to restore pages from this adapter.
            return null;
        }

        @Override
        public Fragment getItem(int position) {
            // Each call builds a new page whose request carries the category at that position.
            return EmoticonsFragment.newInstance(new EmoticonsFragment.EmoticonsRequest((EmoticonsCategory) this.categories.get(position)));
        }

        public EmoticonsCategory getCategory(int position) {
            return (EmoticonsCategory) this.categories.get(position);
        }

        /**
         * Only the reference is swapped. The pager sees a new count after notifyDataSetChanged or
         * when a new adapter is set.
         */
        public void setCategories(List categories) {
            this.categories = categories;
        }
    }

    /**
     * These are the launch options. isFullscreen turns on the options menu and makes back presses
     * pop this fragment.
     */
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
        emoticonsSearchFragment.setArguments(bundle);
        return emoticonsSearchFragment;
    }

    private void updateToolbarTitle() {
        // getActivity is null once the fragment is detached, so the toolbar title is only set
        // while it is attached.
        if (getActivity() != null) {
            ((Toolbar) getActivity().findViewById(R.id.toolbar)).setTitle(R.string.emoticons);
        }
    }

    @Override
    public boolean handleBackPressed() {
        // When embedded, the press is left to the caller by returning false. In fullscreen the
        // back stack is popped at once and the press is consumed.
        if (!this.request.isFullscreen()) {
            return false;
        }
        getFragmentManager().popBackStackImmediate();
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity is checked before the parent fragment. A host that implements neither
        // makes attaching throw.
        if (context instanceof OnEmoticonsSearchFragmentListener) {
            this.listener = (OnEmoticonsSearchFragmentListener) context;
            return;
        }
        Fragment parent = getParentFragment();
        if (parent instanceof OnEmoticonsSearchFragmentListener) {
            this.listener = (OnEmoticonsSearchFragmentListener) parent;
            return;
        }
        throw new ClassCastException("Parent of " + EmoticonsSearchFragment.class.toString() + " must implement " + OnEmoticonsSearchFragmentListener.class.toString());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Request argumentRequest = (Request) getArguments().getSerializable("request");
            UiUtils.checkNotNull(argumentRequest);
            this.request = argumentRequest;
        }
        // The options menu, and with it the home-button handling, is enabled only in fullscreen
        // mode.
        setHasOptionsMenu(this.request.isFullscreen());
        if (savedInstanceState == null) {
            // A fresh view model gets an adapter over an empty list. A restored one gets a new
            // adapter over its saved categories, because each adapter is built on this instance's
            // child FragmentManager.
            this.viewModel = new EmoticonsSearchFragmentViewModel(new EmoticonsPagerAdapter(getChildFragmentManager()));
        } else {
            this.viewModel = (EmoticonsSearchFragmentViewModel) savedInstanceState.getSerializable("viewModel");
            this.viewModel.initAdapter(new EmoticonsPagerAdapter(getChildFragmentManager(), this.viewModel.getEmoticonsCategories()));
        }
        this.controller = new EmoticonsSearchController(getContext(), this.viewModel);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // The menu is cleared first so items already in it do not stay beside this menu. The icons
        // are then tinted with the action bar's primary text colour.
        menu.clear();
        menuInflater.inflate(R.menu.emoticons_search_actions_menu, menu);
        TintUtils.tintMenu(((AppCompatActivity) getActivity()).getSupportActionBar().getThemedContext(), menu, android.R.attr.textColorPrimary);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = DataBindingUtil.inflate(inflater, R.layout.fragment_emoticons_search, container, false);
        // A new adapter is made for each view, since onDestroyView drops the previous one from the
        // view model.
        this.viewModel.initAdapter(new EmoticonsPagerAdapter(getChildFragmentManager(), this.viewModel.getEmoticonsCategories()));
        this.binding.setViewModel(this.viewModel);
        this.binding.setHandler(this.controller);
        // setupWithViewPager is called before this fragment registers as an adapter listener, so
        // the TabLayout builds its tabs for a new adapter before onAdapterChanged looks them up
        // with getTabAt.
        this.binding.tabLayout.setupWithViewPager(this.binding.viewPager);
        this.binding.viewPager.addOnAdapterChangeListener(this);
        // Categories load only when none are held, so a restored view model that already has
        // categories skips reloading.
        if (this.viewModel.getEmoticonsCategories().isEmpty()) {
            this.controller.loadCategories(getContext());
        }
        return this.binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // The categories stay in the view model for saving and for the next view; only the adapter
        // goes with the view.
        this.viewModel.setAdapter(null);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        // The listener is dropped so no host reference outlives the attachment.
        this.listener = null;
        super.onDetach();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the home button is handled, by routing it to the activity's back handling. Every
        // other item is left to other handlers.
        if (menuItem.getItemId() != android.R.id.home) {
            return false;
        }
        getActivity().onBackPressed();
        return true;
    }

    @Override
    public void onEmoticonSelected(Emoticon emoticon) {
        // Pages talk to this fragment, which forwards to the outer listener; this fails if called
        // after onDetach has cleared it.
        this.listener.onEmoticonSelected(emoticon);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // When given no menu, the method returns without calling super or touching the title.
        if (menu == null) {
            return;
        }
        super.onPrepareOptionsMenu(menu);
        updateToolbarTitle();
    }

    @Override
    public void onAdapterChanged(ViewPager viewPager, PagerAdapter oldAdapter, PagerAdapter newAdapter) {
        // getContext is checked so that Glide.with(this) and the tab updates only run while the
        // fragment is attached.
        if ((newAdapter instanceof EmoticonsPagerAdapter) && getContext() != null) {
            EmoticonsPagerAdapter emoticonsPagerAdapter = (EmoticonsPagerAdapter) newAdapter;
            for (int i = 0; i < emoticonsPagerAdapter.getCount(); i++) {
                // Tabs are matched to pages by index, and a position without a tab is skipped.
                final TabLayout.Tab tab = this.binding.tabLayout.getTabAt(i);
                if (tab != null) {
                    tab.setCustomView(R.layout.tab_emoticon);
                    RequestListener requestListener = new RequestListener() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                            // Fallback tab icon when the category image fails to load
                            tab.setIcon(R.drawable.ic_category_placeholder);
                            // Returning false lets Glide also pass the failure to the target,
                            // whose callbacks do nothing.
                            return false;
                        }

                        // This method is not an override. It holds the success path, so
                        // onResourceReady only casts and delegates. The context check stops a
                        // result arriving after detach from touching the tab.
                        public boolean onDrawableReady(Drawable drawable, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                            if (getContext() == null) {
                                return false;
                            }
                            tab.setIcon(drawable);
                            // Returning false lets the target still receive the resource. Because
                            // the target does nothing with it, only this listener sets the icon.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                            return onDrawableReady((Drawable) resource, model, target, dataSource, isFirstResource);
                        }
                    };
                    EmoticonsCategory category = emoticonsPagerAdapter.getCategory(i);
                    // The image is loaded at its original size, and each tab loads independently;
                    // a target calls the listener on the main thread.
                    GlideApp.with(this).load(category.getUrl()).listener(requestListener).into(new CustomTarget<Drawable>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) { }

                        @Override
                        public void onLoadCleared(Drawable placeholder) { }
                    });
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This is the key onCreate restores from, so the view model and its category list have to
        // be Serializable.
        outState.putSerializable("viewModel", this.viewModel);
    }
}
