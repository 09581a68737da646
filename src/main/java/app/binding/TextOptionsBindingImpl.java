/*
 * Binds the full text-editing layout to a TextFragmentViewModel. Gravity, text, color, font, bold,
 * italic and shadow flow into the edit text, and the gravity also marks one of three alignment
 * buttons as selected. Typed edits flow back through textListener to viewModel.setText. Taps on
 * the confirm and alignment buttons reach the presenter through onClick. Each change sets a bit in
 * dirtyFlags and requests a rebind; executeBindings clears the bits under the lock and updates
 * only the views whose masks match.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.tabs.TabLayout;
import com.selrito.text.controller.view_model.TextFragmentViewModel;
import com.selrito.text.view.SmartEditText;
import com.selrito.text.view.SmartLinearLayout;

import callback.ClickListener;
import presenter.TextPresenter;

public class TextOptionsBindingImpl extends TextFragmentBinding implements ClickListener.ClickCallback {

    /**
     * The static block maps three layout ids to bindings slots 6, 7 and 8. The constructor passes
     * those views to the superclass as the input container, tab layout and frame container.
     */
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    // The following are used to wire up event listeners
    private final View.OnClickListener centerListener;
    private final View.OnClickListener confirmListener;
    private final View.OnClickListener leftListener;
    private final View.OnClickListener rightListener;

    private final FrameLayout rootLayout;
    private final Button confirmButton;
    private final ImageButton leftButton;
    private final ImageButton centerButton;
    private final ImageButton rightButton;
    /**
     * Starts with every bit set, so any binding pass run before invalidateAll would refresh
     * everything.
     */
    private long dirtyFlags = -1L;

    static {
        VIEW_IDS.put(com.selrito.photo.frame.R.id.et_input_text_container, 6);
        VIEW_IDS.put(com.selrito.photo.frame.R.id.tl_text_options, 7);
        VIEW_IDS.put(com.selrito.photo.frame.R.id.frame_container, 8);
    }

    /**
     * Inverse binding for the text. On a text change it copies the field's current string into the
     * view model. With no view model set, the edit stays only in the view. It is attached once, in
     * the 0x200 pass.
     */
    private InverseBindingListener textListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textViewText = TextViewBindingAdapter.getTextString(editText);
            TextFragmentViewModel viewModel = TextOptionsBindingImpl.this.viewModel;
            if (viewModel != null) {
                viewModel.setText(textViewText);
            }
        }
    };

    public TextOptionsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Nine slots. Slots 0 to 5 hold the root, the edit text, confirm, left, center and right;
        // slots 6 to 8 come from VIEW_IDS.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, VIEW_IDS));
    }
    private TextOptionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (SmartEditText) bindings[1]
                , (SmartLinearLayout) bindings[6]
                , (FrameLayout) bindings[8]
                , (TabLayout) bindings[7]
        );
        // Each tag is cleared after mapBindings has used it to find its view.
        this.editText.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.confirmButton = (Button) bindings[2];
        this.confirmButton.setTag(null);
        this.leftButton = (ImageButton) bindings[3];
        this.leftButton.setTag(null);
        this.centerButton = (ImageButton) bindings[4];
        this.centerButton.setTag(null);
        this.rightButton = (ImageButton) bindings[5];
        this.rightButton.setTag(null);
        setRootTag(root);
        // listeners
        centerListener = new ClickListener(this, 3);
        // The source ids sent to onClick are center 3, confirm 1, left 2 and right 4. The cases in
        // onClick must match these.
        confirmListener = new ClickListener(this, 1);
        leftListener = new ClickListener(this, 2);
        rightListener = new ClickListener(this, 4);
        // Called last, so all four listeners and textListener exist when the 0x200 pass attaches
        // them.
        invalidateAll();
    }
    /**
     * 54 goes to setViewModel and 39 to setPresenter, the same ids those setters report. Any other
     * id returns false.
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
            // Sets 0x200 alone. Every mask in executeBindings includes 0x200, so the next pass
            // rereads all seven properties and attaches the listeners.
            dirtyFlags = 0x200L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the view model registered by setViewModel.
                return updateViewModelFlag(((TextFragmentViewModel) object), fieldId);
        }
        return false;
    }
    private boolean updateViewModelFlag(
            TextFragmentViewModel ViewModel, int fieldId) {
        // Each property id sets its own bit: 0x4 gravity, 0x8 text, 0x10 color, 0x20 font, 0x40
        // bold, 0x80 italic, 0x100 shadow. Id 0 sets 0x1, which every property mask contains, so
        // all seven are reread. Unknown ids return false.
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
        // Snapshot and clear happen in one locked step, so bits set during the pass survive for
        // the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // These defaults are what a null view model yields, and they are still pushed to the
        // views: color 0, null font, false for bold, italic and shadow.
        boolean viewModelIsShadow = false;
        int viewModelColor = 0;
        CharSequence viewModelFont = null;
        java.lang.String viewModelText = null;
        boolean viewModelBold = false;
        int viewModelGravity = 0;
        boolean viewModelItalic = false;
        boolean gravityLeft = false;
        boolean gravityCenter = false;
        boolean gravityRight = false;
        TextFragmentViewModel viewModel = this.viewModel;
        // 0x3fd is every bit except 0x2, so a presenter change alone reads nothing. Each property
        // mask is 0x1, 0x200 and that property's bit. For example, a color change matches 0x211
        // only, so text, font and the rest are left untouched.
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
            // Gravity is compared with three exact values. Gravity.CENTER selects only the center
            // button, and CENTER_VERTICAL|LEFT selects only the left one. A plain Gravity.LEFT, or
            // the 0 from a null view model, matches none and clears all three.
            if (((dirtyFlags & 0x205L) != 0)) {
                    if (viewModel != null) {
                        // read viewModel.gravity
                        viewModelGravity = viewModel.getGravity();
                    }

                    gravityCenter = viewModelGravity == Gravity.CENTER;
                    gravityRight = viewModelGravity == (Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                    gravityLeft = viewModelGravity == (Gravity.CENTER_VERTICAL | Gravity.LEFT);

                // These bits go only into the local copy and record which way each comparison
                // went: center 0x2000 or 0x1000, right 0x800 or 0x400, left 0x8000 or 0x4000.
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

            // TextViewBindingAdapter.setText leaves the view alone when its content already
            // matches. Text that reached the view model through textListener is therefore not
            // written back into the field.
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
        // Runs on the first pass after invalidateAll, so the watcher and listeners are attached once
        // rather than on every change.
        if ((dirtyFlags & 0x200L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.editText, null, null, null, textListener);
            this.confirmButton.setOnClickListener(confirmListener);
            this.leftButton.setOnClickListener(leftListener);
            this.centerButton.setOnClickListener(centerListener);
            this.rightButton.setOnClickListener(rightListener);
        }
    }
    /**
     * Dispatches on the source id that each ClickListener carries. The presenter is read at click
     * time, so a tap while none is set does nothing. Only confirm receives the tapped view.
     */
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // presenter != null
        boolean presenterJavaLangObjectNull21 = false;
        // presenter
        TextPresenter presenter = this.presenter;
        // presenter != null
        presenterJavaLangObjectNull21 = (presenter) != (null);
        switch(sourceId) {
            case 1: {
                if (presenterJavaLangObjectNull21) {
                    presenter.confirm(callbackArg_0);
                }
                break;
            }
            case 2: {
                if (presenterJavaLangObjectNull21) {
                    presenter.alignLeft();
                }
                break;
            }
            case 3: {
                if (presenterJavaLangObjectNull21) {
                    presenter.alignCenter();
                }
                break;
            }
            case 4: {
                if (presenterJavaLangObjectNull21) {
                    presenter.alignRight();
                }
                break;
            }
        }
    }

    @Override
    public void setPresenter(TextPresenter Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            // 0x2 is in no mask in executeBindings, so this rebind changes no view; onClick reads
            // the new presenter on its own.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }
    @Override
    public void setViewModel(TextFragmentViewModel ViewModel) {
        // Moves change observation from any earlier view model to this one as local field 0.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }
}
