/*
 * Binds one page of the frames catalogue from a FramesSearchPageFragmentViewModel and a
 * FramesSearchPagePresenter. The model is observed, and its notices for the adapter, layout
 * manager, error flag and loading flag each set one bit of dirtyFlags. executeBindings then reads
 * all four values and updates only the matching parts: the grid's adapter and layout manager, and
 * the visibility of the error panel and the progress bar. The progress tint, the error image and
 * the retry click handler are set only on a full rebind. A tap on retry reaches onClick, which
 * calls the presenter's onRetry if one is set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import adapters.BindingAdapters;
import callback.ClickListener;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.selrito.frame.controller.view_model.FramesSearchPageFragmentViewModel;
import com.selrito.frame.view.SmartRecyclerView;
import com.selrito.photo.frame.R;
import framepresenter.FramesSearchPagePresenter;
import framesearch.FramesSearchAdapter;
import androidx.appcompat.content.res.AppCompatResources;

/**
 * Binds one page of the catalogue: the frames grid, an error panel with a retry button, and a
 * loading bar. Binding indexes: 0 root, 1 grid, 2 error panel, 3 its text, 4 retry, 5 progress.
 */
public class FramesSearchPageBinding extends FramesSearchPageBaseBinding implements ClickListener.ClickCallback {

    private static final SparseIntArray sViewsWithIds = null;
    private final FrameLayout frameLayout;
    private final LinearLayout errorLayout;
    private final TextView titleText;
    private final Button retryButton;
    private final ProgressBar progressBar;
    /**
     * Made once in the constructor; its clicks come back through onClick.
     */
    private final View.OnClickListener retryClickListener;
    // Bits: 0x1 view model, 0x2 presenter, 0x4 adapter, 0x8 layout manager, 0x10 error,
    // 0x20 loading, 0x40 full rebind.
    private long dirtyFlags = -1L;

    public FramesSearchPageBinding(DataBindingComponent bindingComponent, View root) {
        // Six bound views, at the indexes listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private FramesSearchPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field, slot 0, for the view model; the grid goes to the base class, which
        // holds it as recyclerView.
        super(bindingComponent, root, 1
            , (SmartRecyclerView) bindings[1]
            );
        this.recyclerView.setTag(null);
        this.frameLayout = (FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        this.errorLayout = (LinearLayout) bindings[2];
        this.errorLayout.setTag(null);
        this.titleText = (TextView) bindings[3];
        this.titleText.setTag(null);
        this.retryButton = (Button) bindings[4];
        this.retryButton.setTag(null);
        this.progressBar = (ProgressBar) bindings[5];
        this.progressBar.setTag(null);
        setRootTag(root);
        // The first full pass attaches this to the retry button.
        this.retryClickListener = new ClickListener(this, 1);
        // Replaces the all-ones start value with the full-rebind bit alone, which the first pass
        // needs to set the tint, image and click handler.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Id 39 is the presenter and 54 the view model; other ids return false.
        if (39 == variableId) {
            setPresenter((FramesSearchPagePresenter) variable);
        } else if (54 == variableId) {
            setViewModel((FramesSearchPageFragmentViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(FramesSearchPageFragmentViewModel viewModel) {
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }
    @Override
    public void setPresenter(FramesSearchPagePresenter presenter) {
        // Not observed: only onClick reads it, at tap time, so a new presenter needs no view
        // update even though its bit is set.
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
                return onChangeViewModel((FramesSearchPageFragmentViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(FramesSearchPageFragmentViewModel ViewModel, int fieldId) {
        // Field 0 marks the whole model, 2 the adapter, 26 the layout manager, 16 the error flag
        // and 27 the loading flag. Any other field returns false.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // The bits are taken and cleared under the lock, so changes during the pass wait for
            // the next one.
            this.dirtyFlags = 0;
        }
        final FramesSearchPageFragmentViewModel viewModel__ = viewModel;
        FramesSearchAdapter viewModelAdapter = null;
        FlexboxLayoutManager viewModelLayoutManager = null;
        boolean viewModelError = false;
        boolean viewModelLoading = false;

        // Without a model, the grid gets no adapter or layout manager and both panels are hidden.
        if (viewModel__ != null) {
            viewModelAdapter = viewModel__.getAdapter();
            viewModelLayoutManager = viewModel__.getLayoutManager();
            viewModelError = viewModel__.isError();
            viewModelLoading = viewModel__.isLoading();
        }
        // Set only on a full rebind, since these do not depend on the model or the presenter.
        if ((dirtyFlags & 0x40L) != 0) {
                BindingAdapters.setProgressTint(progressBar, getColorFromResource(progressBar, R.color.colorAccent));
                BindingAdapters.setDrawable(titleText, AppCompatResources.getDrawable(titleText.getContext(), R.drawable.ic_load_error));
                this.retryButton.setOnClickListener(retryClickListener);
        }
        // 0x45 is adapter, model or full rebind.
        if ((dirtyFlags & 0x45L) != 0) {
                // Typed as FramesSearchAdapter, so the grid's own overload passes it the size.
                this.recyclerView.setAdapter(viewModelAdapter);
        }
        // 0x49 is layout manager, model or full rebind, so a layout manager change alone (0x8)
        // leaves the adapter as it is.
        if ((dirtyFlags & 0x49L) != 0) {
                this.recyclerView.setLayoutManager(viewModelLayoutManager);
        }
        // 0x51 is error flag, model or full rebind; setVisible uses GONE when the flag is false,
        // so the panel takes no space.
        if ((dirtyFlags & 0x51L) != 0) {
                BindingAdapters.setVisible(errorLayout, viewModelError);
        }
        // 0x61 is loading flag, model or full rebind.
        if ((dirtyFlags & 0x61L) != 0) {
                BindingAdapters.setVisible(progressBar, viewModelLoading);
        }
    }

    @Override
    public final void onClick(int callbackArg_0, View callbackArg_1) {
        FramesSearchPagePresenter presenter = this.presenter;
        // The presenter is read into a local once; with no presenter, a tap does nothing.
        if (presenter != null) {
            presenter.onRetry();
        }
    }
}
