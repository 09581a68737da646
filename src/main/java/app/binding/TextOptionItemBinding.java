/*
 * Binds one text option item to a TextOptionViewModel: the TextView in slot 1 shows the model's
 * name and the ImageView in slot 2 gets the model's selected value through the visibility adapter.
 * setViewModel and the model's property callbacks set bits in mDirtyFlags, and executeBindings
 * consumes them, updating the text and image only when their own bits are set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class TextOptionItemBinding extends TextOptionBinding  {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No view is found by id alone; all three slots are filled from the layout's binding tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;

    public TextOptionItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private TextOptionItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the LinearLayout, becomes the inherited root field.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[0]
            );
        this.root.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Only 0x8 remains pending; it is in both the 0xb and 0xd masks, so text and image
                // are both refreshed.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (54 == variableId) {
            setViewModel((com.selrito.text.controller.view_model.TextOptionViewModel) variable);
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
    public void setViewModel(@Nullable com.selrito.text.controller.view_model.TextOptionViewModel ViewModel) {
        // Moves the listener to the new model before storing it, so only the current model's
        // changes arrive in onFieldChange.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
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
                return onChangeViewModel((com.selrito.text.controller.view_model.TextOptionViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.selrito.text.controller.view_model.TextOptionViewModel ViewModel, int fieldId) {
        // Id 0 marks the whole model (0x1), id 29 the name (0x2) and id 45 the selected flag
        // (0x4); 45 is also the id FontItemBinding maps to its selected flag.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 29) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 45) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // Other property ids return false and cause no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelName = null;
        com.selrito.text.controller.view_model.TextOptionViewModel viewModel = this.viewModel;
        boolean viewModelSelected = false;

        if ((dirtyFlags & 0xfL) != 0) {


                if ((dirtyFlags & 0xbL) != 0) {

                        // A null model leaves the name null and selected false.
                        if (viewModel != null) {
                            // read viewModel.name
                            viewModelName = viewModel.getName();
                        }
                }
                if ((dirtyFlags & 0xdL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.selected
                            viewModelSelected = viewModel.isSelected();
                        }
                }
        }
        // batch finished
        if ((dirtyFlags & 0xbL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelName);
        }
        // Example: a name change sets 0x2; 0x2 & 0xb is 2, so the text updates, and 0x2 & 0xd is
        // 0, so the image is left alone.
        if ((dirtyFlags & 0xdL) != 0) {

            adapters.BindingAdapters.setVisible(this.mboundView2, viewModelSelected);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.name
        flag 2 (0x4L): viewModel.selected
        flag 3 (0x8L): null
    flag mapping end*/
}
