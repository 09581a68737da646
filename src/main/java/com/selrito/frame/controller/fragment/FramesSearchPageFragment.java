/*
 * Shows the frames of one category in a RecyclerView; FramesPagerAdapter creates one of these
 * pages per category. The category arrives in the arguments inside a serializable FramesRequest.
 * onCreate reads it, builds or restores the view model, and then creates the presenter with the
 * listener found in onAttach. onCreateView binds the view model and presenter to the inflated
 * layout, installs a fresh adapter and starts loading frames. A layout-change listener passes the
 * list's inner size to the adapter. onDestroyView undoes both, and onSaveInstanceState serializes
 * the view model for the restore branch of onCreate.
 */
package com.selrito.frame.controller.fragment;

import framepresenter.FramesSearchPagePresenter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.FramesSearchPageBaseBinding;

import com.selrito.frame.controller.view_model.FramesSearchPageFragmentViewModel;
import com.selrito.frame.model.entity.Frame;
import com.selrito.frame.model.entity.FrameCategory;
import com.selrito.photo.frame.R;
import com.selrito.text.controller.fragment.SimpleFragment;

import java.io.Serializable;

import app.util.UiUtils;

import framesearch.FramesSearchAdapter;

/**
 * Fragment for displaying frames of one certain category.
 * Is shown in {@link FramesSearchFragment}.
 */
public class FramesSearchPageFragment extends SimpleFragment {
    /**
     * The presenter gets the listener captured in onCreate, so the parent must already be attached
     * when onCreate runs.
     */
    private FramesSearchPagePresenter presenter;

    /**
     * Set in onAttach from the host activity or parent fragment and handed to the presenter in
     * onCreate; null again after onDetach.
     */
    private OnFramesFragmentListener listener;
    /**
     * Read from the "request" argument in onCreate; it stays null when the fragment has no
     * arguments, and that null is then passed to the view model and to loadFrames.
     */
    private FrameCategory category;
    private RecyclerView recyclerView;
    private FramesSearchPageFragmentViewModel viewModel;
    /**
     * Kept in a field so onDestroyView can remove the same instance that onCreateView added.
     */
    private View.OnLayoutChangeListener layoutChangeListener;

    public FramesSearchPageFragment() { }

    /**
     * Arguments are kept by the fragment framework across recreation, so onCreate can always read
     * the category back under the "request" key.
     */
    public static FramesSearchPageFragment newInstance(final FramesRequest framesRequest) {
        FramesSearchPageFragment fragment = new FramesSearchPageFragment();

        Bundle arguments = new Bundle();
        arguments.putSerializable("request", framesRequest);
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host activity takes precedence over the parent fragment; if neither implements the
        // interface, the ClassCastException makes attaching fail.
        if (context instanceof OnFramesFragmentListener) {
            listener = (OnFramesFragmentListener)context;
        } else {
            Fragment parent = getParentFragment();
            if (!(parent instanceof OnFramesFragmentListener)) {
                throw new ClassCastException("Parent of " + FramesSearchPageFragment.class.toString() +
                        " must implement " + OnFramesFragmentListener.class.toString());
            }

            listener = (OnFramesFragmentListener)parent;
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(false);

        if (getArguments() != null) {
            FramesRequest request = (FramesRequest)getArguments().getSerializable("request");
            UiUtils.checkNotNull(request);
            category = request.getFrameCategory();
        }

        // A new adapter is made on every onCreate; only the fresh-instance branch hands it to the
        // view model constructor.
        FramesSearchAdapter adapter = new FramesSearchAdapter(getContext());

        if (savedInstanceState == null) {
            viewModel = new FramesSearchPageFragmentViewModel(getContext(), category, adapter);
        } else {
            // A restored view model has to be set up again and given a new adapter, because the
            // old adapter was detached in onDestroyView.
            viewModel = (FramesSearchPageFragmentViewModel)savedInstanceState.getSerializable("viewModel");
            viewModel.init();
            viewModel.initAdapter(adapter);
        }

        // Built after the view model in both branches, so the presenter always gets the instance
        // the binding will use.
        presenter = new FramesSearchPagePresenter(getContext(), viewModel, listener);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        FramesSearchPageBaseBinding dataBinding = DataBindingUtil.inflate(inflater, R.layout.frame_fragment_frames_search_page,
                                container, false);

        viewModel.initLayoutManager(getContext());
        // Each new view gets its own adapter because onDestroyView sets the previous one to null.
        viewModel.initAdapter(new FramesSearchAdapter(getContext()));
        dataBinding.setViewModel(viewModel);

        dataBinding.setPresenter(presenter);

        recyclerView = dataBinding.recyclerView;
        layoutChangeListener = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v,
                                       int left,
                                       int top,
                                       int right,
                                       int bottom,
                                       int oldLeft,
                                       int oldTop,
                                       int oldRight,
                                       int oldBottom) {

                // Ignore layouts with empty bounds
                if (left == 0 && top == 0 && right == 0 && bottom == 0) {
                    return;
                }

                // The size passed on is the view's inner area. For example, a width of 1080 with
                // 16 px padding on each side gives 1048.
                if (recyclerView != null && recyclerView.getAdapter() != null) {
                    ((FramesSearchAdapter)recyclerView.getAdapter()).setContainerSize(
                            v.getWidth() - v.getPaddingLeft() - v.getPaddingRight(),
                            v.getHeight() - v.getPaddingTop() - v.getPaddingBottom());
                }
            }
        };

        // Registered on the RecyclerView itself, so v in the callback is that same list.
        dataBinding.recyclerView.addOnLayoutChangeListener(layoutChangeListener);

        // Loading runs on every view creation, including after a restore.
        presenter.loadFrames(getContext(), category);

        return dataBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        if (recyclerView != null) {
            // The anonymous listener refers to this fragment, so it is taken off before the view
            // is destroyed.
            recyclerView.removeOnLayoutChangeListener(layoutChangeListener);
        }

        // Cleared before super so the view model no longer holds the adapter of the dying view.
        viewModel.setAdapter(null);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        listener = null;
        super.onDetach();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stored under the same "viewModel" key that onCreate reads when savedInstanceState is not
        // null.
        outState.putSerializable("viewModel", viewModel);
    }

    /**
     * A callback interface that the host activity or
     * parent fragment of this fragment must implement.
     * This mechanism allows it to be notified of frame clicks.
     */
    public interface OnFramesFragmentListener {
        /**
         * Called when a frame is clicked.
         * @param frame The frame that was clicked.
         */
        void onFrameClicked(final Frame frame);
    }

    /**
     * Wraps the category so it can travel as one Serializable argument; serializing the request
     * also serializes the category it holds.
     */
    static class FramesRequest implements Serializable {
        FramesRequest(FrameCategory frameCategory) {
            mFrameCategory = frameCategory;
        }

        FrameCategory getFrameCategory() {
            return mFrameCategory;
        }

        private FrameCategory mFrameCategory;
    }
}
