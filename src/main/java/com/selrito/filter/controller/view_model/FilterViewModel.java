/*
 * Binding model for one filter choice that wraps a FilterType and exposes its display name. It
 * also holds the preview bitmap, preview alpha, selection flag and busy flag for that choice, and
 * each setter notifies bound views by numeric id. Ids 3, 18 and 40 are the same ones
 * FilterDialogViewModel sends for its matching properties. getObject returns the wrapped type
 * through BaseViewModel.
 */
package com.selrito.filter.controller.view_model;

import android.graphics.Bitmap;

import androidx.databinding.BaseObservable;

import com.selrito.filter.model.entity.FactoryFilter.FilterType;
import com.selrito.photoframe.controller.view_model.BaseViewModel;

public class FilterViewModel extends BaseObservable
        implements BaseViewModel<FilterType> {
    private boolean mApplyingFilter;
    private FilterType mFilterType;
    /**
     * The constructor does not set this field, so it starts at 0.0f, unlike the dialog model's
     * 1.0f.
     */
    private float mPreviewAlpha;
    private boolean mSelected;
    private Bitmap filteredBitmap;

    public FilterViewModel(FilterType filterType) {
        mFilterType = filterType;
    }

    public Bitmap getFilteredBitmap() {
        return filteredBitmap;
    }

    public String getName() {
        // Returns an empty string for types built with the one-argument FilterType constructor.
        return mFilterType.getName();
    }

    public float getPreviewAlpha() {
        return mPreviewAlpha;
    }

    public boolean isApplyingFilter() {
        return mApplyingFilter;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setApplyingFilter(boolean applyingFilter) {
        mApplyingFilter = applyingFilter;
        notifyPropertyChanged(3);
    }

    public void setFilteredBitmap(Bitmap bitmap) {
        filteredBitmap = bitmap;
        notifyPropertyChanged(18);
    }

    public void setPreviewAlpha(float previewAlpha) {
        mPreviewAlpha = previewAlpha;
        notifyPropertyChanged(40);
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
        notifyPropertyChanged(45);
    }

    @Override
    public FilterType getObject() {
        return mFilterType;
    }
}
