/*
 * Binds a frames search screen. The view model drives the progress bar, error panel and view
 * pager, and the presenter receives retry clicks. Each setter or observed property change sets a
 * dirty bit and requests a rebind. executeBindings reads and clears the bits, reads only the
 * properties those bits cover and updates only the matching views. The retry button is wired
 * through a ClickListener that calls back into onClick, which reads the presenter at click time
 * rather than during binding.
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
import androidx.viewpager.widget.ViewPager;

import adapters.BindingAdapters;
import callback.ClickListener;
import com.google.android.material.tabs.TabLayout;
import com.selrito.frame.controller.view_model.FramesSearchFragmentViewModel;
import com.selrito.photo.frame.R;
import framepresenter.FramesSearchPresenter;
import androidx.appcompat.content.res.AppCompatResources;

public class FramesSearchBinding extends FramesSearchBaseBinding implements ClickListener.ClickCallback{

    /**
     * Gives mapBindings the tab layout at slot 6 of the seven-slot array, because the tab layout
     * is found by view id rather than by a binding tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.es_search_tab_layout, 6);
    }
    private final FrameLayout frameLayout;
    private final LinearLayout errorLayout;
    private final TextView titleText;
    private final Button retryButton;
    private final android.view.View.OnClickListener retryClickListener;
    // One bit per variable and observed field; the highest bit requests a full rebind.
    private long dirtyFlags = -1L;

    public FramesSearchBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    /**
     * Slots 0 to 5 come from binding tags, which are cleared here; the tab layout at slot 6 keeps
     * its tag.
     */
    private FramesSearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (ProgressBar) bindings[5]
            , (TabLayout) bindings[6]
            , (ViewPager) bindings[1]
            );
        this.progressBar.setTag(null);
        this.viewPager.setTag(null);
        this.frameLayout = (FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        this.errorLayout = (LinearLayout) bindings[2];
        this.errorLayout.setTag(null);
        this.titleText = (TextView) bindings[3];
        this.titleText.setTag(null);
        this.retryButton = (Button) bindings[4];
        this.retryButton.setTag(null);
        setRootTag(root);
        // Created once and attached to the retry button only in the full-rebind branch of
        // executeBindings. onClick does not branch on the id 1 passed here.
        this.retryClickListener = new ClickListener(this, 1);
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
        if (39 == variableId) {
            setPresenter((FramesSearchPresenter) variable);
        } else if (54 == variableId) {
            setViewModel((FramesSearchFragmentViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(FramesSearchFragmentViewModel viewModel) {
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }
    @Override
    public void setPresenter(FramesSearchPresenter presenter) {
        // Bit 0x2 is in no mask that executeBindings tests, so this rebind changes no view. The
        // presenter matters only when onClick reads it.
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
                return onChangeViewModel((FramesSearchFragmentViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(FramesSearchFragmentViewModel ViewModel, int fieldId) {
        // Field ids map to bits as follows: 0 to 0x1 (same as a new model), 6 to 0x4 for the
        // pager's visibility, 2 to 0x8 for its adapter, 16 to 0x10 for the error panel, and 27 to
        // 0x20 for the progress bar. Unknown ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 6) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 2) {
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
            this.dirtyFlags = 0;
        }
        final FramesSearchFragmentViewModel viewModel__ = viewModel;
        boolean viewModelCategoriesEmpty = false;
        boolean viewModelCategoriesNotEmpty = false;
        androidx.fragment.app.FragmentStatePagerAdapter viewModelAdapter = null;
        boolean viewModelLoading = false;
        boolean viewModelError = false;

        // Mask 0x7d is every bit except the presenter's 0x2. Example: a change to field 27 sets
        // 0x20. Only mask 0x61 shares that bit, so just loading is re-read and just the progress
        // bar's visibility is updated.
        if ((dirtyFlags & 0x7dL) != 0) {


            if ((dirtyFlags & 0x45L) != 0) {
                    if (viewModel__ != null) {
                        // read viewModel.categoriesEmpty
                        viewModelCategoriesEmpty = viewModel__.isCategoriesEmpty();
                    }
                    // Computed even with no view model. In that case categoriesEmpty stays false,
                    // so the pager is shown.
                    viewModelCategoriesNotEmpty = !viewModelCategoriesEmpty;
            }
            if ((dirtyFlags & 0x49L) != 0) {
                    if (viewModel__ != null) {
                        // read viewModel.adapter
                        viewModelAdapter = viewModel__.getAdapter();
                    }
            }
            if ((dirtyFlags & 0x61L) != 0) {
                    // With no view model, loading and error stay false, so setVisible gets false
                    // for both the progress bar and the error layout.
                    if (viewModel__ != null) {
                        // read viewModel.loading
                        viewModelLoading = viewModel__.isLoading();
                    }
            }
            if ((dirtyFlags & 0x51L) != 0) {
                    if (viewModel__ != null) {
                        // read viewModel.error
                        viewModelError = viewModel__.isError();
                    }
            }
        }
        if ((dirtyFlags & 0x61L) != 0) {
                BindingAdapters.setVisible(progressBar, viewModelLoading);
        }
        // Bit 0x40 is set only by invalidateAll. So the tint, the error icon and the retry
        // listener are applied on the first pass and on each explicit invalidation, not on
        // property changes.
        if ((dirtyFlags & 0x40L) != 0) {
                BindingAdapters.setProgressTint(progressBar, getColorFromResource(progressBar, R.color.colorAccent));
                BindingAdapters.setDrawable(titleText, AppCompatResources.getDrawable(titleText.getContext(), R.drawable.ic_load_error));
                this.retryButton.setOnClickListener(retryClickListener);
        }
        if ((dirtyFlags & 0x45L) != 0) {
                BindingAdapters.setVisible(viewPager, viewModelCategoriesNotEmpty);
        }
        if ((dirtyFlags & 0x49L) != 0) {
                BindingAdapters.setPagerAdapter(viewPager, viewModelAdapter);
        }
        if ((dirtyFlags & 0x51L) != 0) {
                BindingAdapters.setVisible(errorLayout, viewModelError);
        }
    }
    @Override
    public final void onClick(int callbackArg_0, android.view.View callbackArg_1) {
        // The field is read once into a local, so the null check and the call see the same
        // reference. With no presenter set, a click does nothing.
        FramesSearchPresenter presenter = this.presenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;



        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {


            presenter.onRetry();
        }
    }
}
