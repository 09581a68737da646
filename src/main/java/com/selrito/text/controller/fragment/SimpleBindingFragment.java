package com.selrito.text.controller.fragment;

import android.os.Bundle;

import java.io.Serializable;

public abstract class SimpleBindingFragment<VM extends Serializable, P, L> extends SimpleFragment {
    VM viewModel;
    P presenter;
    L listener;

    /**
     * The listener is dropped on detach so the fragment keeps no reference to its host.
     */
    @Override
    public void a1() {
        listener = null;
        super.a1();
    }

    /**
     * The view model is saved under "viewModel", the key the subclasses read back when recreating.
     */
    @Override
    public void o1(Bundle outState) {
        super.o1(outState);
        outState.putSerializable("viewModel", viewModel);
    }
}
