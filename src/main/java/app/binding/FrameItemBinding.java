/*
 * Binds one frame item: a frame image inside a frame layout, whose selected state and displayed
 * frame come from a view model, with the presenter passed along to BindingAdapters.bindFrame. Both
 * setters and observed property changes set dirty bits and request a rebind. executeBindings then
 * reads the bits once and re-applies only the affected parts. setFrameViewModel registers the
 * model as observed field 0, so its property changes arrive through onFieldChange.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;

import adapters.BindingAdapters;
import com.selrito.frame.controller.view_model.FrameViewModel;
import com.selrito.frame.model.entity.Frame;
import framepresenter.FramePresenter;

public class FrameItemBinding extends FrameBinding  {

    private static final SparseIntArray sViewsWithIds = null;
    private final FrameLayout frameLayout;
    // One bit per variable and observed field; the highest bit requests a full rebind.
    private long dirtyFlags = -1L;

    public FrameItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }
    /**
     * Slot 0 is the root frame layout and slot 1 the image. Their binding tags are cleared after
     * lookup, and invalidateAll schedules the first full pass.
     */
    private FrameItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (ImageView) bindings[1]
            );
        this.frameImage.setTag(null);
        this.frameLayout = (FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x10L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (39 == variableId) {
            setFramePresenter((FramePresenter) variable);
        } else if (54 == variableId) {
            setFrameViewModel((FrameViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFramePresenter(FramePresenter framePresenter) {
        // Bit 0x2 is tested only by the frame mask 0x1b, so a new presenter reloads the frame but
        // leaves the selected state alone.
        this.framePresenter = framePresenter;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }
    @Override
    public void setFrameViewModel(FrameViewModel frameViewModel) {
        updateRegistration(0, frameViewModel);
        this.frameViewModel = frameViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFrameViewModel((FrameViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFrameViewModel(FrameViewModel FrameViewModel, int fieldId) {
        // Id 0 reports that any property may have changed and sets the same bit as a new model.
        // Ids 45 and 20 set 0x4 and 0x8, which feed the selected branch (mask 0x15) and the frame
        // branch (mask 0x1b) respectively. Other ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 45) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 20) {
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
        final FramePresenter framePresenter__ = framePresenter;
        boolean frameViewModelSelected = false;
        final FrameViewModel frameViewModel__ = frameViewModel;
        Frame frameViewModelFrame = null;

        // Example: a change to field 45 sets 0x4. Since 0x4 & 0x15 is nonzero, selection is
        // re-read and applied to both views; since 0x4 & 0x1b is 0, bindFrame is skipped.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x15L) != 0) {
                    // A null model leaves selected false and the frame null, so both views are
                    // deselected and bindFrame receives a null frame.
                    if (frameViewModel__ != null) {
                        // read frameViewModel.selected
                        frameViewModelSelected = frameViewModel__.isSelected();
                    }
            }
            if ((dirtyFlags & 0x1bL) != 0) {
                    if (frameViewModel__ != null) {
                        // read frameViewModel.frame
                        frameViewModelFrame = frameViewModel__.getFrame();
                    }
            }
        }
        // The image and the layout always receive the same selected value.
        if ((dirtyFlags & 0x15L) != 0) {
                this.frameImage.setSelected(frameViewModelSelected);
                this.frameLayout.setSelected(frameViewModelSelected);
        }
        if ((dirtyFlags & 0x1bL) != 0) {
                BindingAdapters.bindFrame(frameImage, framePresenter__, frameViewModelFrame);
        }
    }
}
