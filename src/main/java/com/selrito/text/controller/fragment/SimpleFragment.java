/*
 * A fragment base that tracks whether it is resumed, gets a FirebaseAnalytics instance in
 * onCreate, and logs a screen view under the class's simple name every time it resumes.
 */
package com.selrito.text.controller.fragment;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.selrito.photoframe.application.XApplication;

public abstract class SimpleFragment extends Fragment {
    protected boolean resumed;
    protected FirebaseAnalytics analytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts false on every creation and is true only between onResume and onPause.
        resumed = false;
        analytics = FirebaseAnalytics.getInstance(getContext().getApplicationContext());
    }

    @Override
    public void onPause() {
        // The flag is cleared before the base pause runs.
        resumed = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is set after the base resume and before the screen view is logged.
        resumed = true;
        logScreenView();
    }

    /**
     * A null menu item is ignored, so callers can pass a lookup result without checking it first.
     */
    protected void setMenuItemEnabled(final MenuItem menuItem, boolean enabled) {
        if (menuItem == null) {
            return;
        }
        menuItem.setEnabled(enabled);
    }

    protected void setMenuItemVisible(final MenuItem menuItem, boolean visible) {
        if (menuItem == null) {
            return;
        }
        menuItem.setVisible(visible);
    }

    protected void logScreenView() {
        XApplication.logScreenView(getContext(), this.getClass().getSimpleName());
    }
}
