/*
 * Holds the view model, presenter and listener shared by subclasses. It clears the listener on
 * detach and saves the Serializable view model under "viewModel", where subclasses' onCreate reads
 * it back.
 */
package com.selrito.text.controller.fragment;

import android.os.Bundle;

import java.io.Serializable;

public abstract class SimpleBindingFragment<VM extends Serializable, P, L> extends SimpleFragment {
    VM viewModel;
    P presenter;
    L listener;

    @Override
    public void onDetach() {
        listener = null;
        super.onDetach();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("viewModel", viewModel);
    }
}
