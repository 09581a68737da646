/*
 * Holds the state of a category pager screen for data binding: the list of frame categories, a
 * pager adapter, and loading and error flags. Setters raise property-change notifications so bound
 * views update, while initAdapter swaps the adapter without one. Only the category list takes part
 * in Java serialization. The adapter and flags are transient and come back null and false after a
 * restore.
 */
package com.selrito.frame.controller.view_model;

import androidx.databinding.BaseObservable;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.selrito.frame.model.entity.FrameCategory;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class FramesSearchFragmentViewModel extends BaseObservable implements Serializable {
    private transient boolean loading = false, error = false;
    private transient FragmentStatePagerAdapter adapter;

    private List<FrameCategory> mCategories = Collections.emptyList();

    public FramesSearchFragmentViewModel(FragmentStatePagerAdapter adapter) {
        this.adapter = adapter;
    }

    public FragmentStatePagerAdapter getAdapter() {
        return adapter;
    }

    public List<FrameCategory> getCategories() {
        return mCategories;
    }

    public void initAdapter(FragmentStatePagerAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Null counts as empty, since setCategories stores whatever list it is given.
     */
    public boolean isCategoriesEmpty() {
        return mCategories == null || mCategories.isEmpty();
    }

    public boolean isError() {
        return error;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setAdapter(FragmentStatePagerAdapter adapter) {
        this.adapter = adapter;
        notifyPropertyChanged(2);
    }

    public void setCategories(List<FrameCategory> categories) {
        this.mCategories = categories;
        // isCategoriesEmpty reads the same field, so this one change raises two separate
        // notifications.
        notifyPropertyChanged(5);
        notifyPropertyChanged(6);
    }

    public void setError(boolean error) {
        this.error = error;
        notifyPropertyChanged(16);
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        notifyPropertyChanged(27);
    }
}
