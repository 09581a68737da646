/*
 * Binds a font list RecyclerView to the adapter and grid layout manager held by a view model,
 * re-applying each only when its own inputs change. setViewModel registers the model as observed
 * field 0, so its property changes arrive in onFieldChange and become dirty bits. Both paths
 * request a rebind, and executeBindings later consumes the bits and updates just the covered parts
 * of the list.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.BindingAdapters;
import com.selrito.text.controller.view_model.FontsViewModel;
import presenter.FontsPresenter;

public class FontGridBinding extends FontListBaseBinding  {

    private static final SparseIntArray sViewsWithIds = null;
    // One bit per variable and observed field; the highest bit requests a full rebind.
    private long dirtyFlags = -1L;

    public FontGridBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
    }
    private FontGridBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        // Id 54 goes to the view model and id 39 to the presenter; any other id returns false to
        // signal that the variable was not taken.
        if (54 == variableId) {
            setViewModel((FontsViewModel) variable);
        } else if (39 == variableId) {
            setPresenter((FontsPresenter) variable);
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
    public void setViewModel(FontsViewModel viewModel) {
        // Moves observation from any earlier model to this one, so change events from a replaced
        // model no longer mark bits.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }
    /**
     * Only stores the reference. executeBindings never reads the presenter, so no bit is set and
     * no rebind is requested.
     */
    @Override
    public void setPresenter(FontsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((FontsViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(FontsViewModel ViewModel, int fieldId) {
        // Id 0 means any property may have changed, so it sets the same bit as a new model. Ids 2
        // and 26 set 0x4 and 0x8, which are tested by the adapter mask 0x15 and the layout manager
        // mask 0x19. Other ids return false.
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
            this.dirtyFlags = 0;
        }
        final FontsViewModel viewModel__ = viewModel;
        RecyclerView.Adapter viewModelAdapter = null;
        GridLayoutManager viewModelLayoutManager = null;

        // Example: a change to field 26 sets 0x8. Since 0x8 & 0x15 is 0, the adapter is left
        // alone; since 0x8 & 0x19 is nonzero, the layout manager is read and set again.
        if ((dirtyFlags & 0x1dL) != 0) {


            if ((dirtyFlags & 0x15L) != 0) {
                    // With no view model, both values stay null and the list is given a null
                    // adapter and a null layout manager.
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
