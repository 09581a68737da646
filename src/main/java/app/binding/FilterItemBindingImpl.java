/*
 * Binds one filter item's views to a FilterViewModel: the preview bitmap and its alpha, the
 * selected state of a frame, a progress bar and the filter name. setViewModel and field
 * notifications set bits in dirtyFlags. executeBindings snapshots and clears those bits, reads
 * only the flagged values and updates the matching views. Bit 0x40 from invalidateAll also applies
 * the accent tint to the progress bar.
 */
package app.binding;

import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.selrito.filter.controller.view_model.FilterViewModel;

import adapters.BindingAdapters;

public class FilterItemBindingImpl extends FilterItemBinding {

    private static final SparseIntArray sIncludes = null;
    /**
     * The constructor replaces this with 0x40 through invalidateAll(), so the -1 only holds until
     * construction finishes.
     */
    private long dirtyFlags = -1L;
    private final FrameLayout frameContainer;
    private final ProgressBar progressBar;

    public FilterItemBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, null, sIncludes));
    }

    /**
     * Field id 0 maps to 0x1, 45 to 0x2 (selected), 40 to 0x4 (alpha), 18 to 0x8 (bitmap), 3 to
     * 0x10 (applying flag) and 29 to 0x20 (name). Any other id returns false.
     */
    private boolean markDirtyField(FilterViewModel object, int field) {
        if (field == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        } else if (field == 45) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        } else if (field == 40) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        } else if (field == 18) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        } else if (field == 3) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        } else if (field == 29) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(FilterViewModel ViewModel) {
        updateRegistration(0, ViewModel);
        filterViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (54 == variableId) {
            setViewModel((FilterViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Flags are swapped out under the lock, so bits set during the pass are kept for the next
        // one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        FilterViewModel ViewModel = filterViewModel;

        String FilterViewModelName = null;
        boolean selected = false;
        boolean applyingFilter = false;
        Bitmap filteredBitmap = null;
        // With a null view model these defaults are applied: alpha 0f makes the image fully
        // transparent, the bitmap is null, the frame is unselected and the progress bar is hidden.
        float previewAlpha = 0f;
        // 0x7f is every bit. Example: field id 40 sets 0x4, and 0x4 & 0x45 is non-zero, so only
        // previewAlpha is read and applied; the bitmap, selection, progress and name masks all
        // miss.
        if ((dirtyFlags & 0x7fL) != 0) {

            if ((dirtyFlags & 0x49L) != 0) {

                    if (ViewModel != null) {
                        // read ViewModel.filteredBitmap
                        filteredBitmap = ViewModel.getFilteredBitmap();
                    }
            }
            if ((dirtyFlags & 0x43L) != 0) {

                    if (ViewModel != null) {
                        // read ViewModel.selected
                        selected = ViewModel.isSelected();
                    }
            }
            if ((dirtyFlags & 0x61L) != 0) {

                    if (ViewModel != null) {
                        // read ViewModel.name
                        FilterViewModelName = ViewModel.getName();
                    }
            }
            if ((dirtyFlags & 0x45L) != 0) {

                    if (ViewModel != null) {
                        // read ViewModel.previewAlpha
                        previewAlpha = ViewModel.getPreviewAlpha();
                    }
            }
            if ((dirtyFlags & 0x51L) != 0) {

                    if (ViewModel != null) {
                        // read ViewModel.applyingFilter
                        applyingFilter = ViewModel.isApplyingFilter();
                    }
            }
        }
        if ((dirtyFlags & 0x45L) != 0) {

            // View.setAlpha(float) is available only from API 11, so older builds keep the image's
            // current alpha.
            if (getBuildSdkInt() >= 11) {
                filterImage.setAlpha(previewAlpha);
            }
        }
        if ((dirtyFlags & 0x49L) != 0) {

            filterImage.setImageBitmap(filteredBitmap);
        }
        if ((dirtyFlags & 0x43L) != 0) {

            frameContainer.setSelected(selected);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            BindingAdapters.setVisible(progressBar, applyingFilter);
        }
        if ((dirtyFlags & 0x40L) != 0) {

            BindingAdapters.setProgressTint(progressBar, getColorFromResource(progressBar, com.selrito.photo.frame.R.color.colorAccent));
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // A null name is passed through unchanged.
            TextViewBindingAdapter.setText(filterName, FilterViewModelName);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return markDirtyField((FilterViewModel) object, fieldId);
    }

    /**
     * mapBindings returns five views. Indices 2, 0 and 4 are the image, container and name views
     * stored by the superclass, index 1 is the selectable frame and index 3 is the progress bar.
     */
    private FilterItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (ImageView) bindings[2]
            , (FrameLayout) bindings[0]
            , (TextView) bindings[4]
            );
        this.filterImage.setTag(null);
        this.filterContainer.setTag(null);
        this.frameContainer = (FrameLayout) bindings[1];
        this.frameContainer.setTag(null);
        this.progressBar = (ProgressBar) bindings[3];
        this.progressBar.setTag(null);
        this.filterName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
