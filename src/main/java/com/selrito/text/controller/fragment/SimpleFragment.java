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
    public void S0(Bundle savedInstanceState) {
        super.S0(savedInstanceState);
        // Starts false on every creation and is true only between i1 and n1.
        resumed = false;
        analytics = FirebaseAnalytics.getInstance(S().getApplicationContext());
    }

    @Override
    public void i1() {
        resumed = true;
        super.i1();
    }

    @Override
    public void n1() {
        super.n1();
        resumed = false;
        logScreenView();
    }

    /**
     * Null-tolerant so callers can pass menu items that may not have been found or created.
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
        XApplication.logScreenView(S(), this.getClass().getSimpleName());
    }
}
