/*
 * Binds the landscape emoticons layout to an EmoticonsFragmentViewModel and forwards the button's
 * clicks to an EmoticonsController. Setters and field notifications record what changed as bits in
 * dirtyFlags and request a rebind. executeBindings takes and resets those bits, reads only the
 * matching view-model values, and applies them to the list, the error panel and the progress bar.
 * The presenter plays no part in binding; onClick reads it when the button is pressed.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.selrito.emoticon.controller.view_model.EmoticonsFragmentViewModel;

import adapters.BindingAdapters;
import callback.ClickListener;
import emoticons.EmoticonsController;

public class EmoticonsFragmentBindingLandImpl extends EmoticonsFragmentBinding implements ClickListener.ClickCallback {

    /**
     * Null is handed to mapBindings, so no included layouts take part in the mapping.
     */
    private static final SparseIntArray sIncludes = null;
    private final FrameLayout mboundView0;
    private final LinearLayout mboundView1;
    private final TextView mboundView2;
    private final Button mboundView3;
    /**
     * Built in the constructor with source id 1 and set on mboundView3 by the first 0x40 pass; its
     * clicks arrive in onClick.
     */
    private final View.OnClickListener mCallback1;
    private final ProgressBar progressBar;
    /**
     * All bits are set initially; invalidateAll() in the constructor overwrites this with 0x40,
     * and every output mask below includes that bit.
     */
    private long dirtyFlags = -1L;

    public EmoticonsFragmentBindingLandImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, null, sIncludes));
    }

    /**
     * Field id 0 gives 0x1, 2 gives 0x4 (adapter), 26 gives 0x8 (layout manager), 16 gives 0x10
     * (error) and 27 gives 0x20 (loading), matching the masks in executeBindings. Other ids return
     * false and mark nothing.
     */
    private boolean markDirtyField(EmoticonsFragmentViewModel object, int field) {
        if (field == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        } else if (field == 2) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        } else if (field == 26) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        } else if (field == 16) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        } else if (field == 27) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * No mask in executeBindings includes 0x2, so this rebind leaves the views as they are; the
     * presenter matters only when a click arrives.
     */
    @Override
    public void setPresenter(EmoticonsController Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    /**
     * updateRegistration(0, ...) detaches the listener from the old view model and attaches it to
     * the new one, so its changes come in as local field 0. Because 0x1 is in every view-model
     * mask, all four values are re-read. With null, the adapter and layout manager become null and
     * mboundView1 and the progress bar are hidden.
     */
    @Override
    public void setViewModel(EmoticonsFragmentViewModel ViewModel) {
        updateRegistration(0, ViewModel);
        emoticonsViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    /**
     * Id 39 is routed to setPresenter and id 54 to setViewModel; anything else returns false. A
     * mismatched type fails at the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (39 == variableId) {
            setPresenter((EmoticonsController) variable);
        } else if (54 == variableId) {
            setViewModel((EmoticonsFragmentViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * This is a plain assignment, so pending bits are dropped in favour of 0x40, which every
     * output mask contains, and the next pass refreshes all views.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        // presenter
        EmoticonsController presenter = this.presenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;



        // A click with no presenter is ignored. sourceId is never compared because this class
        // creates only one ClickListener, with id 1.
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {


            presenter.retry();
        }
    }

    @Override
    protected void executeBindings() {
        // The snapshot and reset happen under the lock, so bits set while views are being updated
        // survive for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        EmoticonsFragmentViewModel ViewModel = emoticonsViewModel;
        RecyclerView.Adapter ViewModelAdapter = null;
        FlexboxLayoutManager ViewModelLayoutManager = null;
        boolean error = false;
        boolean loading = false;

        // 0x7d includes every bit but 0x2. Example: field id 27 sets 0x20, and 0x20 & 0x61 is
        // non-zero, so isLoading() is read and the progress bar is shown or hidden. The masks
        // 0x45, 0x49 and 0x51 miss, so the list and mboundView1 are not touched.
        if ((dirtyFlags & 0x7dL) != 0) {


            if ((dirtyFlags & 0x45L) != 0) {

                    if (ViewModel != null) {
                        // read ViewModel.adapter
                        ViewModelAdapter = ViewModel.getAdapter();
                    }
            }
            if ((dirtyFlags & 0x49L) != 0) {

                    if (ViewModel != null) {
                        // read ViewModel.layoutManager
                        ViewModelLayoutManager = ViewModel.getLayoutManager();
                    }
            }
            if ((dirtyFlags & 0x51L) != 0) {

                    if (ViewModel != null) {
                        // read ViewModel.error
                        error = ViewModel.isError();
                    }
            }
            if ((dirtyFlags & 0x61L) != 0) {

                    if (ViewModel != null) {
                        // read ViewModel.loading
                        loading = ViewModel.isLoading();
                    }
            }
        }
        if ((dirtyFlags & 0x51L) != 0) {

            BindingAdapters.setVisible(this.mboundView1, error);
        }
        // Runs only for invalidateAll, since the drawable, the listener and the tint are
        // independent of the view model.
        if ((dirtyFlags & 0x40L) != 0) {

            BindingAdapters.setDrawable(this.mboundView2, AppCompatResources.getDrawable(mboundView2.getContext(), com.selrito.photo.frame.R.drawable.ic_load_error));
            this.mboundView3.setOnClickListener(mCallback1);
            BindingAdapters.setProgressTint(this.progressBar, getColorFromResource(progressBar, com.selrito.photo.frame.R.color.colorAccent));
        }
        if ((dirtyFlags & 0x61L) != 0) {

            BindingAdapters.setVisible(this.progressBar, loading);
        }
        if ((dirtyFlags & 0x45L) != 0) {

            BindingAdapters.setAdapter(this.recyclerView, ViewModelAdapter);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            this.recyclerView.setLayoutManager(ViewModelLayoutManager);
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return markDirtyField((EmoticonsFragmentViewModel) object, fieldId);
    }

    /**
     * Of the six mapped views, index 1 is the RecyclerView passed to the superclass, index 0 is
     * the root FrameLayout, and indices 2 to 5 are the LinearLayout, TextView, Button and
     * ProgressBar.
     */
    private EmoticonsFragmentBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (RecyclerView) bindings[1]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        // Each view's tag was used by mapBindings to find it and is cleared here.
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[2];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[3];
        this.mboundView2.setTag(null);
        this.mboundView3 = (Button) bindings[4];
        this.mboundView3.setTag(null);
        this.progressBar = (ProgressBar) bindings[5];
        this.progressBar.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickListener(this, 1);
        invalidateAll();
    }

}
