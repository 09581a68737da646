package com.selrito.frame.controller.fragment;

import framepresenter.FramesSearchPresenter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.binding.FramesSearchBaseBinding;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.tabs.TabLayout;
import com.selrito.frame.controller.view_model.FramesSearchFragmentViewModel;
import com.selrito.frame.model.entity.Frame;
import com.selrito.frame.model.entity.FrameCategory;
import com.selrito.photo.frame.R;
import com.selrito.photoframe.application.XApplication;
import com.selrito.text.controller.fragment.SimpleFragment;

import com.selrito.photoframe.application.GlideApp;

import java.util.Collections;
import java.util.List;

import ui.BackPressHandler;

/**
 * Fragment for displaying frames
 */
public class FramesSearchFragment extends SimpleFragment 
        implements BackPressHandler, FramesSearchPageFragment.OnFramesFragmentListener, ViewPager.OnAdapterChangeListener {

    /**
     * The view model is restored from saved state as a Serializable, so it and everything it holds
     * must stay serializable.
     */
    private FramesSearchFragmentViewModel viewModel;
    private FramesSearchPresenter presenter;
    private FramesSearchBaseBinding binding;

    protected OnFramesSearchFragmentListener listener;

    public FramesSearchFragment() { }

    public static FramesSearchFragment newInstance() {
        FramesSearchFragment fragment = new FramesSearchFragment();
        // An empty arguments Bundle is set so the fragment always has arguments, even though none
        // are read here.
        fragment.setArguments(new Bundle());

        return fragment;
    }

    private void updateToolbarTitle() {
        if (getActivity() == null) {
            return;
        }

        Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.frames);
    }

    @Override
    public boolean handleBackPressed() {
        // Back presses are consumed only when the fragment manager has something to pop;
        // returning false lets the host handle them.
        return getFragmentManager().popBackStackImmediate();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host activity is checked first, then the parent fragment; attaching under neither
        // throws, so onFrameClicked can rely on a listener until onDetach clears it.
        if (context instanceof OnFramesSearchFragmentListener) {
            listener = (OnFramesSearchFragmentListener)context;
        } else {
            Fragment parent = getParentFragment();
            if (!(parent instanceof OnFramesSearchFragmentListener)) {
                throw new ClassCastException("Parent of " + FramesSearchFragment.class.toString() +
                        " must implement" + OnFramesSearchFragmentListener.class.toString());
            }

            listener = (OnFramesSearchFragmentListener)parent;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            // The adapter made here is replaced in onCreateView; after a restore the adapter is
            // rebuilt there from the saved categories.
            FramesPagerAdapter pagerAdapter = new FramesPagerAdapter(getChildFragmentManager());
            viewModel = new FramesSearchFragmentViewModel(pagerAdapter);
        } else {
            viewModel = (FramesSearchFragmentViewModel)savedInstanceState.getSerializable("viewModel");
        }

        presenter = new FramesSearchPresenter(getContext(), viewModel);

        // The stored "PhotoFrameProject" preference is removed every time this fragment is
        // created, including after a restore.
        XApplication.getPreferences(getContext()).edit().remove("PhotoFrameProject").apply();

        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        // The menu is cleared first so items added by the host or earlier inflations do not appear
        // twice.
        menu.clear();

        inflater.inflate(R.menu.frame_frames_search_actions_menu, menu);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // viewModel is normally set in onCreate; this branch only covers the case where
        // onCreateView runs without it.
        if (viewModel == null) {
            FramesPagerAdapter pagerAdapter = new FramesPagerAdapter(getChildFragmentManager());
            viewModel = new FramesSearchFragmentViewModel(pagerAdapter);
            viewModel.initAdapter(pagerAdapter);
        } else {
            // A new adapter is built on every view creation because onDestroyView detaches the old
            // one; the saved categories keep the tabs the same after a restore.
            FramesPagerAdapter pagerAdapter = new FramesPagerAdapter(getChildFragmentManager(), viewModel.getCategories());
            viewModel.initAdapter(pagerAdapter);
        }


        binding = DataBindingUtil.inflate(inflater, R.layout.frame_fragment_frames_search,
                                container, false);

        binding.setViewModel(viewModel);
        binding.setPresenter(presenter);

        binding.tabLayout.setupWithViewPager(binding.viewPager); // Give the TabLayout the ViewPager
        // The adapter-change listener must be registered before categories load, or the tab icons
        // for the first adapter would never be requested.
        binding.viewPager.addOnAdapterChangeListener(this);

        presenter.loadCategories(getContext());

        return binding.getRoot(); // If you passed in false for attachToRoot, then this is what you return from the fragment's onCreateView()
    }

    @Override
    public void onDestroyView() {
        // Detaching the adapter here keeps the surviving view model from holding the destroyed
        // view's pager.
        viewModel.setAdapter(null);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        listener = null;
        super.onDetach();
    }

    @Override
    public void onFrameClicked(Frame frame) {
        // listener is null after onDetach, so this must not be called once the fragment is
        // detached.
        listener.onFrameSelected(frame);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_pictoris_app:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://studio-app.example/PhotoFramesInAppAd")));
                } catch (ActivityNotFoundException anfe) {
                    // no app can open the link
                }
                return true;
            case R.id.action_photo_mixer_app:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://collage-app.example/PhotoFramesInAppAd")));
                } catch (ActivityNotFoundException anfe) {
                    // no app can open the link
                }
                return true;
            case android.R.id.home:
                // Perform navigation to previous context
                getActivity().onBackPressed();
                return true;
        }

        return false;
    }

    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        // Nothing is done for a null menu, including the toolbar title update.
        if (menu == null) {
            return;
        }

        super.onPrepareOptionsMenu(menu);

        updateToolbarTitle();
    }

    @Override
    public void onAdapterChanged(final ViewPager viewPager,
                  final PagerAdapter oldAdapter,
                  final PagerAdapter newAdapter) {

        // Icons are only loaded while the fragment is attached; getContext() returns null once it
        // is detached.
        if (!(newAdapter instanceof FramesPagerAdapter) ||
                getContext() == null) {
            return;
        }

        FramesPagerAdapter adapter = (FramesPagerAdapter) newAdapter;

        for (int i = 0; i < adapter.getCount(); i++) {
            final TabLayout.Tab tab = this.binding.tabLayout.getTabAt(i);
            if (tab != null) {
                // The custom tab layout is applied before the icon arrives, so the icon can be set
                // on it later.
                tab.setCustomView(R.layout.frame_tab_frame);

                RequestListener<Drawable> requestListener = new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                                     boolean isFirstResource) {
                        // Glide can call back after the fragment has detached, so both callbacks
                        // stop when getContext() is null.
                        if (getContext() == null) {
                            return false;
                        }

                        try {
                            tab.setIcon(R.drawable.ic_category_placeholder);
                        } catch (IllegalArgumentException ex) {

                        }

                        // Returning false lets Glide continue its own failure handling after the
                        // fallback icon is set.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable res, Object model, Target<Drawable> target,
                                     DataSource dataSource, boolean isFirstResource) {
                        if (getContext() == null) {
                            return false;
                        }

                        try {
                            tab.setIcon(res);
                        } catch (IllegalArgumentException ex) {

                        }

                        return false;
                    }
                };


                FrameCategory category = adapter.getCategory(i);
                // The image is loaded at its original size and only delivered to the listener,
                // which sets it as the tab icon; a target calls the listener on the main thread.
                GlideApp.with(this)
                        .load(category.getUrl())
                        .listener(requestListener)
                        .into(new CustomTarget<Drawable>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                            @Override
                            public void onResourceReady(Drawable res, Transition<? super Drawable> transition) { }

                            @Override
                            public void onLoadCleared(Drawable placeholder) { }
                        });
            }
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saved under the same "viewModel" key that onCreate reads back.
        outState.putSerializable("viewModel", viewModel);
    }

    /**
     * A pager adapter that returns a fragment corresponding to
     * one of the frames categories
     */
    public static class FramesPagerAdapter extends FragmentStatePagerAdapter {
        private List categories;

        public FramesPagerAdapter(final FragmentManager fm) {
            super(fm);
            this.categories = Collections.emptyList();
        }

        public FramesPagerAdapter(final FragmentManager fm, final List categories) {
            super(fm);
            this.categories = categories;
        }

        @Override
        public int getCount() {
            // A null category list counts as zero pages rather than failing.
            return categories == null ? 0 : categories.size();
        }

        @Override
        public Fragment getItem(final int position) {
            // Items are cast to FrameCategory, so the list must hold only FrameCategory objects.
            FrameCategory frameCategory = (FrameCategory)categories.get(position);

            return FramesSearchPageFragment.newInstance(new FramesSearchPageFragment.FramesRequest(frameCategory));
        }

        @Override
        public CharSequence getPageTitle(final int position) {
            FrameCategory frameCategory = (FrameCategory)categories.get(position);

            return frameCategory.getName();
        }

        @Override
        public Parcelable saveState() {
            // Returning null means no page state is saved here; after a restore the pages are
            // recreated from the categories.
            return null;
        }

        public FrameCategory getCategory(int position) {
            return (FrameCategory) categories.get(position);
        }

        /**
         * Replacing the list does not refresh the pager by itself.
         */
        public void setCategories(final List categories) {
            this.categories = categories;
        }
    }

    /**
     * A callback interface that the host activity or
     * parent fragment of this fragment must implement.
     * This mechanism allows it to be notified of frame selection.
     */
    public interface OnFramesSearchFragmentListener {
        /**
         * Called when a frame is selected.
         * @param frame The frame that was selected.
         */
        void onFrameSelected(final Frame frame);
    }
}
