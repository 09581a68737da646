/*
 * Binds the frames strip layout to a view model and a presenter through a mask of dirty bits. The
 * setters and view-model property notifications set bits and request a rebind. executeBindings
 * then takes the mask, clears it under the lock, and pushes only the affected values into the
 * views. A retry click goes through a ClickListener back to onClick, which forwards it to the
 * presenter. The constructor ends with invalidateAll so that the first pass sets every view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import adapters.BindingAdapters;
import callback.ClickListener;
import com.selrito.frame.controller.view_model.InlineFramesFragmentViewModel;
import com.selrito.photo.frame.R;
import framepresenter.InlineFramesPresenter;

/**
 * Binds the editor's frames strip: the list, a loading bar, and a retry button shown after an
 * error. Binding indexes: 0 root, 1 list, 2 progress, 3 retry.
 */
public class InlineFramesBindingImpl extends InlineFramesBaseBinding implements ClickListener.ClickCallback {

    /**
     * Null because no views are looked up by id; mapBindings finds the four views by binding index
     * only.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private final FrameLayout frameLayout;
    private final ProgressBar progressBar;
    private final Button retryButton;
    private final View.OnClickListener retryClickListener;
    // Bits: 0x1 view model, 0x2 presenter, 0x4 adapter, 0x8 layout manager, 0x10 error,
    // 0x20 loading, 0x40 full rebind.
    private long dirtyFlags = -1L;

    public InlineFramesBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills an array of 4 views in binding-index order, and the private
        // constructor casts each slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private InlineFramesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable local field, the view model, which setViewModel registers at slot 0.
        super(bindingComponent, root, 1
            , (RecyclerView) bindings[1]
            );
        this.recyclerView.setTag(null);
        this.frameLayout = (FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        this.progressBar = (ProgressBar) bindings[2];
        this.progressBar.setTag(null);
        this.retryButton = (Button) bindings[3];
        this.retryButton.setTag(null);
        setRootTag(root);
        // Source id 1 comes back to onClick, which does not check it because there is only one
        // click source.
        this.retryClickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is part of every mask tested in executeBindings, so a full rebind sets
                // every view.
                dirtyFlags = 0x40L;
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
        // The ids match those passed to notifyPropertyChanged in the setters. Any other id returns
        // false, so the caller can tell the variable was not taken.
        if (39 == variableId) {
            setPresenter((InlineFramesPresenter) variable);
        } else if (54 == variableId) {
            setViewModel((InlineFramesFragmentViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(InlineFramesFragmentViewModel viewModel) {
        // Registering at slot 0 makes the view model's property changes arrive in onFieldChange
        // with localFieldId 0.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }
    @Override
    public void setPresenter(InlineFramesPresenter presenter) {
        // The presenter is not observed; its reference is only read when a click arrives.
        this.presenter = presenter;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((InlineFramesFragmentViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(InlineFramesFragmentViewModel ViewModel, int fieldId) {
        // Field id 0 sets the view-model bit 0x1, which each of the four value masks in
        // executeBindings includes, so every bound value is refreshed. Ids 2, 26, 16 and 27 set
        // only the adapter, layout manager, error and loading bits.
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
        else if (fieldId == 16) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 27) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        // Unmatched property ids return false, so they do not schedule a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a change that arrives during this pass sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final InlineFramesFragmentViewModel viewModel__ = viewModel;
        RecyclerView.Adapter viewModelAdapter = null;
        RecyclerView.LayoutManager viewModelLayoutManager = null;
        boolean viewModelError = false;
        boolean viewModelLoading = false;

        // With no view model, all four values stay null or false, and those values are what gets
        // applied to the views.
        if (viewModel__ != null) {
            viewModelAdapter = viewModel__.getAdapter();
            viewModelLayoutManager = viewModel__.getLayoutManager();
            viewModelError = viewModel__.isError();
            viewModelLoading = viewModel__.isLoading();
        }
        // The tint and the click listener do not depend on the view model, so they are set only on
        // a full rebind.
        if ((dirtyFlags & 0x40L) != 0) {
                BindingAdapters.setProgressTint(progressBar, getColorFromResource(progressBar, R.color.colorAccent));
                this.retryButton.setOnClickListener(retryClickListener);
        }
        // Each mask combines the view-model bit, the value's own bit and the full-rebind bit. For
        // example, 0x45 = 0x40 | 0x4 | 0x1 for the adapter, so a loading change (0x20) leaves the
        // adapter alone.
        if ((dirtyFlags & 0x45L) != 0) {
                BindingAdapters.setAdapter(recyclerView, viewModelAdapter);
        }
        if ((dirtyFlags & 0x49L) != 0) {
                this.recyclerView.setLayoutManager(viewModelLayoutManager);
        }
        if ((dirtyFlags & 0x51L) != 0) {
                BindingAdapters.setVisible(retryButton, viewModelError);
        }
        if ((dirtyFlags & 0x61L) != 0) {
                BindingAdapters.setVisible(progressBar, viewModelLoading);
        }
    }

    @Override
    public final void onClick(int callbackArg_0, View callbackArg_1) {
        // Read once into a local so that the null check and the call see the same presenter; with
        // no presenter the click is dropped.
        InlineFramesPresenter presenter = this.presenter;
        if (presenter != null) {
            presenter.onRetry();
        }
    }
}
