/*
 * Binds one sticker cell: a single ImageView whose picture Glide loads from the URL of the
 * emoticon inside an EmoticonViewModel. The view model is registered as observed field 0, so its
 * change notices arrive in onFieldChange and set bits in dirtyFlags. setViewModel sets a bit as
 * well and requests a rebind. executeBindings takes and clears the bits under the lock and reloads
 * the image when any of them is set.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selrito.emoticon.controller.view_model.EmoticonViewModel;
import com.selrito.emoticon.model.entity.Emoticon;
import com.selrito.photoframe.application.GlideApp;

/**
 * Binds one sticker cell: the image shows the view model's emoticon, loaded from its URL.
 */
public class EmoticonItemBindingImpl extends ViewDataBinding {

    private final ImageView emoticonImage;
    private EmoticonViewModel viewModel;
    // 0x1 view model, 0x2 its emoticon (field 13), 0x4 full rebind.
    private long dirtyFlags = -1L;

    public EmoticonItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The layout holds one bound view, which mapBindings places at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private EmoticonItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        this.emoticonImage = (ImageView) bindings[0];
        // Clears the tag once the view has been found.
        this.emoticonImage.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value with the full-rebind bit alone and schedules the first
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still owed.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 54, the view model, is accepted; any other id returns false, so the caller knows
        // it was not set.
        if (54 == variableId) {
            setViewModel((EmoticonViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(EmoticonViewModel viewModel) {
        // Registers the model as observed field 0 before storing it, so its change notices reach
        // onFieldChange with local field 0.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        // Field 0 reports the whole model as changed and field 13 only its emoticon. Any other
        // field returns false and causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 13) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are taken and cleared under the lock, so a change that arrives during this
            // pass sets fresh bits for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Emoticon emoticon = null;
        if (viewModel != null) {
            emoticon = viewModel.getEmoticon();
        }
        // 0x7 covers all three bits, so any change reloads the image. With no model or no
        // emoticon, Glide is given a null URL.
        if ((dirtyFlags & 0x7L) != 0) {
            GlideApp.with(emoticonImage).load(emoticon == null ? null : emoticon.getUrl()).into(emoticonImage);
        }
    }
}
