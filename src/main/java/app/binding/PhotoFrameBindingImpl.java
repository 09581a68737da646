/*
 * Binds the photo frame fragment layout to three observable view models and two presenters, and
 * feeds child positions back from the view. Setters and onFieldChange only OR bits into dirtyFlags
 * under the object lock and request a rebind. executeBindings later takes and clears those bits
 * and updates only the views whose masks match. Clicks come back through ClickListener with ids 1
 * and 2 into onClick, which forwards them to a presenter. Two inverse listeners copy the view
 * group's child left and top into the photo frame view model.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.BindingAdapters;
import callback.ClickListener;
import lib.shared.editor.controller.presenter.EditorPresenter;
import lib.shared.editor.controller.presenter.FragmentController;

import com.selrito.photoframe.controller.view_model.DocumentViewModel;
import com.selrito.photoframe.controller.view_model.PhotoFrameFragmentViewModel;
import com.selrito.photoframe.controller.view_model.PhotoFrameViewModel;
import com.selrito.photoframe.view.PhotoFrameView;
import com.selrito.photoframe.view.PhotoFrameViewGroup;

/**
 * Binding for the photo frame fragment layout. Each bit of dirtyFlags stands for one bound input,
 * and executeBindings() pushes to the views only the values whose bits are set, so each flag value
 * below must stay paired with the same mask tests in executeBindings().
 */
public class PhotoFrameBindingImpl extends PhotoFrameFragmentBinding implements ClickListener.ClickCallback {

    /**
     * Maps layout view ids to slots in the bindings array for the three views that mapBindings
     * finds by id rather than by binding tag. Slots 18 to 20 must match the casts in the private
     * constructor.
     */
    @NonNull
    private static final SparseIntArray idToIndex = new SparseIntArray();

    static {
        idToIndex.put(com.selrito.photo.frame.R.id.photoframe_btn_retry, 18);
        idToIndex.put(com.selrito.photo.frame.R.id.ll_layersContainer, 19);
        idToIndex.put(com.selrito.photo.frame.R.id.loading_spinner, 20);
    }

    @NonNull
    private final View.OnClickListener layerActionClickListener;
    @NonNull
    private final View.OnClickListener toggleClickListener;

    /**
     * Registered with photoFrameViewGroup through setChildLeftChangeListener when the first-bind
     * bit is set. ChildLeftListener shows what it writes back.
     */
    @NonNull
    private InverseBindingListener childLeftListener = new ChildLeftListener();

    @NonNull
    private InverseBindingListener childTopListener = new ChildTopListener();

    @NonNull
    private final FrameLayout rootContainer;
    @NonNull
    private final LinearLayout layersContainer;
    @NonNull
    private final ImageButton toggleButton;
    @NonNull
    private final FrameLayout loadingContainer;
    @NonNull
    private final RelativeLayout spinnerContainer;
    @NonNull
    private final PhotoFrameViewGroup photoFrameViewGroup;
    @NonNull
    private final LinearLayout errorContainer;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final View divider;
    @NonNull
    private final LinearLayout toolsPanel;
    // Bit mask of the bindings that have to be re-evaluated
    private long dirtyFlags = -1L;

    public PhotoFrameBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated view tree into a 21-slot array, indices 0 to 20. It
        // places tagged views by their tag and the three id-only views by idToIndex, and the
        // private constructor then casts each slot.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, null, idToIndex));
    }

    private PhotoFrameBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // The 3 is the number of observed view models, matching local field ids 0 to 2 used in
        // onFieldChange() and in the updateRegistration(...) calls of the setters.
        super(bindingComponent, root, 3, (ImageButton) bindings[8], (LinearLayoutCompat) bindings[19], (ProgressBar) bindings[20], (PhotoFrameView) bindings[3], (Button) bindings[18], (FrameLayout) bindings[15], (FrameLayout) bindings[1], (ImageButton) bindings[12], (ImageButton) bindings[11], (ImageButton) bindings[13], (RecyclerView) bindings[9]);
        // Clearing the tags that mapBindings used to find the views frees each view's tag;
        // setRootTag afterwards ties the root view to this binding.
        this.layerActionButton.setTag(null);
        this.rootContainer = (FrameLayout) bindings[0];
        this.rootContainer.setTag(null);
        this.layersContainer = (LinearLayout) bindings[10];
        this.layersContainer.setTag(null);
        this.toggleButton = (ImageButton) bindings[14];
        this.toggleButton.setTag(null);
        this.loadingContainer = (FrameLayout) bindings[16];
        this.loadingContainer.setTag(null);
        this.spinnerContainer = (RelativeLayout) bindings[17];
        this.spinnerContainer.setTag(null);
        this.photoFrameViewGroup = (PhotoFrameViewGroup) bindings[2];
        this.photoFrameViewGroup.setTag(null);
        this.errorContainer = (LinearLayout) bindings[4];
        this.errorContainer.setTag(null);
        this.titleText = (TextView) bindings[5];
        this.titleText.setTag(null);
        this.divider = (View) bindings[6];
        this.divider.setTag(null);
        this.toolsPanel = (LinearLayout) bindings[7];
        this.toolsPanel.setTag(null);
        this.photoFrameView.setTag(null);
        this.bottomPanel.setTag(null);
        this.previewContainer.setTag(null);
        this.emoticonsButton.setTag(null);
        this.framesButton.setTag(null);
        this.textButton.setTag(null);
        this.layerList.setTag(null);
        setRootTag(root);
        // The second argument is the id that ClickListener passes back to onClick, which
        // dispatches on it. The values 1 and 2 here must match the cases there.
        this.layerActionClickListener = new ClickListener(this, 1);
        this.toggleClickListener = new ClickListener(this, 2);
        // Runs last, so the first pass sees every field and listener already assigned. It replaces
        // the initial -1 in dirtyFlags with the first-bind bit alone.
        invalidateAll();
    }

    /**
     * 65536 (0x10000) is the "first bind" bit. Every mask in executeBindings() includes it, so one full pass
     * sets every view and attaches the listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 65536L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, including the first-bind bit. After executeBindings
        // zeroes the flags this returns false until a setter or a field change sets a bit again.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // The ids are this layout's variable ids. For an unknown id nothing is stored, and false
        // tells the caller the variable is not in this layout. A value of the wrong type for a
        // known id fails on the cast.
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
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 for the document, 1 for the
        // photo frame and 2 for the fragment view model. Returning true marks the binding dirty so
        // a rebind is scheduled, and any other slot returns false.
        switch (localFieldId) {
            case 0:
                return onChangeDocumentViewModel((DocumentViewModel) object, fieldId);
            case 1:
                return onChangePhotoFrameViewModel((PhotoFrameViewModel) object, fieldId);
            case 2:
                return onChangeFragmentViewModel((PhotoFrameFragmentViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeDocumentViewModel(@NonNull DocumentViewModel object, int fieldId) {
        // fieldId 0 stands for the whole object rather than one property. It sets only bit 1,
        // which on its own re-runs just the 0x10001 test that hands the view model to
        // photoFrameView.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePhotoFrameViewModel(@NonNull PhotoFrameViewModel object, int fieldId) {
        // fieldId 0 sets bit 2, which is in every mask that reads photoFrameViewModel, so all of
        // its values are reread. Each other id marks one value: 7 → 32 child left, 8 → 64 child
        // top, 23 → 128 invalidate, 32 → 256 only-frame flag, 1 → 512 layer actions. For example,
        // id 23 sets 128, only the 0x10082 test passes, and only setInvalidate runs.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        } else if (fieldId == 7) {
            synchronized (this) {
                this.dirtyFlags |= 32;
            }
            return true;
        } else if (fieldId == 8) {
            synchronized (this) {
                this.dirtyFlags |= 64;
            }
            return true;
        } else if (fieldId == 23) {
            synchronized (this) {
                this.dirtyFlags |= 128;
            }
            return true;
        } else if (fieldId == 32) {
            synchronized (this) {
                this.dirtyFlags |= 256;
            }
            return true;
        } else if (fieldId == 1) {
            synchronized (this) {
                this.dirtyFlags |= 512;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFragmentViewModel(@NonNull PhotoFrameFragmentViewModel object, int fieldId) {
        // Property ids map to bits as follows: 16 → 1024 (error), 2 → 2048 (adapter), 26 → 4096
        // (layout manager), 46 → 8192 (category), 51 → 16384 (bottom panel toggle), 28 → 32768
        // (loading).
        if (fieldId == 0) {
            // Bit 4 is in every fragment view model mask, so a whole-object change rereads the
            // toggle, category, error, adapter, layout manager and loading values.
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        } else if (fieldId == 16) {
            synchronized (this) {
                this.dirtyFlags |= 1024;
            }
            return true;
        } else if (fieldId == 2) {
            synchronized (this) {
                this.dirtyFlags |= 2048;
            }
            return true;
        } else if (fieldId == 26) {
            synchronized (this) {
                this.dirtyFlags |= 4096;
            }
            return true;
        } else if (fieldId == 46) {
            synchronized (this) {
                this.dirtyFlags |= 8192;
            }
            return true;
        } else if (fieldId == 51) {
            synchronized (this) {
                this.dirtyFlags |= 16384;
            }
            return true;
        } else if (fieldId == 28) {
            synchronized (this) {
                this.dirtyFlags |= 32768;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setDocumentViewModel(@Nullable DocumentViewModel DocumentViewModel) {
        // updateRegistration moves the observer for slot 0 onto the new object. Its later property
        // changes then reach onFieldChange with localFieldId 0, and a replaced object's changes no
        // longer do.
        this.updateRegistration(0, DocumentViewModel);
        this.documentViewModel = DocumentViewModel;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        // Uses the same id as setVariable to tell observers of this binding that the variable
        // changed; requestRebind then schedules executeBindings.
        this.notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setPhotoFrameViewModel(@Nullable PhotoFrameViewModel PhotoFrameViewModel) {
        this.updateRegistration(1, PhotoFrameViewModel);
        this.photoFrameViewModel = PhotoFrameViewModel;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        this.notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public void setDocumentPresenter(@Nullable EditorPresenter DocumentPresenter) {
        // Presenters are not observable, so there is no updateRegistration(...) call here. Only the setter's own
        // bit, 16 or 8, schedules a rebind.
        this.documentPresenter = DocumentPresenter;
        synchronized (this) {
            // Bit 16 alone re-runs only the 0x10010 test, which reattaches documentPresenter as
            // previewContainer's touch listener. Its click use is read directly in onClick.
            this.dirtyFlags |= 16;
        }
        this.notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    public void setPhotoFramePresenter(@Nullable FragmentController PhotoFramePresenter) {
        this.photoFramePresenter = PhotoFramePresenter;
        synchronized (this) {
            // This presenter is read only inside onClick at click time, so a new value takes
            // effect on the next toggle click without any view update.
            this.dirtyFlags |= 8;
        }
        this.notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    public void setFragmentViewModel(@Nullable PhotoFrameFragmentViewModel PhotoFrameFragmentViewModel) {
        this.updateRegistration(2, PhotoFrameFragmentViewModel);
        this.fragmentViewModel = PhotoFrameFragmentViewModel;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        this.notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and zeroing the flags under the lock means a change that arrives during this pass
        // sets fresh bits for another pass instead of being wiped out.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // The fields are copied to locals once, so the whole pass works with one consistent set of
        // objects even if a setter runs meanwhile.
        EditorPresenter documentPresenter = this.documentPresenter;
        DocumentViewModel documentViewModel = this.documentViewModel;
        PhotoFrameViewModel photoFrameViewModel = this.photoFrameViewModel;
        PhotoFrameFragmentViewModel fragmentViewModel = this.fragmentViewModel;
        // Starts true because the category branch only clears it when the selection is not FRAME.
        // The else branches clear it too, so it ends true only when a category read found FRAME.
        boolean frameSelected = true;
        boolean bottomPanelOpen = false;
        boolean actionsOnLayerEnabled;
        boolean layerToolsVisible;
        int childTop;
        int childLeft;
        boolean invalidate;
        // 0x103e2 is the first-bind bit plus bits 2, 32, 64, 128, 256 and 512, every bit that
        // needs a photoFrameViewModel value. Each inner test narrows to one value's bits, and a
        // null view model yields false or 0.
        if ((dirtyFlags & 0x103e2L) != 0L) {
            actionsOnLayerEnabled = (dirtyFlags & 0x10202L) != 0L && photoFrameViewModel != null ? photoFrameViewModel.isActionsOnLayerEnabled() : false;
            if ((dirtyFlags & 0x10102L) != 0L) {
                // The layer tools show unless the project holds only a frame. With a null view
                // model the only-frame check counts as false, so the tools show.
                layerToolsVisible = !(photoFrameViewModel != null ? photoFrameViewModel.isOnlyFrameInProject() : false);
            } else {
                layerToolsVisible = false;
            }
            if ((dirtyFlags & 0x10042L) != 0L && photoFrameViewModel != null) {
                childTop = photoFrameViewModel.getChildTop();
            } else {
                childTop = 0;
            }
            if ((dirtyFlags & 0x10022L) != 0L && photoFrameViewModel != null) {
                childLeft = photoFrameViewModel.getChildLeft();
            } else {
                childLeft = 0;
            }
            if ((dirtyFlags & 0x10082L) != 0L && photoFrameViewModel != null) {
                invalidate = photoFrameViewModel.isInvalidate();
            } else {
                invalidate = false;
            }
        } else {
            actionsOnLayerEnabled = false;
            childTop = 0;
            childLeft = 0;
            layerToolsVisible = false;
            invalidate = false;
        }

        RecyclerView.Adapter adapter = null;
        Drawable toggleDrawable;
        boolean error;
        boolean textSelected;
        boolean emoticonsSelected;
        boolean loadingImage;
        LinearLayoutManager layoutManager;
        // 0x1fc04 is the first-bind bit plus bit 4 and bits 1024 to 32768, the fragment view
        // model's bits. Each value below is read only if its own bits are set.
        if ((dirtyFlags & 0x1fc04L) != 0L) {
            long toggleDirty = dirtyFlags & 0x14004L;
            boolean toggleBottomPanelOpen;
            if (toggleDirty != 0L) {
                if (fragmentViewModel != null) {
                    toggleBottomPanelOpen = fragmentViewModel.isToggleBottomPanelOpen();
                } else {
                    toggleBottomPanelOpen = false;
                }
                if (toggleDirty != 0L) {
                    dirtyFlags |= toggleBottomPanelOpen ? 4194304L : 2097152L;
                }
                // The icon depends on whether the bottom panel is open, so the toggle button's
                // image follows the toggle state.
                toggleDrawable = AppCompatResources.getDrawable(this.toggleButton.getContext(), toggleBottomPanelOpen ? com.selrito.photo.frame.R.drawable.photoframe_ic_expand_more : com.selrito.photo.frame.R.drawable.photoframe_ic_expand_less);
            } else {
                toggleBottomPanelOpen = false;
                toggleDrawable = null;
            }
            // Fragment id 26 sets 4096, so only 0x11004 passes among the view updates below. Only
            // setLayoutManager runs, and the adapter stays in place.
            if ((dirtyFlags & 0x11004L) != 0L && fragmentViewModel != null) {
                layoutManager = fragmentViewModel.getLayoutManager();
            } else {
                layoutManager = null;
            }
            error = (dirtyFlags & 0x10404L) != 0L && fragmentViewModel != null ? fragmentViewModel.isError() : false;
            long categoryDirty = dirtyFlags & 0x12004L;
            if (categoryDirty != 0L) {
                PhotoFrameFragmentViewModel.ImageCategory selectedCategory;
                if (fragmentViewModel != null) {
                    selectedCategory = fragmentViewModel.getSelectedCategory();
                } else {
                    selectedCategory = null;
                }
                // A null view model gives a null category, so all three selected flags become
                // false and no category button shows as selected.
                textSelected = selectedCategory == PhotoFrameFragmentViewModel.ImageCategory.TEXT;
                emoticonsSelected = selectedCategory == PhotoFrameFragmentViewModel.ImageCategory.EMOTICONS;
                if (selectedCategory != PhotoFrameFragmentViewModel.ImageCategory.FRAME) {
                    frameSelected = false;
                }
                if (categoryDirty != 0L) {
                    dirtyFlags |= textSelected ? 262144L : 131072L;
                }
                if ((dirtyFlags & 0x12004L) != 0L) {
                    dirtyFlags |= emoticonsSelected ? 16777216L : 8388608L;
                }
                if ((dirtyFlags & 0x12004L) != 0L) {
                    dirtyFlags |= frameSelected ? 1048576L : 524288L;
                }
            } else {
                emoticonsSelected = false;
                textSelected = false;
                frameSelected = false;
            }
            // When the view model is null, adapter keeps its null start value and setAdapter
            // receives null below.
            if ((dirtyFlags & 0x10804L) != 0L && fragmentViewModel != null) {
                adapter = fragmentViewModel.getAdapter();
            }
            if ((dirtyFlags & 0x18004L) != 0L && fragmentViewModel != null) {
                loadingImage = fragmentViewModel.isLoadingImage();
            } else {
                loadingImage = false;
            }
            // Copied out so the visibility step below this block can use the toggle state. It
            // stays false whenever the 0x1fc04 test fails.
            bottomPanelOpen = toggleBottomPanelOpen;
        } else {
            loadingImage = false;
            emoticonsSelected = false;
            frameSelected = false;
            textSelected = false;
            error = false;
            adapter = null;
            toggleDrawable = null;
            layoutManager = null;
        }

        // Each remaining test repeats the mask used to compute its value, so a view is touched
        // only when its inputs are dirty. On the first pass the first-bind bit makes every test
        // pass.
        if ((dirtyFlags & 0x10202L) != 0L) {
            this.layerActionButton.setEnabled(actionsOnLayerEnabled);
        }

        // Listeners are attached only once, on the first full rebind
        if ((dirtyFlags & 0x10000L) != 0L) {
            this.layerActionButton.setOnClickListener(this.layerActionClickListener);
            this.toggleButton.setOnClickListener(this.toggleClickListener);
            this.photoFrameViewGroup.setChildLeftChangeListener(this.childLeftListener);
            this.photoFrameViewGroup.setChildTopChangeListener(this.childTopListener);
            // The error icon is a fixed resource, so it is set only when the first-bind bit is
            // present, not on later property changes.
            BindingAdapters.setDrawable(this.titleText, AppCompatResources.getDrawable(this.titleText.getContext(), com.selrito.photo.frame.R.drawable.ic_load_error));
        }

        if ((dirtyFlags & 0x10102L) != 0L) {
            BindingAdapters.setVisible(this.layersContainer, layerToolsVisible);
            BindingAdapters.setVisible(this.divider, layerToolsVisible);
            BindingAdapters.setVisible(this.toolsPanel, layerToolsVisible);
        }

        // Bit 16384 or a whole-object change swaps the toggle icon and shows or hides bottomPanel
        // in the same step, so the two stay in sync.
        if ((dirtyFlags & 0x14004L) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(this.toggleButton, toggleDrawable);
            BindingAdapters.setVisible(this.bottomPanel, bottomPanelOpen);
        }

        // loadingContainer and spinnerContainer share one flag and are shown or hidden together.
        if ((dirtyFlags & 0x18004L) != 0L) {
            BindingAdapters.setVisible(this.loadingContainer, loadingImage);
            BindingAdapters.setVisible(this.spinnerContainer, loadingImage);
        }

        // childLeft falls back to 0 when photoFrameViewModel is null, so on a pass without a view
        // model the child offset is set to 0.
        if ((dirtyFlags & 0x10022L) != 0L) {
            this.photoFrameViewGroup.setChildLeft(childLeft);
        }

        if ((dirtyFlags & 0x10042L) != 0L) {
            this.photoFrameViewGroup.setChildTop(childTop);
        }

        if ((dirtyFlags & 0x10404L) != 0L) {
            BindingAdapters.setVisible(this.errorContainer, error);
        }

        // Bit 1 is the document view model's only bit, so both its setter and its whole-object
        // change lead here and to no other view update.
        if ((dirtyFlags & 0x10001L) != 0L) {
            this.photoFrameView.setDocumentViewModel(documentViewModel);
        }

        if ((dirtyFlags & 0x10082L) != 0L) {
            this.photoFrameView.setInvalidate(invalidate);
        }

        if ((dirtyFlags & 0x10002L) != 0L) {
            this.photoFrameView.setPhotoFrameViewModel(photoFrameViewModel);
        }

        if ((dirtyFlags & 0x10010L) != 0L) {
            // The presenter itself acts as the touch listener, so a null presenter removes touch
            // handling from previewContainer.
            this.previewContainer.setOnTouchListener(documentPresenter);
        }

        // With category id 46 (bit 8192) as the only change, this is the only fragment block that
        // runs. At most one button is selected, since each flag compares against a different
        // constant.
        if ((dirtyFlags & 0x12004L) != 0L) {
            this.emoticonsButton.setSelected(emoticonsSelected);
            this.framesButton.setSelected(frameSelected);
            this.textButton.setSelected(textSelected);
        }

        if ((dirtyFlags & 0x10804L) != 0L) {
            BindingAdapters.setAdapter(this.layerList, adapter);
        }

        if ((dirtyFlags & 0x11004L) != 0L) {
            this.layerList.setLayoutManager(layoutManager);
        }
    }

    /**
     * The ids 1 and 2 are the ones given to layerActionClickListener and toggleClickListener. A
     * click with a null handler is ignored.
     */
    @Override
    public final void onClick(int localFieldId, View view) {
        switch (localFieldId) {
            case 1: {
                // The presenter is read from the field at click time, so a click goes to the most
                // recently set presenter even before a rebind.
                EditorPresenter eventHandler = this.documentPresenter;
                if (eventHandler != null) {
                    eventHandler.onLayerActionClick();
                }
                break;
            }
            case 2: {
                FragmentController eventHandler = this.photoFramePresenter;
                if (eventHandler != null) {
                    eventHandler.onToggleClick();
                }
                break;
            }
        }
    }

    // Writes the view's child position back into the view model
    private class ChildLeftListener implements InverseBindingListener {
        @Override
        public void onChange() {
            // Reads the position from the view and stores it in the current photoFrameViewModel.
            // If none is set the new position is dropped.
            int childLeft = PhotoFrameBindingImpl.this.photoFrameViewGroup.getChildLeft();
            PhotoFrameViewModel photoFrameViewModel = PhotoFrameBindingImpl.this.photoFrameViewModel;
            boolean photoFrameViewModelJavaLangObjectNull = (photoFrameViewModel) != (null);
            if (photoFrameViewModelJavaLangObjectNull) {
                photoFrameViewModel.setChildLeft(childLeft);
            }
        }
    }

    // Writes the view's child position back into the view model
    private class ChildTopListener implements InverseBindingListener {
        @Override
        public void onChange() {
            // Same pattern for the top offset: with a null photoFrameViewModel the value read from
            // the view is discarded.
            int childTop = PhotoFrameBindingImpl.this.photoFrameViewGroup.getChildTop();
            PhotoFrameViewModel photoFrameViewModel = PhotoFrameBindingImpl.this.photoFrameViewModel;
            boolean photoFrameViewModelJavaLangObjectNull = (photoFrameViewModel) != (null);
            if (photoFrameViewModelJavaLangObjectNull) {
                photoFrameViewModel.setChildTop(childTop);
            }
        }
    }
}
