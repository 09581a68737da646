/*
 * Binds a photo-frame editing screen to three observable view models and two presenters: button
 * states, panel visibility, the layer list, the frame view and a draggable child's position.
 * Setters and change callbacks each set one bit in mDirtyFlags and request a rebind.
 * executeBindings snapshots the bits, reads only the values those bits select and pushes them to
 * the views. The child position also flows back: two inverse listeners write the view group's left
 * and top offsets into PhotoFrameViewModel. Layer-action and toggle clicks reach the presenters
 * through onClick.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selrito.photo.frame.R;
import com.selrito.photoframe.controller.view_model.DocumentViewModel;
import com.selrito.photoframe.controller.view_model.PhotoFrameFragmentViewModel;
import com.selrito.photoframe.controller.view_model.PhotoFrameViewModel;
import com.selrito.photoframe.view.PhotoFrameView;
import com.selrito.photoframe.view.PhotoFrameViewGroup;

import adapters.BindingAdapters;
import callback.ClickListener;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import lib.shared.editor.controller.presenter.EditorPresenter;
import lib.shared.editor.controller.presenter.FragmentController;

public class PhotoFrameFragmentBindingImpl extends PhotoFrameFragmentBinding implements ClickListener.ClickCallback {

    private static final SparseIntArray sViewsWithIds;

    static {
        // Three views are placed by resource id into slots 18, 19 and 20 of the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.photoframe_btn_retry, 18);
        sViewsWithIds.put(R.id.ll_layersContainer, 19);
        sViewsWithIds.put(R.id.loading_spinner, 20);
    }

    private final FrameLayout rootContainer;
    private final LinearLayout frameActionsLayout;
    private final LinearLayout errorContainer;
    private final TextView titleText;
    private final View divider;
    private final LinearLayout toolsPanel;
    private final FrameLayout loadingContainer;
    private final RelativeLayout spinnerContainer;
    private final ImageButton toggleButton;
    private final PhotoFrameViewGroup photoFrameViewGroup;
    // OnChangeListener
    private InverseBindingListener childLeftListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            int childLeft = photoFrameViewGroup.getChildLeft();
            PhotoFrameViewModel viewModel = photoFrameViewModel;
            if ((viewModel != null)) {
                viewModel.setChildLeft(childLeft);
            }
        }
    };
    /**
     * This is the same round trip for the top offset. It writes getChildTop into the view model,
     * or does nothing when none is set.
     */
    private InverseBindingListener childTopListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            int childTop = photoFrameViewGroup.getChildTop();
            PhotoFrameViewModel viewModel = photoFrameViewModel;
            if ((viewModel != null)) {
                viewModel.setChildTop(childTop);
            }
        }
    };
    // OnClickListener
    private final View.OnClickListener layerActionClickListener;
    private final View.OnClickListener toggleClickListener;
    /**
     * The field starts at -1 so that every bit is set before the constructor runs.
     * hasPendingBindings therefore reports true until invalidateAll replaces the value with the
     * full-rebind bit.
     */
    private long mDirtyFlags = -1L;

    public PhotoFrameFragmentBindingImpl(DataBindingComponent bindable, View root) {
        // The 21-slot array from mapBindings holds every bound view. The private constructor casts
        // each slot, so a layout whose view types differ fails here.
        this(bindable, root, ViewDataBinding.mapBindings(bindable, root, 21, null, sViewsWithIds));
    }

    private PhotoFrameFragmentBindingImpl(DataBindingComponent bindable, View root, Object[] bindings) {
        // Local field count 3 matches the three observed objects: documentViewModel at id 0,
        // photoFrameViewModel at id 1 and fragmentViewModel at id 2. The presenters are plain
        // fields and send no change events.
        super(bindable, root, 3 , (ImageButton) bindings[14], (LinearLayoutCompat) bindings[19], (ProgressBar) bindings[20], (PhotoFrameView) bindings[9], (Button) bindings[18], (FrameLayout) bindings[2], (FrameLayout) bindings[7], (ImageButton) bindings[4], (ImageButton) bindings[3], (ImageButton) bindings[5], (RecyclerView) bindings[15]);
        this.layerActionButton.setTag(null);
        this.rootContainer = (FrameLayout) bindings[0];
        this.rootContainer.setTag(null);
        this.frameActionsLayout = (LinearLayout) bindings[1];
        this.frameActionsLayout.setTag(null);
        this.errorContainer = (LinearLayout) bindings[10];
        this.errorContainer.setTag(null);
        this.titleText = (TextView) bindings[11];
        this.titleText.setTag(null);
        this.divider = (View) bindings[12];
        this.divider.setTag(null);
        this.toolsPanel = (LinearLayout) bindings[13];
        this.toolsPanel.setTag(null);
        this.loadingContainer = (FrameLayout) bindings[16];
        this.loadingContainer.setTag(null);
        this.spinnerContainer = (RelativeLayout) bindings[17];
        this.spinnerContainer.setTag(null);
        this.toggleButton = (ImageButton) bindings[6];
        this.toggleButton.setTag(null);
        this.photoFrameViewGroup = (PhotoFrameViewGroup) bindings[8];
        this.photoFrameViewGroup.setTag(null);
        this.photoFrameView.setTag(null);
        this.bottomPanel.setTag(null);
        this.previewContainer.setTag(null);
        this.emoticonsButton.setTag(null);
        this.framesButton.setTag(null);
        this.textButton.setTag(null);
        this.layerList.setTag(null);
        setRootTag(root);
        // listeners
        layerActionClickListener = new ClickListener(this, 2);
        toggleClickListener = new ClickListener(this, 1);        // invalidate all
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 65536 is 0x10000, the full-rebind bit. Every mask in executeBindings includes it, so
            // the next pass reads all values and installs the listeners.
            mDirtyFlags = 65536L;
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Each known id goes to its typed setter. Any other id returns false and leaves the
        // binding unchanged, and a value of the wrong type fails the cast.
        if (12 == variableId) {
            setDocumentViewModel((DocumentViewModel) variable);
        } else if (37 == variableId) {
            setPhotoFrameViewModel((PhotoFrameViewModel) variable);
        } else if (38 == variableId) {
            setDocumentPresenter((EditorPresenter) variable);
        } else if (39 == variableId) {
            setPhotoFramePresenter((FragmentController) variable);
        } else if (54 == variableId) {
            setFragmentViewModel((PhotoFrameFragmentViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDocumentViewModel(DocumentViewModel documentViewModel) {
        // Registering at local id 0 drops the listener on any earlier document view model, so only
        // the current one can report changes.
        updateRegistration(0, documentViewModel);
        this.documentViewModel = documentViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setPhotoFrameViewModel(PhotoFrameViewModel photoFrameViewModel) {
        updateRegistration(1, photoFrameViewModel);
        this.photoFrameViewModel = photoFrameViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public void setDocumentPresenter(EditorPresenter documentPresenter) {
        // Bit 0x10 only drives the touch listener on previewContainer. The click path reads this
        // field when the layer-action button is pressed.
        this.documentPresenter = documentPresenter;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    public void setPhotoFramePresenter(FragmentController photoFramePresenter) {
        // Bit 0x8 is in no mask of executeBindings, so this rebinds nothing. onClick reads the
        // presenter at click time.
        this.photoFramePresenter = photoFramePresenter;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    public void setFragmentViewModel(PhotoFrameFragmentViewModel fragmentViewModel) {
        // Local id 2 routes this object's change events to onChangeFragmentViewModel.
        updateRegistration(2, fragmentViewModel);
        this.fragmentViewModel = fragmentViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local id given at registration decides which handler decodes the field id.
        // Unregistered ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeDocumentViewModel((DocumentViewModel) object, fieldId);
            case 1 :
                return onChangePhotoFrameViewModel((PhotoFrameViewModel) object, fieldId);
            case 2 :
                return onChangeFragmentViewModel((PhotoFrameFragmentViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeDocumentViewModel(DocumentViewModel documentViewModel, int fieldId) {
        // Only field 0 is handled, and it sets the same bit as replacing the document view model,
        // so only photoFrameView receives the object again. Any other field change is ignored.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean onChangePhotoFrameViewModel(PhotoFrameViewModel photoFrameViewModel, int fieldId) {
        // Each field id sets one bit. Example: fieldId 7 sets 0x40, which passes the outer 0x103e2
        // check and only the 0x10042 check, so only childLeft is read and pushed to the view
        // group. Field 0 sets 0x2, which every photo-frame mask contains.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 32) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == 7) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == 8) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        } else if (fieldId == 23) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        } else if (fieldId == 1) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFragmentViewModel(PhotoFrameFragmentViewModel fragmentViewModel, int fieldId) {
        // Example: fieldId 46 sets 0x800. Only the 0x10804 checks match, so the three category
        // buttons' selected states are recomputed and nothing else changes. Field 0 sets 0x4,
        // which every fragment-view-model mask contains.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 51) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        } else if (fieldId == 46) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        } else if (fieldId == 16) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        } else if (fieldId == 2) {
            synchronized (this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        } else if (fieldId == 26) {
            synchronized (this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        } else if (fieldId == 28) {
            synchronized (this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The copy and reset happen in one locked step, so a change during the view updates
            // sets new bits for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EditorPresenter documentPresenter = null;
        int photoFrameViewModelChildLeft = 0;
        PhotoFrameFragmentViewModel.ImageCategory selectedCategory = null;
        DocumentViewModel documentViewModel = null;
        boolean onlyFrameInProject = false;
        int photoFrameViewModelChildTop = 0;
        boolean actionsOnLayerEnabled = false;
        boolean photoFrameViewModelInvalidate = false;
        PhotoFrameViewModel photoFrameViewModel = null;
        RecyclerView.Adapter adapter = null;
        Drawable toggleDrawable = null;
        boolean fragmentViewModelLoadingImage = false;
        LinearLayoutManager fragmentViewModelLayoutManager = null;
        boolean fragmentViewModelIsError = false;
        boolean layerToolsVisible = false;
        boolean emoticonsSelected = false;
        PhotoFrameFragmentViewModel fragmentViewModel = null;
        boolean frameSelected = false;
        boolean textSelected = false;
        boolean toggleBottomPanelOpen = false;

        documentPresenter = this.documentPresenter;
        documentViewModel = this.documentViewModel;
        photoFrameViewModel = this.photoFrameViewModel;
        fragmentViewModel = this.fragmentViewModel;

        // 0x103e2 joins the full-rebind bit, the photoFrameViewModel bit and all five of its
        // property bits. A pass caused only by the other objects skips these reads.
        if ((dirtyFlags & 0x103e2L) != 0) {

            if ((dirtyFlags & 0x10202L) != 0) {
                if (photoFrameViewModel != null) {
                    // read photoFrameViewModel.actionsOnLayerEnabled
                    actionsOnLayerEnabled = photoFrameViewModel.isActionsOnLayerEnabled();
                }
            }
            if ((dirtyFlags & 0x10022L) != 0) {
                if (photoFrameViewModel != null) {
                    // read photoFrameViewModel.onlyFrameInProject
                    onlyFrameInProject = photoFrameViewModel.isOnlyFrameInProject();
                }
                // With a null view model, onlyFrameInProject stays false, so the layer tools are
                // shown.
                layerToolsVisible = !onlyFrameInProject;
            }
            if ((dirtyFlags & 0x10082L) != 0) {
                if (photoFrameViewModel != null) {
                    // read photoFrameViewModel.childTop
                    photoFrameViewModelChildTop = photoFrameViewModel.getChildTop();
                }
            }
            if ((dirtyFlags & 0x10042L) != 0) {
                if (photoFrameViewModel != null) {
                    // read photoFrameViewModel.childLeft
                    photoFrameViewModelChildLeft = photoFrameViewModel.getChildLeft();
                }
            }
            if ((dirtyFlags & 0x10102L) != 0) {
                if (photoFrameViewModel != null) {
                    // read photoFrameViewModel.invalidate
                    photoFrameViewModelInvalidate = photoFrameViewModel.isInvalidate();
                }
            }
        }
        // 0x1fc04 joins the full-rebind bit, the fragmentViewModel bit and its six property bits.
        if ((dirtyFlags & 0x1fc04L) != 0) {

            if ((dirtyFlags & 0x10404L) != 0) {
                if (fragmentViewModel != null) {
                    // read fragmentViewModel.toggleBottomPanelOpen
                    toggleBottomPanelOpen = fragmentViewModel.isToggleBottomPanelOpen();
                }

                // These branch bits, listed in the flag mapping, are set only on the local copy.
                // They never reach mDirtyFlags.
                if ((dirtyFlags & 0x10404L) != 0) {
                    if (toggleBottomPanelOpen) {
                        dirtyFlags |= 0x1000000L;
                    } else {
                        dirtyFlags |= 0x800000L;
                    }
                }

                // the toggle icon depends on whether the bottom panel is open
                toggleDrawable = AppCompatResources.getDrawable(toggleButton.getContext(), toggleBottomPanelOpen ? 2131230911 : 2131230912);
            }
            if ((dirtyFlags & 0x14004L) != 0) {
                if (fragmentViewModel != null) {
                    // read fragmentViewModel.layoutManager
                    fragmentViewModelLayoutManager = fragmentViewModel.getLayoutManager();
                }
            }
            if ((dirtyFlags & 0x11004L) != 0) {
                if (fragmentViewModel != null) {
                    // read fragmentViewModel.isError()
                    fragmentViewModelIsError = fragmentViewModel.isError();
                }
            }
            if ((dirtyFlags & 0x10804L) != 0) {
                if (fragmentViewModel != null) {
                    // read fragmentViewModel.selectedCategory
                    selectedCategory = fragmentViewModel.getSelectedCategory();
                }

                // A null category makes all three comparisons false, so no category button ends up
                // selected. Otherwise exactly one is true.
                textSelected = selectedCategory == PhotoFrameFragmentViewModel.ImageCategory.TEXT;

                emoticonsSelected = selectedCategory == PhotoFrameFragmentViewModel.ImageCategory.EMOTICONS;

                frameSelected = selectedCategory == PhotoFrameFragmentViewModel.ImageCategory.FRAME;

                if ((dirtyFlags & 0x10804L) != 0) {
                    if (textSelected) {
                        dirtyFlags |= 0x40000L;
                    } else {
                        dirtyFlags |= 0x20000L;
                    }
                }
                if ((dirtyFlags & 0x10804L) != 0) {
                    if (emoticonsSelected) {
                        dirtyFlags |= 0x400000L;
                    } else {
                        dirtyFlags |= 0x200000L;
                    }
                }
                if ((dirtyFlags & 0x10804L) != 0) {
                    if (frameSelected) {
                        dirtyFlags |= 0x100000L;
                    } else {
                        dirtyFlags |= 0x80000L;
                    }
                }
            }
            if ((dirtyFlags & 0x12004L) != 0) {
                if (fragmentViewModel != null) {
                    // read fragmentViewModel.adapter
                    adapter = fragmentViewModel.getAdapter();
                }
            }
            if ((dirtyFlags & 0x18004L) != 0) {
                if (fragmentViewModel != null) {
                    // read fragmentViewModel.loadingImage
                    fragmentViewModelLoadingImage = fragmentViewModel.isLoadingImage();
                }
            }
        }
        if ((dirtyFlags & 0x10202L) != 0) {

            this.layerActionButton.setEnabled(actionsOnLayerEnabled);
        }
        // This block runs only on a full rebind. The click listeners, the error drawable and both
        // inverse position listeners are installed once here, not on every change.
        if ((dirtyFlags & 0x10000L) != 0) {

            this.layerActionButton.setOnClickListener(layerActionClickListener);
            BindingAdapters.setDrawable(this.titleText, AppCompatResources.getDrawable(titleText.getContext(), R.drawable.ic_load_error));
            this.toggleButton.setOnClickListener(toggleClickListener);
            this.photoFrameViewGroup.setChildLeftChangeListener(childLeftListener);
            this.photoFrameViewGroup.setChildTopChangeListener(childTopListener);
        }
        // The frame actions, the divider and the tools panel share one visibility value, which is
        // hidden when the project holds only the frame.
        if ((dirtyFlags & 0x10022L) != 0) {
            BindingAdapters.setVisible(this.frameActionsLayout, layerToolsVisible);
            BindingAdapters.setVisible(this.divider, layerToolsVisible);
            BindingAdapters.setVisible(this.toolsPanel, layerToolsVisible);
        }
        if ((dirtyFlags & 0x11004L) != 0) {

            BindingAdapters.setVisible(this.errorContainer, fragmentViewModelIsError);
        }
        // The loading container and the spinner container are shown and hidden together.
        if ((dirtyFlags & 0x18004L) != 0) {

            BindingAdapters.setVisible(this.loadingContainer, fragmentViewModelLoadingImage);
            BindingAdapters.setVisible(this.spinnerContainer, fragmentViewModelLoadingImage);
        }
        // With a null fragment view model, the panel flag stays false. The bottom panel is then
        // hidden and the toggle shows its closed-state drawable.
        if ((dirtyFlags & 0x10404L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.toggleButton, toggleDrawable);
            BindingAdapters.setVisible(this.bottomPanel, toggleBottomPanelOpen);
        }

        // The model's child offsets are applied back to the view group. The inverse listeners
        // installed above carry the view's own changes the other way.
        if ((dirtyFlags & 0x10042L) != 0) {

            this.photoFrameViewGroup.setChildLeft(photoFrameViewModelChildLeft);
        }
        if ((dirtyFlags & 0x10082L) != 0) {

            this.photoFrameViewGroup.setChildTop(photoFrameViewModelChildTop);
        }
        // The document view model is handed to photoFrameView only when that object is replaced or
        // the document signals field 0.
        if ((dirtyFlags & 0x10001L) != 0) {

            this.photoFrameView.setDocumentViewModel(documentViewModel);
        }
        if ((dirtyFlags & 0x10102L) != 0) {

            this.photoFrameView.setInvalidate(photoFrameViewModelInvalidate);
        }
        if ((dirtyFlags & 0x10002L) != 0) {

            this.photoFrameView.setPhotoFrameViewModel(photoFrameViewModel);
        }
        // The document presenter serves as the preview container's touch listener. A null
        // presenter passes null, which removes any earlier listener.
        if ((dirtyFlags & 0x10010L) != 0) {

            this.previewContainer.setOnTouchListener(documentPresenter);
        }
        if ((dirtyFlags & 0x10804L) != 0) {

            this.emoticonsButton.setSelected(emoticonsSelected);
            this.framesButton.setSelected(frameSelected);
            this.textButton.setSelected(textSelected);
        }
        // With no fragment view model, a null adapter and a null layout manager are applied to the
        // layer list.
        if ((dirtyFlags & 0x12004L) != 0) {

            BindingAdapters.setAdapter(this.layerList, adapter);
        }
        if ((dirtyFlags & 0x14004L) != 0) {

            this.layerList.setLayoutManager(fragmentViewModelLayoutManager);
        }
    }

    // Listener Stub Implementations

    @Override
    public final void onClick(int _internalCallbackModelId, View callbackArg_0) {
        // The ids match the ClickListener instances built in the constructor: 2 for the
        // layer-action button and 1 for the toggle button. Each presenter is read into a local
        // before the null check. A click made while its presenter is unset does nothing.
        switch (_internalCallbackModelId) {
            case 2: {
                EditorPresenter presenter = documentPresenter;
                if (presenter != null) {
                    presenter.onLayerActionClick();
                }
                break;
            }
            case 1: {
                FragmentController presenter = photoFramePresenter;
                if (presenter != null) {
                    presenter.onToggleClick();
                }
                break;
            }
        }
    }

    // dirty flag
/* flag mapping
        flag 0 (0x1L): documentViewModel
        flag 1 (0x2L): photoFrameViewModel
        flag 2 (0x4L): fragmentViewModel
        flag 3 (0x8L): photoFramePresenter
        flag 4 (0x10L): documentPresenter
        flag 5 (0x20L): photoFrameViewModel.onlyFrameInProject
        flag 6 (0x40L): photoFrameViewModel.childLeft
        flag 7 (0x80L): photoFrameViewModel.childTop
        flag 8 (0x100L): photoFrameViewModel.invalidate
        flag 9 (0x200L): photoFrameViewModel.actionsOnLayerEnabled
        flag 10 (0x400L): fragmentViewModel.toggleBottomPanelOpen
        flag 11 (0x800L): fragmentViewModel.selectedCategory
        flag 12 (0x1000L): fragmentViewModel.error
        flag 13 (0x2000L): fragmentViewModel.adapter
        flag 14 (0x4000L): fragmentViewModel.layoutManager
        flag 15 (0x8000L): fragmentViewModel.loadingImage
        flag 16 (0x10000L): full rebind
        flag 17 (0x20000L) / 18 (0x40000L): selectedCategory == TEXT false / true
        flag 19 (0x80000L) / 20 (0x100000L): selectedCategory == FRAME false / true
        flag 21 (0x200000L) / 22 (0x400000L): selectedCategory == EMOTICONS false / true
        flag 23 (0x800000L) / 24 (0x1000000L): toggleBottomPanelOpen false / true
    flag mapping end*/
    //end
}
