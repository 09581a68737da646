/*
 * Binds one layer item to a LayerViewModel: the thumbnail, the selected state, and whether the
 * layer is touchable. Touchability is shown by enabling layerFrame and mboundView4 and by showing
 * mboundView3 only when the layer is not touchable. Setters and field notifications set bits in
 * dirtyFlags; executeBindings snapshots and clears them, then re-reads only the flagged values.
 */
package app.binding;

import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selrito.photoframe.controller.view_model.LayerViewModel;
import com.selrito.photoframe.view.LayerImageView;

import adapters.BindingAdapters;

public class LayerItemBindingImpl extends LayerItemBinding {

    private static final SparseIntArray sIncludes = null;
    private final FrameLayout mboundView2;
    private final FrameLayout mboundView3;
    private final ImageView mboundView4;
    /**
     * Overwritten with 0x8 by invalidateAll() in the constructor.
     */
    private long dirtyFlags = -1L;

    public LayerItemBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, null, sIncludes));
    }

    /**
     * Field id 52 sets 0x2 (touchable) and 45 sets 0x4 (selected). No field id reaches the
     * thumbnail mask 0x9, so the thumbnail refreshes only on a new view model or invalidateAll.
     */
    private boolean markDirtyField(LayerViewModel object, int field) {
        if (field == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        } else if (field == 52) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        } else if (field == 45) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(LayerViewModel ViewModel) {
        updateRegistration(0, ViewModel);
        layerViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LayerViewModel ViewModel = layerViewModel;

        Bitmap thumbnail = null;
        boolean selected = false;
        boolean touchable = false;
        boolean notTouchable = false;

        // 0xf covers all four bits. Example: field id 52 sets 0x2, and 0x2 & 0xb is non-zero, so
        // isTouchable() is read; 0x9 and 0xd miss, so the thumbnail and selection stay as they
        // are.
        if ((dirtyFlags & 0xfL) != 0) {

            if ((dirtyFlags & 0x9L) != 0) {

                    if (ViewModel != null) {
                        // read ViewModel.thumbnail
                        thumbnail = ViewModel.getThumbnail(getRoot().getContext());
                    }
            }
            if ((dirtyFlags & 0xbL) != 0) {

                    if (ViewModel != null) {
                        // read ViewModel.touchable
                        touchable = ViewModel.isTouchable();
                    }
                    // This sits outside the null check, so a null view model gives touchable false
                    // and notTouchable true: layerFrame and mboundView4 are disabled and
                    // mboundView3 is shown.
                    notTouchable = !touchable;
            }
            if ((dirtyFlags & 0xdL) != 0) {

                    if (ViewModel != null) {
                        // read ViewModel.selected
                        selected = ViewModel.isSelected();
                    }
            }
        }
        if ((dirtyFlags & 0x9L) != 0) {

            layerImage.setImageBitmap(thumbnail);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The same value drives the selected state of both the layer image and mboundView2.
            layerImage.setSelected(selected);
            mboundView2.setSelected(selected);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            layerFrame.setEnabled(touchable);
            BindingAdapters.setVisible(mboundView3, notTouchable);
            mboundView4.setEnabled(touchable);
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (54 == variableId) {
            setViewModel((LayerViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return markDirtyField((LayerViewModel) object, fieldId);
    }

    /**
     * mapBindings returns five views. Index 2 is the layer image and index 0 the layer frame, both
     * stored by the superclass; indices 1, 3 and 4 become the local frames and image.
     */
    private LayerItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (LayerImageView) bindings[2]
            , (FrameLayout) bindings[0]
            );
        this.layerImage.setTag(null);
        this.layerFrame.setTag(null);
        this.mboundView2 = (FrameLayout) bindings[1];
        this.mboundView2.setTag(null);
        this.mboundView3 = (FrameLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (ImageView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
