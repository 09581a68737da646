/*
 * Binds a color picker layout to a view model and a presenter. Setters and view-model change
 * notices set bits in dirtyFlags and request a rebind. executeBindings then takes and clears those
 * bits under the object lock and pushes the start color into the picker. Colors the user picks
 * come back through onColorChanged, which passes them to whichever presenter is set at that
 * moment. Bits: 0x1 is a new view model or a change to all its fields, 0x2 the presenter, 0x4 the
 * start color, 0x8 a full invalidation.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.selrito.text.controller.fragment.ColorPickerFragment;
import com.selrito.text.view.ColorPickerView;

import callback.ColorChangeHandler;

public class ColorPickerBindingImpl extends ColorPickerBinding implements ColorChangeHandler.ColorChangeCallback {

    private static final SparseIntArray VIEW_IDS = null;
    // The following are used to wire up event listeners
    private final ColorPickerView.ColorCallback colorChangedListener;

    private long dirtyFlags = -1L;

    public ColorPickerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings gathers the layout's single bound view into a one-slot array, which the
        // private constructor casts to the picker.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, VIEW_IDS));
    }
    private ColorPickerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (ColorPickerView) bindings[0]
        );
        this.colorPicker.setTag(null);
        setRootTag(root);
        // The listener is built before invalidateAll, because the first pass sees bit 0x8 and
        // attaches it; source id 1 comes back to onColorChanged.
        colorChangedListener = new ColorChangeHandler(this, 1);
        invalidateAll();
    }
    /**
     * Routes a variable id to its typed setter. 54 and 39 are the ids that setViewModel and
     * setPresenter report to notifyPropertyChanged. Any other id is ignored and false is returned.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (54 == variableId) {
            setViewModel((ColorPickerFragment.ViewModel) variable);
        } else if (39 == variableId) {
            setPresenter((ColorPickerFragment.Presenter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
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
            // Replaces the pending bits rather than adding to them; 0x8 alone is enough because
            // every mask in executeBindings includes it.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return updateViewModelFlag(((ColorPickerFragment.ViewModel) object), fieldId);
        }
        return false;
    }
    private boolean updateViewModelFlag(
            ColorPickerFragment.ViewModel ViewModel, int fieldId) {
        // Id 0 sets the same bit as a new view model, so the start color is read again.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 48) {
            // start color
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    @Override
    protected void executeBindings() {
        // Copying and clearing happen in one locked step, so a change that arrives mid-pass sets
        // fresh bits for the next pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int viewModelStartColor = 0;
        ColorPickerFragment.ViewModel viewModel = this.viewModel;
        // 0xd is 0x1|0x4|0x8. A presenter change (0x2) alone reads and writes nothing here. With a
        // null view model the picker still receives 0.
        if ((dirtyFlags & 0xdL) != 0) {


            if (((dirtyFlags & 0xdL) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.startColor
                        viewModelStartColor = viewModel.getStartColor();
                    }
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {

            this.colorPicker.setOnColorChanged(colorChangedListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.colorPicker.setStartColor(viewModelStartColor);
        }
    }
    /**
     * The picker callback ends here. A color chosen while no presenter is set is dropped.
     */
    @Override
    public final void onColorChanged(int sourceId , int callbackArg_0) {
        // presenter != null
        boolean presenterJavaLangObjectNull = false;
        // presenter
        ColorPickerFragment.Presenter presenter = this.presenter;
        // presenter != null
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {
            presenter.selectColor(callbackArg_0);
        }
    }
    @Override
    public void setPresenter(ColorPickerFragment.Presenter Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            // Bit 0x2 is in no mask in executeBindings; the presenter is read only when a color
            // arrives.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }
    @Override
    public void setViewModel(ColorPickerFragment.ViewModel ViewModel) {
        // Moves change observation from any earlier view model to this one as local field 0, which
        // onFieldChange handles.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }
}
