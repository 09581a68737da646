/*
 * Shows a list of inline frames with one frame preselected; the caller passes that frame in a
 * serializable Request. onAttach finds the click listener on the host activity or parent fragment.
 * onCreate reads the frame, creates or restores the view model, and then builds the presenter with
 * that listener. onCreateView binds a fresh adapter and layout manager, adds item spacing and asks
 * the presenter to load frames. onDestroyView clears the adapter, and onSaveInstanceState
 * serializes the view model under "viewModel".
 */
package com.selrito.frame.controller.fragment;

import framepresenter.InlineFramesPresenter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.binding.InlineFramesBaseBinding;

import com.selrito.frame.controller.view_model.InlineFramesFragmentViewModel;
import com.selrito.frame.model.entity.Frame;
import com.selrito.photo.frame.R;
import com.selrito.text.controller.fragment.SimpleFragment;

import java.io.Serializable;

import decoration.SpacingItemDecoration;

import app.util.UiUtils;

import inlineframes.InlineFramesAdapter;

/**
 * Fragment for displaying inline frames.
 */
public class InlineFramesFragment extends SimpleFragment {
    private InlineFramesFragmentViewModel viewModel;
    private InlineFramesPresenter presenter;

    /**
     * Taken from the host activity or parent fragment in onAttach and passed to the presenter;
     * null after onDetach.
     */
    private OnFragmentListener listener;
    /**
     * Comes from the request on first creation; after a restore it is replaced by the value the
     * saved view model carries.
     */
    private Frame selectedFrame;

    public InlineFramesFragment() {

    }

    /**
     * The request sits in the arguments, which the framework keeps, so onCreate can read the frame
     * back under "request".
     */
    public static InlineFramesFragment newInstance(final Request request) {
        InlineFramesFragment fragment = new InlineFramesFragment();

        Bundle arguments = new Bundle();
        arguments.putSerializable("request", request);
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The activity is checked before the parent fragment; when neither implements
        // OnFragmentListener, attaching fails with ClassCastException.
        if (context instanceof OnFragmentListener) {
            listener = (OnFragmentListener)context;
        } else {
            Fragment parent = getParentFragment();
            if (!(parent instanceof OnFragmentListener)) {
                throw new ClassCastException("Parent of " + InlineFramesFragment.class.toString() +
                        " must implement " + OnFragmentListener.class.toString());
            }

            listener = (OnFragmentListener)parent;
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(false);

        if (getArguments() != null) {
            Request request = (Request)getArguments().getSerializable("request");
            UiUtils.checkNotNull(request);
            selectedFrame = request.getFrame();
        }

        InlineFramesAdapter adapter = new InlineFramesAdapter();

        if (savedInstanceState == null) {
            // The view model is created before the presenter in both branches, so the presenter
            // receives the instance the binding later uses.
            viewModel = new InlineFramesFragmentViewModel(getContext(), selectedFrame, adapter);

            presenter = new InlineFramesPresenter(getContext(), viewModel, listener);
        } else {
            viewModel = (InlineFramesFragmentViewModel)savedInstanceState.getSerializable("viewModel");
            // On restore, the arguments were already read above, but this overwrites selectedFrame
            // with the view model's saved value.
            selectedFrame = viewModel.getSelectedFrame();
            viewModel.initAdapter(adapter);

            presenter = new InlineFramesPresenter(getContext(), viewModel, listener);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        InlineFramesBaseBinding dataBinding = DataBindingUtil.inflate(inflater,
                R.layout.frame_fragment_inline_frames,
                container, false);

        viewModel.initLayoutManager(getContext());
        // A new adapter is needed for each view because onDestroyView sets the old one to null.
        viewModel.initAdapter(new InlineFramesAdapter());

        dataBinding.setViewModel(viewModel);

        dataBinding.setPresenter(presenter);

        // The (int) cast drops any fractional pixel from the converted 8 dp, so for example 16.5
        // becomes 16.
        dataBinding.recyclerView.addItemDecoration(
                new SpacingItemDecoration((int) UiUtils.dpToPx(getContext(), 8.0F))
        );

        // Frames are requested again on every view creation, including after a restore.
        presenter.loadFrames(getContext());

        return dataBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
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

        // Uses the key that onCreate reads back when savedInstanceState is not null.
        outState.putSerializable("viewModel", viewModel);
    }

    /**
     * A callback interface that the host activity or
     * parent fragment of this fragment must implement.
     * This mechanism allows it to be notified of frame clicks.
     */
    public interface OnFragmentListener {
        void onFrameClicked(final Frame frame);
    }

    /**
     * Serializable request object required
     * for instantiating a {@link InlineFramesFragment}.
     */
    public static class Request implements Serializable {
        /**
         * The held frame is serialized along with the request when the arguments are saved.
         */
        public Request(Frame frame) {
            mFrame = frame;
        }

        public Frame getFrame() {
            return mFrame;
        }

        private Frame mFrame;
    }
}
