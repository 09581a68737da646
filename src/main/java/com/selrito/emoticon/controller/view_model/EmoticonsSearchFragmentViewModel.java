/*
 * Holds the observable state of the category search screen: a pager adapter, the list of emoticon
 * categories, and loading and error flags. Only the category list is serialized; the adapter and
 * flags are transient, and initAdapter puts the adapter back without notifying, while setAdapter
 * notifies. Setting the categories fires two property changes, ids 14 and 15, so views bound to
 * either re-read.
 */
package com.selrito.emoticon.controller.view_model;

import androidx.databinding.BaseObservable;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.selrito.emoticon.model.entity.EmoticonsCategory;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class EmoticonsSearchFragmentViewModel extends BaseObservable implements Serializable {
    private transient FragmentStatePagerAdapter adapter;
    private List<EmoticonsCategory> mEmoticonsCategories = Collections.emptyList();
    private transient boolean error = false;
    private transient boolean loading = false;

    public EmoticonsSearchFragmentViewModel(FragmentStatePagerAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    public FragmentStatePagerAdapter getAdapter() {
        return adapter;
    }

    public List<EmoticonsCategory> getEmoticonsCategories() {
        return mEmoticonsCategories;
    }

    public void initAdapter(FragmentStatePagerAdapter adapter) {
        this.adapter = adapter;
    }

    public boolean isEmoticonsCategoriesEmpty() {
        // Treats null as empty, which covers a null passed to setEmoticonsCategories.
        return mEmoticonsCategories == null || mEmoticonsCategories.isEmpty();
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

    public void setEmoticonsCategories(List<EmoticonsCategory> emoticonsCategories) {
        mEmoticonsCategories = emoticonsCategories;
        notifyPropertyChanged(14);
        notifyPropertyChanged(15);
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
