/*
 * Binds a search screen's progress bar, pager and error panel to an observable view model, and
 * sends retry-button clicks to a handler. Setters and view-model change callbacks only set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes those bits, reads only the
 * view-model values whose bits are set and pushes them into the views. The constructor ends with
 * invalidateAll, so the first pass also applies the fixed color, drawable and click listener that
 * only a full rebind sets.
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

public class EmoticonsSearchBindingImpl extends EmoticonsSearchFragmentBinding implements ClickListener.ClickCallback {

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
     * full-rebind bit.
     */
    private long mDirtyFlags = -1L;

    public EmoticonsSearchBindingImpl(DataBindingComponent bindable, View root) {
        // mapBindings fills a seven-slot array from the root view and the id table. The private
        // constructor casts each slot to the view type it expects, so a layout whose views differ
        // in type fails here with a ClassCastException.
        this(bindable, root, ViewDataBinding.mapBindings(bindable, root, 7, null, sViewsWithIds));
    }

    private EmoticonsSearchBindingImpl(DataBindingComponent bindable, View root, Object[] bindings) {
        // The count 1 passed up is the number of observed objects: only the view model, registered
        // under local id 0 in setViewModel, reports field changes.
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
            // This assigns the flags rather than ORing into them. 64 is the full-rebind bit 0x40,
            // which every mask in executeBindings includes, so the next pass re-reads all values
            // and reapplies the one-time setup.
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
            // Bit 0x2 is in no mask of executeBindings, so a new handler rebinds nothing. onClick
            // reads the handler field at the moment of the click instead.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    public void setViewModel(EmoticonsSearchFragmentViewModel viewModel) {
        // Registering under local id 0 drops the listener on any earlier view model, so change
        // events come only from the current one and reach onFieldChange with localFieldId 0.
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
        // Any id other than 39 or 54 returns false, which tells the caller the variable does not
        // belong to this layout. A value of the wrong type fails the cast.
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
        // Each known field id sets its own bit, so only the views fed by that property are
        // rebound. Field 0 sets the same bit as replacing the view model, which makes every
        // view-model mask match. Example: fieldId 27 sets 0x20; in executeBindings only the 0x61
        // checks match, so only the progress bar's visibility changes. Unknown ids return false.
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
            // Reading and clearing the flags in one locked step means a change that arrives while
            // views are being updated sets fresh bits. A later pass then handles it, so it is not
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelError = false;
        boolean viewModelLoading = false;
        EmoticonsSearchFragmentViewModel viewModel = null;
        boolean viewModelEmoticonsCategories = false;
        boolean viewModelJavaLangObjectNull = false;
        androidx.fragment.app.FragmentStatePagerAdapter viewModelAdapter = null;

        viewModel = this.viewModel;


        // 0x7d covers every view-model bit plus the full-rebind bit, which is everything but the
        // handler bit. A pass caused only by setHandler therefore reads nothing.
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
            // With a null view model the empty flag stays false, so the pager is shown. Loading
            // and error also stay false, which hides the progress bar and the error panel.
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
        // Only invalidateAll sets 0x40, so the accent color, the error drawable and the retry
        // listener are applied once per full rebind, not on each change.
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
        // With no handler set, the click is ignored. The callback id is not checked because
        // retryClickListener, with id 1, is the only listener created.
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
