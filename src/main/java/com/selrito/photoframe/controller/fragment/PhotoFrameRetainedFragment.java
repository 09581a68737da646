package com.selrito.photoframe.controller.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.selrito.photoframe.model.PhotoFrameProject;

/**
 * Fragment without a view, kept across configuration changes, that holds the editor's project
 * with its bitmaps.
 */
public class PhotoFrameRetainedFragment extends Fragment {
    private PhotoFrameProject project;

    public static PhotoFrameRetainedFragment newInstance() {
        return new PhotoFrameRetainedFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes. The project and its bitmaps survive
        // without being reloaded.
        setRetainInstance(true);
    }

    public PhotoFrameProject getProject() {
        return project;
    }

    public void setProject(PhotoFrameProject project) {
        this.project = project;
    }
}
