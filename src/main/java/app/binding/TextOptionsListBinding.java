/*
 * Connects a single RecyclerView to the adapter and linear layout manager supplied by the text
 * options view model, updating each only when its inputs change. The view model is observed as
 * local field 0, so its property notifications arrive in onFieldChange as dirty bits. Setters and
 * notifications request a rebind, and executeBindings applies what the bits cover.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.BindingAdapters;
import com.selrito.text.controller.fragment.TextOptionsFragment;

public class TextOptionsListBinding extends TextOptionsBaseBinding  {

    private static final SparseIntArray sViewsWithIds = null;
    // One bit per variable and observed field; the highest bit requests a full rebind.
    private long dirtyFlags = -1L;

    public TextOptionsListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
    }
    private TextOptionsListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (RecyclerView) bindings[0]
            );
        this.list.setTag(null);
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 54 is routed to the view model and id 39 to the presenter; any other id returns false
        // because it was not consumed.
        if (54 == variableId) {
            setViewModel((TextOptionsFragment.ViewModel) variable);
        } else if (39 == variableId) {
            setPresenter((TextOptionsFragment.Presenter) variable);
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
    public void setViewModel(TextOptionsFragment.ViewModel viewModel) {
        // Re-registers observation on the new model, so a replaced model's changes no longer set
        // bits here.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }
    @Override
    public void setPresenter(TextOptionsFragment.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((TextOptionsFragment.ViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(TextOptionsFragment.ViewModel ViewModel, int fieldId) {
        // Id 0 stands for every property and sets the model bit 0x1, which both masks include.
        // Field ids 2 and 26 set bits 0x4 and 0x8, which feed the adapter mask 0x15 and the layout
        // manager mask 0x19.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 26) {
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
            // Zeroing under the lock means any change arriving mid-pass sets a new bit and
            // triggers another pass.
            this.dirtyFlags = 0;
        }
        final TextOptionsFragment.ViewModel viewModel__ = viewModel;
        RecyclerView.Adapter viewModelAdapter = null;
        LinearLayoutManager viewModelLayoutManager = null;

        // Mask 0x1d covers 0x1, 0x4, 0x8 and 0x10. Example: a change to field 2 sets 0x4. Since
        // 0x4 & 0x15 is nonzero, the adapter is read and set again; since 0x4 & 0x19 is 0, the
        // layout manager is untouched.
        if ((dirtyFlags & 0x1dL) != 0) {


            if ((dirtyFlags & 0x15L) != 0) {
                    // A null view model leaves both values null, and null is then applied to the
                    // list.
                    if (viewModel__ != null) {
                        // read viewModel.adapter
                        viewModelAdapter = viewModel__.getAdapter();
                    }
            }
            if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModel__ != null) {
                        // read viewModel.layoutManager
                        viewModelLayoutManager = viewModel__.getLayoutManager();
                    }
            }
        }
        if ((dirtyFlags & 0x15L) != 0) {
                BindingAdapters.setAdapter(list, viewModelAdapter);
        }
        if ((dirtyFlags & 0x19L) != 0) {
                list.setLayoutManager(viewModelLayoutManager);
        }
    }
}
