package com.selrito.text.controller.fragment;

import android.os.Bundle;

import androidx.fragment.app.d_2;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.selrito.photoframe.application.XApplication;

public abstract class SimpleDialogFragment extends d_2 {
    protected FirebaseAnalytics analytics;

    protected void logScreenView() {
        // Logs the full class name, while SimpleFragment logs only the simple name.
        XApplication.logScreenView(S(), this.getClass().getName());
    }

    @Override
    public void S0(Bundle savedInstanceState) {
        super.S0(savedInstanceState);
        // Analytics is obtained with the application context so it does not keep the fragment's
        // host alive.
        analytics = FirebaseAnalytics.getInstance(S().getApplicationContext());
    }

    @Override
    public void n1() {
        super.n1();
        logScreenView();
    }
}
