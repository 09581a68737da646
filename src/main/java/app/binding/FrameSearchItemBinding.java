/*
 * Binds one cell of the frames grid from a FrameViewModel and a FramePresenter. The outer
 * FrameLayout takes the model's new width and height, and the image shows the model's frame
 * through BindingAdapters.bindFrame, which also wires taps to the presenter. Only the view model
 * is observed, and its change notices become bits of dirtyFlags; setting the presenter just marks
 * its own bit. executeBindings reads all model values once, then redoes only the parts whose bits
 * are set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;

import adapters.BindingAdapters;
import com.selrito.frame.controller.view_model.FrameViewModel;
import com.selrito.frame.model.entity.Frame;
import framepresenter.FramePresenter;

/**
 * Binds one cell of the catalogue grid: the cell takes the view model's new size, and the image
 * shows its frame through the presenter.
 */
public class FrameSearchItemBinding extends FrameBinding  {

    private static final SparseIntArray sViewsWithIds = null;
    private final FrameLayout frameLayout;
    // Bits: 0x1 view model, 0x2 presenter, 0x4 new size, 0x8 frame, 0x10 full rebind.
    private long dirtyFlags = -1L;

    public FrameSearchItemBinding(DataBindingComponent bindingComponent, View root) {
        // Two bound views: index 0 is the outer layout, and index 1 is the image, which the base
        // class holds as frameImage.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }
    private FrameSearchItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field, slot 0, for the view model.
        super(bindingComponent, root, 1
            , (ImageView) bindings[1]
            );
        this.frameImage.setTag(null);
        this.frameLayout = (FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value with the full-rebind bit alone and schedules the first
        // pass.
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
        // Id 39 is the presenter and 54 the view model; other ids are refused with false.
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
        // The presenter is stored without being observed, so only a new setFramePresenter call
        // rebinds the click handling.
        this.framePresenter = framePresenter;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }
    @Override
    public void setFrameViewModel(FrameViewModel frameViewModel) {
        // Slot 0 observes the model, so its change notices reach onFieldChange.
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
        // Field 0 means the whole model changed, 30 and 31 each mark the new size, and 20 marks
        // the frame. Any other field returns false and triggers nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 30 || fieldId == 31) {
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
            // The bits are read and cleared under the lock, so changes during this pass are kept
            // for the next one.
            this.dirtyFlags = 0;
        }
        final FramePresenter framePresenter__ = framePresenter;
        final FrameViewModel frameViewModel__ = frameViewModel;
        int frameViewModelNewWidth = 0;
        int frameViewModelNewHeight = 0;
        Frame frameViewModelFrame = null;

        // With no model, the size stays 0 by 0 and the frame stays null.
        if (frameViewModel__ != null) {
            frameViewModelNewWidth = frameViewModel__.getNewWidth();
            frameViewModelNewHeight = frameViewModel__.getNewHeight();
            frameViewModelFrame = frameViewModel__.getFrame();
        }
        // 0x15 is model, new size or full rebind. A size change alone (0x4) therefore resizes the
        // cell without reloading the image.
        if ((dirtyFlags & 0x15L) != 0) {
                ViewGroup.LayoutParams layoutParams = this.frameLayout.getLayoutParams();
                layoutParams.width = frameViewModelNewWidth;
                layoutParams.height = frameViewModelNewHeight;
                this.frameLayout.setLayoutParams(layoutParams);
        }
        // 0x1b is model, presenter, frame or full rebind, so a presenter change rebinds the image
        // and its click handler but leaves the size alone. A null frame or presenter leaves the
        // image with no click handler.
        if ((dirtyFlags & 0x1bL) != 0) {
                BindingAdapters.bindFrame(frameImage, framePresenter__, frameViewModelFrame);
        }
    }
}
