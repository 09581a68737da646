/*
 * A dialog fragment base that gets a FirebaseAnalytics instance in onCreate and logs a screen view
 * through XApplication every time it resumes.
 */
package com.selrito.text.controller.fragment;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.selrito.photoframe.application.XApplication;

public abstract class SimpleDialogFragment extends DialogFragment {
    protected FirebaseAnalytics analytics;

    protected void logScreenView() {
        // The screen is named by getName, the full class name including the package.
        XApplication.logScreenView(getContext(), this.getClass().getName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analytics = FirebaseAnalytics.getInstance(getContext().getApplicationContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        logScreenView();
    }
}
