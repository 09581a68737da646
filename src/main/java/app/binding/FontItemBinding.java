/*
 * Binds a font list item to a FontViewModel by mirroring the model's selected flag onto the
 * FrameLayout held in slot 1. setFontViewModel and property callbacks from the model set bits in
 * mDirtyFlags, and executeBindings clears them and applies setSelected.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.selrito.photo.frame.R;

public class FontItemBinding extends FontFragmentBinding  {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The font TextView has no bound expression, so it is found by id and placed in slot 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_font, 2);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;

    public FontItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private FontItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 becomes the inherited container field and slot 2 the TextView; slot 1 is kept in
        // this class.
        super(bindingComponent, root, 1
            , (FrameLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            );
        this.container.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[1];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit; the 0x7 mask covers it, so the next pass sets the
                // selected state.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 54 is routed to setFontViewModel; other ids return false.
        if (54 == variableId) {
            setFontViewModel((com.selrito.text.controller.view_model.FontViewModel) variable);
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
    public void setFontViewModel(@Nullable com.selrito.text.controller.view_model.FontViewModel FontViewModel) {
        // Moves the listener to the new model first, so only its property changes reach
        // onFieldChange.
        updateRegistration(0, FontViewModel);
        this.fontViewModel = FontViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFontViewModel((com.selrito.text.controller.view_model.FontViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFontViewModel(com.selrito.text.controller.view_model.FontViewModel FontViewModel, int fieldId) {
        // Id 0 marks the whole model (0x1) and id 45 the selected property (0x2); both lead to the
        // same update since the mask is 0x7.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 45) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // Other properties return false and cause no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.selrito.text.controller.view_model.FontViewModel fontViewModel = this.fontViewModel;
        boolean fontViewModelSelected = false;

        // Every bit re-reads selected, and a null model yields false, so the item is shown
        // unselected.
        if ((dirtyFlags & 0x7L) != 0) {


                if (fontViewModel != null) {
                    // read fontViewModel.selected
                    fontViewModelSelected = fontViewModel.isSelected();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            this.mboundView0.setSelected(fontViewModelSelected);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fontViewModel
        flag 1 (0x2L): fontViewModel.selected
        flag 2 (0x4L): null
    flag mapping end*/
}
