/*
 * Keeps a search screen's progress bar, pager and error panel in step with an observable view
 * model, and passes retry clicks to a handler. It binds the same views, variables and flag bits as
 * EmoticonsSearchBindingImpl. Changes only mark bits in mDirtyFlags and ask for a rebind.
 * executeBindings then applies just the values those bits select. invalidateAll must run at the
 * end of construction so the one-time setup happens on the first pass.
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
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.selrito.emoticon.controller.view_model.EmoticonsSearchFragmentViewModel;
import com.selrito.photo.frame.R;

import adapters.BindingAdapters;
import callback.ClickListener;
import controller.EmoticonsSearchController;
import androidx.appcompat.content.res.AppCompatResources;

public class EmoticonsSearchBindingLandImpl extends EmoticonsSearchFragmentBinding implements ClickListener.ClickCallback {

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.es_search_tab_layout, 6);
    }

    private final LinearLayout errorLayout;
    private final FrameLayout rootContainer;
    private final TextView messageText;
    private final Button retryButton;
    private final View.OnClickListener retryClickListener;
    /**
     * The field starts at -1 so pending bindings are reported until invalidateAll stores the
     * full-rebind bit 0x40.
     */
    private long mDirtyFlags = -1L;

    public EmoticonsSearchBindingLandImpl(DataBindingComponent bindable, View root) {
        // The seven-slot array from mapBindings is cast slot by slot in the private constructor. A
        // layout whose view at some slot has a different type throws ClassCastException here.
        this(bindable, root, ViewDataBinding.mapBindings(bindable, root, 7, null, sViewsWithIds));
    }

    private EmoticonsSearchBindingLandImpl(DataBindingComponent bindable, View root, Object[] bindings) {
        // Local field count 1: the view model is the only observed object, and it is registered
        // under local id 0.
        super(bindable, root, 1 , (ProgressBar) bindings[5], (TabLayout) bindings[6], (ViewPager) bindings[1]);
        this.progressBar.setTag(null);
        this.viewPager.setTag(null);
        this.rootContainer = (FrameLayout) bindings[0];
        this.rootContainer.setTag(null);
        this.errorLayout = (LinearLayout) bindings[2];
        this.errorLayout.setTag(null);
        this.messageText = (TextView) bindings[3];
        this.messageText.setTag(null);
        this.retryButton = (Button) bindings[4];
        this.retryButton.setTag(null);
        setRootTag(root);
        // listeners
        retryClickListener = new ClickListener(this, 1);        // invalidate all
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flags are overwritten with 64, the full-rebind bit 0x40. Every mask in
            // executeBindings contains it, so the next pass refreshes all views.
            mDirtyFlags = 64L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setHandler(EmoticonsSearchController handler) {
        this.handler = handler;
        synchronized (this) {
            // No mask in executeBindings tests 0x2, so this rebinds nothing. The handler is read
            // only when the retry button is clicked.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    public void setViewModel(EmoticonsSearchFragmentViewModel viewModel) {
        // The new view model replaces the old one's registration at local id 0. Its property
        // changes are then routed through onFieldChange to onChangeViewModel.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Unknown variable ids return false and change nothing. A value of the wrong type fails
        // the cast.
        if (39 == variableId) {
            setHandler((EmoticonsSearchController) variable);
        } else if (54 == variableId) {
            setViewModel((EmoticonsSearchFragmentViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((EmoticonsSearchFragmentViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(EmoticonsSearchFragmentViewModel viewModel, int fieldId) {
        // Each field id maps to one bit. Field 0 uses the view-model bit, which every view-model
        // mask includes, so all derived views refresh. Example: fieldId 16 sets 0x10, and only the
        // 0x51 checks match, so only the error panel's visibility is recomputed. Unrecognised ids
        // return false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 15) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 2) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 16) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 27) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and zeroed under the lock, so changes during this pass set new
            // bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelJavaLangObjectNull = false;
        boolean viewModelEmoticonsCategories = false;
        boolean viewModelLoading = false;
        boolean viewModelError = false;
        EmoticonsSearchFragmentViewModel viewModel = null;
        androidx.fragment.app.FragmentStatePagerAdapter viewModelAdapter = null;

        viewModel = this.viewModel;


        // 0x7d includes every bit except 0x2, so a handler-only change skips all view-model reads.
        if ((dirtyFlags & 0x7dL) != 0) {
            if ((dirtyFlags & 0x49L) != 0) {
                if (viewModel != null) {
                    // read viewModel.adapter
                    viewModelAdapter = viewModel.getAdapter();
                }
            }
            if ((dirtyFlags & 0x61L) != 0) {
                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.isLoading();
                }
            }
            if ((dirtyFlags & 0x51L) != 0) {
                if (viewModel != null) {
                    // read viewModel.error
                    viewModelError = viewModel.isError();
                }
            }
            // When the view model is null, the empty flag stays false, so the pager becomes
            // visible while the progress bar and error panel are hidden.
            if ((dirtyFlags & 0x45L) != 0) {
                if (viewModel != null) {
                    // read viewModel.emoticonsCategoriesEmpty
                    viewModelEmoticonsCategories = viewModel.isEmoticonsCategoriesEmpty();
                }

                viewModelJavaLangObjectNull = !viewModelEmoticonsCategories;
            }
        }

        if ((dirtyFlags & 0x61L) != 0) {

            BindingAdapters.setVisible(this.progressBar, viewModelLoading);
        }
        // 0x40 comes only from invalidateAll. The progress color, the error icon and the retry
        // listener are therefore set once per full rebind.
        if ((dirtyFlags & 0x40L) != 0) {

            BindingAdapters.setProgressColor(this.progressBar, ViewDataBinding.getColorFromResource(this.progressBar, R.color.colorAccent));
            BindingAdapters.setDrawable(this.messageText, AppCompatResources.getDrawable(messageText.getContext(), R.drawable.ic_load_error));
            this.retryButton.setOnClickListener(retryClickListener);
        }
        if ((dirtyFlags & 0x45L) != 0) {

            BindingAdapters.setVisible(this.viewPager, viewModelJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            BindingAdapters.setPagerAdapter(this.viewPager, viewModelAdapter);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            BindingAdapters.setVisible(this.errorLayout, viewModelError);
        }
    }

    // Listener Stub Implementations

    @Override
    public final void onClick(int _internalCallbackModelId, View callbackArg_0) {
        // localize variables for thread safety
        // handler
        EmoticonsSearchController handler = null;
        // handler != null
        boolean handlerJavaLangObjectNull = false;
        // handler
        handler = this.handler;


        // handler != null
        handlerJavaLangObjectNull = (handler) != (null);
        // A click with no handler does nothing. The callback id is ignored because the only
        // listener made uses id 1.
        if (handlerJavaLangObjectNull) {


            handler.retry();
        }
    }

    // dirty flag
/* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): handler
        flag 2 (0x4L): viewModel.emoticonsCategoriesEmpty
        flag 3 (0x8L): viewModel.adapter
        flag 4 (0x10L): viewModel.error
        flag 5 (0x20L): viewModel.loading
        flag 6 (0x40L): full rebind
    flag mapping end*/
    //end
}
