/*
 * Shows a bottom sheet with a gallery choice and a camera choice, and forwards a tap on either to
 * a Listener. The listener is found in onAttach and dropped in onDetach, so clicks reach it only
 * while the sheet is attached.
 */
package com.selrito.photoframe.controller.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.selrito.photo.frame.R;

import app.binding.BottomSheetBaseBinding;

/**
 * Bottom sheet that asks where the photo to add comes from: the gallery or the camera.
 */
public class AddPhotoFragment extends BottomSheetDialogFragment {

    public interface Listener {
        void onGallerySelected();

        void onCameraSelected();
    }

    private Listener listener;

    public static AddPhotoFragment newInstance() {
        return new AddPhotoFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is preferred as the listener, then the parent fragment.
        Fragment parent = getParentFragment();
        // The host context is used when it implements Listener, and the parent fragment is used
        // otherwise. When neither implements it, attaching fails at once with ClassCastException,
        // before any click can happen.
        if (context instanceof Listener) {
            listener = (Listener) context;
        } else if (parent instanceof Listener) {
            listener = (Listener) parent;
        } else {
            throw new ClassCastException("Parent of " + AddPhotoFragment.class.toString()
                    + " must implement " + Listener.class.toString());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the dialog fragment adds the
        // returned root itself.
        BottomSheetBaseBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.frame_fragment_bottom_sheet, container, false);
        binding.galleryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onGallerySelected();
            }
        });
        binding.cameraText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCameraSelected();
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        // Cleared before the superclass call, so the sheet keeps no reference to its host after
        // detaching.
        listener = null;
        super.onDetach();
    }
}
