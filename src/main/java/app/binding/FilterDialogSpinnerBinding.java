/*
 * Ties the filter dialog views to a FilterDialogViewModel in the same way as the other filter
 * dialog bindings, but locates the spinner container in slot 4 and the filter list in slot 5. The
 * image follows the model's filtered bitmap, the progress bar in slot 3 follows whether a filter
 * is being applied, and both progress bars receive the accent color when the whole binding is
 * invalidated.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selrito.photo.frame.R;

public class FilterDialogSpinnerBinding extends FilterDialogBinding  {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_loading_spinner, 4);
        sViewsWithIds.put(R.id.rv_filters, 5);
    }
    // views
    @NonNull
    private final ProgressBar mboundView3;

    public FilterDialogSpinnerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private FilterDialogSpinnerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[4] is cast to RelativeLayout and bindings[5] to RecyclerView, matching
        // sViewsWithIds above; swapping one without the other would throw ClassCastException at
        // construction.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ProgressBar) bindings[1]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            );
        this.image.setTag(null);
        this.progress.setTag(null);
        this.mboundView3 = (ProgressBar) bindings[3];
        this.mboundView3.setTag(null);
        this.contentLayout.setTag(null);
        setRootTag(root);
        // Schedules the first pass; until it runs, hasPendingBindings reports true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with the full-refresh bit 0x8, which every mask in
                // executeBindings includes.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (54 == variableId) {
            setViewModel((com.selrito.filter.controller.view_model.FilterDialogViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable com.selrito.filter.controller.view_model.FilterDialogViewModel ViewModel) {
        // Passing null unregisters the old model; executeBindings then clears the image and passes
        // false for the progress bar's visibility.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces the change under id 54, the same id setVariable accepts, to anything observing
        // this binding.
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.selrito.filter.controller.view_model.FilterDialogViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.selrito.filter.controller.view_model.FilterDialogViewModel ViewModel, int fieldId) {
        // Id 0 from the model marks it as wholly changed (0x1), so both the bitmap and the
        // applyingFilter value are read again.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 18) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are snapshotted and cleared in one locked step; bits set while views update
            // stay for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.Bitmap viewModelFilteredBitmap = null;
        com.selrito.filter.controller.view_model.FilterDialogViewModel viewModel = this.viewModel;
        boolean viewModelApplyingFilter = false;

        if ((dirtyFlags & 0xfL) != 0) {


                // 0xb is 0x1, 0x2 and 0x8: a new model, a new bitmap, or a full refresh.
                if ((dirtyFlags & 0xbL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.filteredBitmap
                            viewModelFilteredBitmap = viewModel.getFilteredBitmap();
                        }
                }
                // 0xd is 0x1, 0x4 and 0x8: a new model, an applyingFilter change, or a full
                // refresh.
                if ((dirtyFlags & 0xdL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.applyingFilter
                            viewModelApplyingFilter = viewModel.isApplyingFilter();
                        }
                }
        }
        // batch finished
        if ((dirtyFlags & 0xbL) != 0) {

            this.image.setImageBitmap(viewModelFilteredBitmap);
        }
        // Colors depend on nothing in the model, so only the full-refresh bit reapplies them.
        if ((dirtyFlags & 0x8L) != 0) {

            adapters.BindingAdapters.setProgressColor(this.progress, ViewDataBinding.getColorFromResource(this.progress, R.color.colorAccent));
            adapters.BindingAdapters.setProgressColor(this.mboundView3, ViewDataBinding.getColorFromResource(this.mboundView3, R.color.colorAccent));
        }
        if ((dirtyFlags & 0xdL) != 0) {

            adapters.BindingAdapters.setVisible(this.mboundView3, viewModelApplyingFilter);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.filteredBitmap
        flag 2 (0x4L): viewModel.applyingFilter
        flag 3 (0x8L): null
    flag mapping end*/
}
