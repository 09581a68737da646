/*
 * Binds the compact text-editing layout to a TextFragmentViewModel. The model's gravity, text,
 * color, font, bold, italic and shadow are written into the edit text, and the gravity also
 * selects one of the left, center and right buttons. User edits return to the model through
 * textListener, and button taps reach the presenter through onClick. Changes are recorded as bits
 * in dirtyFlags: 0x1 view model, 0x2 presenter, 0x4 to 0x100 the seven properties, 0x200 full
 * invalidation. executeBindings consumes these bits under the lock and refreshes only the matching
 * views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.tabs.TabLayout;
import com.selrito.text.controller.view_model.TextFragmentViewModel;
import com.selrito.text.view.SmartEditText;

import callback.ClickListener;
import presenter.TextPresenter;

public class TextOptionsCompactBindingImpl extends TextFragmentBinding implements ClickListener.ClickCallback {

    /**
     * Puts the tab layout in slot 6 and the frame container in slot 7. No input container id is
     * mapped.
     */
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    // The following are used to wire up event listeners
    private final View.OnClickListener centerListener;
    private final View.OnClickListener confirmListener;
    private final View.OnClickListener leftListener;
    private final View.OnClickListener rightListener;

    private final LinearLayout rootLayout;
    private final ImageButton leftButton;
    private final ImageButton centerButton;
    private final ImageButton rightButton;
    private final Button confirmButton;
    /**
     * Starts with every bit set, so any binding pass run before invalidateAll would refresh
     * everything.
     */
    private long dirtyFlags = -1L;

    static {
        VIEW_IDS.put(com.selrito.photo.frame.R.id.tl_text_options, 6);
        VIEW_IDS.put(com.selrito.photo.frame.R.id.frame_container, 7);
    }

    /**
     * Copies the edit text's string into the view model whenever the text changes. It does nothing
     * while no view model is set. It is attached in the 0x200 pass.
     */
    private InverseBindingListener textListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textViewText = TextViewBindingAdapter.getTextString(editText);
            TextFragmentViewModel viewModel = TextOptionsCompactBindingImpl.this.viewModel;
            if (viewModel != null) {
                viewModel.setText(textViewText);
            }
        }
    };

    public TextOptionsCompactBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Eight slots. Slot 0 is the root LinearLayout, 1 the edit text, 2 to 4 the left, center
        // and right buttons, 5 confirm, and 6 and 7 come from VIEW_IDS.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, VIEW_IDS));
    }
    private TextOptionsCompactBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The null fills the input-container argument, so that inherited view is null for this
        // binding.
        super(bindingComponent, root, 1
                , (SmartEditText) bindings[1]
                , null
                , (FrameLayout) bindings[7]
                , (TabLayout) bindings[6]
        );
        // Clears each tag once mapBindings has used it to find the view.
        this.editText.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.leftButton = (ImageButton) bindings[2];
        this.leftButton.setTag(null);
        this.centerButton = (ImageButton) bindings[3];
        this.centerButton.setTag(null);
        this.rightButton = (ImageButton) bindings[4];
        this.rightButton.setTag(null);
        this.confirmButton = (Button) bindings[5];
        this.confirmButton.setTag(null);
        setRootTag(root);
        // listeners
        rightListener = new ClickListener(this, 3);
        // Source ids here are left 1, center 2, right 3 and confirm 4, unlike the full layout.
        // onClick's cases follow this numbering.
        leftListener = new ClickListener(this, 1);
        confirmListener = new ClickListener(this, 4);
        centerListener = new ClickListener(this, 2);
        // Runs after the listeners exist, because the pass it schedules attaches them.
        invalidateAll();
    }
    /**
     * Id 54 reaches setViewModel and 39 reaches setPresenter; for anything else the method reports
     * false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (54 == variableId) {
            setViewModel((TextFragmentViewModel) variable);
        } else if (39 == variableId) {
            setPresenter((TextPresenter) variable);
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
    public void invalidateAll() {
        synchronized(this) {
            // Replaces any pending bits with 0x200, which every mask below contains, so all
            // properties are reread and the listeners attached.
            dirtyFlags = 0x200L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only local field 0, the registered view model, is observed.
                return updateViewModelFlag(((TextFragmentViewModel) object), fieldId);
        }
        return false;
    }
    private boolean updateViewModelFlag(
            TextFragmentViewModel ViewModel, int fieldId) {
        // A change to field id 0 sets 0x1, which every property mask includes, so all seven
        // properties refresh. Each named property sets only its own bit, and an unknown id returns
        // false.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 21) {
            // gravity
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 49) {
            // text
            synchronized(this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 9) {
            // color
            synchronized(this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 19) {
            // font
            synchronized(this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == 4) {
            // bold
            synchronized(this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == 24) {
            // italic
            synchronized(this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        } else if (fieldId == 47) {
            // shadow
            synchronized(this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    @Override
    protected void executeBindings() {
        // Reading and zeroing the field together under the lock keeps bits that arrive during this
        // pass for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Without a view model these defaults are applied as they are: color 0, font null, text
        // null, and all flags false.
        int viewModelColor = 0;
        boolean viewModelItalic = false;
        CharSequence viewModelFont = null;
        TextFragmentViewModel viewModel = this.viewModel;
        java.lang.String viewModelText = null;
        boolean viewModelIsShadow = false;
        boolean gravityCenter = false;
        boolean viewModelBold = false;
        boolean gravityRight = false;
        int viewModelGravity = 0;
        boolean gravityLeft = false;
        // A presenter-only change (0x2) falls outside 0x3fd and skips every read. For example, a
        // bold change sets 0x40, which matches only 0x241, so only bold is reread and applied.
        if ((dirtyFlags & 0x3fdL) != 0) {


            if (((dirtyFlags & 0x301L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.shadow
                        viewModelIsShadow = viewModel.isShadow();
                    }
            }
            if (((dirtyFlags & 0x211L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.color
                        viewModelColor = viewModel.getColor();
                    }
            }
            // Only exact values match. CENTER_VERTICAL|RIGHT selects the right button alone, while
            // Gravity.RIGHT without the vertical part leaves all three buttons unselected.
            if (((dirtyFlags & 0x205L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.gravity
                        viewModelGravity = viewModel.getGravity();
                    }

                    gravityCenter = viewModelGravity == Gravity.CENTER;
                    gravityRight = viewModelGravity == (Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                    gravityLeft = viewModelGravity == (Gravity.CENTER_VERTICAL | Gravity.LEFT);

                // Records each comparison's outcome in the local copy only: 0x2000 or 0x1000 for
                // center, 0x800 or 0x400 for right, 0x8000 or 0x4000 for left.
                if((dirtyFlags & 0x205L) != 0) {
                    if(gravityCenter) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                if((dirtyFlags & 0x205L) != 0) {
                    if(gravityRight) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                if((dirtyFlags & 0x205L) != 0) {
                    if(gravityLeft) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
            }
            if (((dirtyFlags & 0x209L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.text
                        viewModelText = viewModel.getText();
                    }
            }
            if (((dirtyFlags & 0x281L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.italic
                        viewModelItalic = viewModel.isItalic();
                    }
            }
            if (((dirtyFlags & 0x221L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.font
                        viewModelFont = viewModel.getFont();
                    }
            }
            if (((dirtyFlags & 0x241L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.bold
                        viewModelBold = viewModel.isBold();
                    }
            }
        }
        if ((dirtyFlags & 0x205L) != 0) {

            this.editText.setGravity(viewModelGravity);
            this.leftButton.setSelected(gravityLeft);
            this.centerButton.setSelected(gravityCenter);
            this.rightButton.setSelected(gravityRight);
        }
        if ((dirtyFlags & 0x209L) != 0) {

            // The adapter skips the write when the field already shows this text, so edits echoed
            // back from the view model do not reset the field.
            TextViewBindingAdapter.setText(this.editText, viewModelText);
        }
        if ((dirtyFlags & 0x211L) != 0) {

            this.editText.setTextColor(viewModelColor);
        }
        if ((dirtyFlags & 0x221L) != 0) {

            this.editText.setTypeface(viewModelFont);
        }
        if ((dirtyFlags & 0x241L) != 0) {

            this.editText.setBold(viewModelBold);
        }
        if ((dirtyFlags & 0x281L) != 0) {

            this.editText.setItalic(viewModelItalic);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            this.editText.setShadow(viewModelIsShadow);
        }
        // Runs only on the first pass after invalidateAll, so the watcher and listeners are attached
        // once.
        if ((dirtyFlags & 0x200L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.editText, null, null, null, textListener);
            this.confirmButton.setOnClickListener(confirmListener);
            this.leftButton.setOnClickListener(leftListener);
            this.centerButton.setOnClickListener(centerListener);
            this.rightButton.setOnClickListener(rightListener);
        }
    }
    /**
     * Reads the presenter when the tap happens and switches on the listener's source id. With no
     * presenter a tap is ignored, and only confirm gets the view.
     */
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // presenter != null
        boolean presenterJavaLangObjectNull2 = false;
        // presenter
        TextPresenter presenter = this.presenter;
        // presenter != null
        presenterJavaLangObjectNull2 = (presenter) != (null);
        switch(sourceId) {
            case 1: {
                if (presenterJavaLangObjectNull2) {
                    presenter.alignLeft();
                }
                break;
            }
            case 2: {
                if (presenterJavaLangObjectNull2) {
                    presenter.alignCenter();
                }
                break;
            }
            case 3: {
                if (presenterJavaLangObjectNull2) {
                    presenter.alignRight();
                }
                break;
            }
            case 4: {
                if (presenterJavaLangObjectNull2) {
                    presenter.confirm(callbackArg_0);
                }
                break;
            }
        }
    }

    @Override
    public void setPresenter(TextPresenter Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            // No mask in executeBindings holds 0x2, so no view is updated; clicks pick up this
            // presenter directly.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }
    @Override
    public void setViewModel(TextFragmentViewModel ViewModel) {
        // Registers the new view model as local field 0, replacing any earlier registration, so
        // its change notices reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }
}
