/*
 * Holds the image state of a filter dialog for data binding: the loaded original, an unfiltered
 * base that collects committed filters, the filtered preview, and a spare ARGB_8888 bitmap of the
 * same size. onBitmapLoaded must run before applyFilter, because applyFilter dereferences
 * filteredBitmap. applyFilter commits the preview into the base. restoreUnfilteredBitmap drops the
 * preview, and restoreOriginalBitmap also drops every committed filter. Each setter notifies bound
 * views through a numeric property id. Every field is transient, so serialization keeps none of
 * this state.
 */
package com.selrito.filter.controller.view_model;

import android.graphics.Bitmap;

import androidx.databinding.BaseObservable;

import com.selrito.filter.model.entity.FactoryFilter.FilterType;

import java.io.Serializable;

public class FilterDialogViewModel extends BaseObservable implements Serializable {
    private transient Bitmap originalBitmap;
    private transient Bitmap unfilteredBitmap;
    private transient Bitmap filteredBitmap;
    private transient Bitmap renderscriptReservedBitmap;
    private transient FilterType filterTypeSelected;
    /**
     * Keeps the last non-null selection, and only resetFilterTypeSelected clears it.
     */
    private transient FilterType lastFilterTypeSelected;

    private transient boolean applyingFilter;
    private transient float previewAlpha;

    public FilterDialogViewModel() {
        applyingFilter = false;
        previewAlpha = 1.0f;
        filterTypeSelected = null;
    }

    public void applyFilter() {
        // Keep a copy of the current filtered result as the new unfiltered base.
        setUnfilteredBitmap(filteredBitmap.copy(filteredBitmap.getConfig(), false));
        resetFilterTypeSelected();
    }

    public FilterType getFilterTypeSelected() {
        return filterTypeSelected;
    }

    public Bitmap getFilteredBitmap() {
        return filteredBitmap;
    }

    public FilterType getLastFilterTypeSelected() {
        return lastFilterTypeSelected;
    }

    public Bitmap getOriginalBitmap() {
        return originalBitmap;
    }

    public float getPreviewAlpha() {
        return previewAlpha;
    }

    public Bitmap getRenderscriptReservedBitmap() {
        return renderscriptReservedBitmap;
    }

    public Bitmap getUnfilteredBitmap() {
        return unfilteredBitmap;
    }

    public boolean isApplyingFilter() {
        return applyingFilter;
    }

    /**
     * All three slots then share the same Bitmap instance until a later setFilteredBitmap call
     * replaces the preview.
     */
    public void onBitmapLoaded(Bitmap bitmap) {
        setOriginalBitmap(bitmap);
        setUnfilteredBitmap(bitmap);
        setFilteredBitmap(bitmap);
        // A new spare bitmap is allocated on every load, sized to the newly loaded image.
        renderscriptReservedBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
    }

    public void resetFilterTypeSelected() {
        lastFilterTypeSelected = null;
        filterTypeSelected = null;
        notifyPropertyChanged(17);
    }

    public void restoreOriginalBitmap() {
        setUnfilteredBitmap(originalBitmap);
        setFilteredBitmap(originalBitmap);
        resetFilterTypeSelected();
        // setFilteredBitmap has already sent id 18, so bound views receive it twice.
        notifyPropertyChanged(18);
    }

    public void restoreUnfilteredBitmap() {
        setFilteredBitmap(unfilteredBitmap);
        // Passing null clears the current selection but leaves lastFilterTypeSelected unchanged,
        // because setFilterTypeSelected records only non-null values.
        setFilterTypeSelected(null);
        notifyPropertyChanged(18);
    }

    public void setApplyingFilter(boolean applyingFilter) {
        this.applyingFilter = applyingFilter;
        notifyPropertyChanged(3);
    }

    public void setFilterTypeSelected(FilterType filterTypeSelected) {
        this.filterTypeSelected = filterTypeSelected;
        // A null selection never overwrites the remembered last choice.
        if (filterTypeSelected != null) {
            lastFilterTypeSelected = filterTypeSelected;
        }
        notifyPropertyChanged(17);
    }

    public void setFilteredBitmap(Bitmap filteredBitmap) {
        this.filteredBitmap = filteredBitmap;
        notifyPropertyChanged(18);
    }

    public void setOriginalBitmap(Bitmap originalBitmap) {
        this.originalBitmap = originalBitmap;
        notifyPropertyChanged(33);
    }

    public void setPreviewAlpha(float alpha) {
        previewAlpha = alpha;
        notifyPropertyChanged(40);
    }

    public void setUnfilteredBitmap(Bitmap unfilteredBitmap) {
        this.unfilteredBitmap = unfilteredBitmap;
        notifyPropertyChanged(53);
    }
}
