/*
 * Binds the share screen to its view model. The current bitmap goes to the image view, and the
 * saving flag drives the progress bar through BindingAdapters. Change notices set bits in
 * dirtyFlags and request a rebind. executeBindings clears those bits under the lock and updates
 * only the views whose mask matches. Bits: 0x1 is a new view model or all its fields, 0x4 the
 * current image, 0x8 the saving flag, 0x10 a full invalidation. The presenter is stored but sets
 * no bit.
 */
package app.binding;

import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;

import com.selrito.photoframe.controller.view_model.ShareFragmentViewModel;

import adapters.BindingAdapters;
import share.SharePresenter;

public class ShareFragmentBindingImpl extends ShareFragmentBinding {

    private static final SparseIntArray VIEW_IDS = null;
    private long dirtyFlags = -1L;

    public ShareFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills three slots, which the private constructor casts in order to frame
        // layout, image view and progress bar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, VIEW_IDS));
    }
    private ShareFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (FrameLayout) bindings[0]
                , (ImageView) bindings[1]
                , (ProgressBar) bindings[2]
        );
        // Clears the tags that mapBindings used to locate each view.
        this.frameLayout.setTag(null);
        this.imageView.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites all pending bits. 0x10 is in every mask below, so one pass rereads both
            // properties and applies the tint.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // An unknown id returns false. 54 is the id that setViewModel reports.
        if (39 == variableId) {
            setPresenter((SharePresenter) variable);
        } else if (54 == variableId) {
            setViewModel((ShareFragmentViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return updateViewModelFlag(((ShareFragmentViewModel) object), fieldId);
        }
        return false;
    }
    private boolean updateViewModelFlag(
            ShareFragmentViewModel ViewModel, int fieldId) {
        // Id 0 shares the bit of a new view model, so both the image and the progress bar are
        // refreshed.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 10) {
            // current image
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 44) {
            // saving temp file
            synchronized(this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Bitmap viewModelCurrentImage = null;
        boolean viewModelSavingTempFile = false;
        ShareFragmentViewModel viewModel = this.viewModel;
        // 0x1d is 0x1|0x4|0x8|0x10, and each read below uses a narrower mask. For example, a
        // saving-flag change sets only 0x8. That matches 0x19 but not 0x15, so the bitmap is
        // neither reread nor reset.
        if ((dirtyFlags & 0x1dL) != 0) {


            if (((dirtyFlags & 0x15L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.currentImage
                        viewModelCurrentImage = viewModel.getCurrentImage();
                    }
            }
            if (((dirtyFlags & 0x19L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.savingTempFile
                        viewModelSavingTempFile = viewModel.isSavingTempFile();
                    }
            }
        }
        // A null view model leaves the locals at null and false, and those values are still
        // applied to the views.
        if ((dirtyFlags & 0x15L) != 0) {

            this.imageView.setImageBitmap(viewModelCurrentImage);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            BindingAdapters.setProgressVisible(this.progressBar, viewModelSavingTempFile);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // The tint comes from a color resource and does not depend on the view model, so it is
            // applied only once after invalidateAll.
            BindingAdapters.setProgressTint(this.progressBar, getColorFromResource(this.progressBar, com.selrito.photo.frame.R.color.colorAccent));
        }
    }
    @Override
    public void setPresenter(SharePresenter Presenter) {
        // Sets no dirty bit and requests no rebind; the value matters only where the field is read
        // later.
        this.presenter = Presenter;
    }
    @Override
    public void setViewModel(ShareFragmentViewModel ViewModel) {
        // Moves change observation to the new view model as local field 0.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }
}
