/*
 * Binds a bottom sheet layout that has no variables or observed fields. Its only work is putting
 * icons on the gallery and camera text views. The constructor resolves the views and calls
 * invalidateAll, which sets bit 0 and schedules executeBindings. That pass applies both drawables
 * and clears the flag, so later passes do nothing until invalidateAll runs again.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;

import adapters.BindingAdapters;
import com.selrito.photo.frame.R;

public class BottomSheetBinding extends BottomSheetBaseBinding  {

    /**
     * Lets mapBindings put the heading in slot 3 of the four-slot array, because the heading is
     * found by view id rather than by a binding tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_bottom_sheet_heading, 3);
    }
    private final LinearLayout rootLayout;
    // Only bit 0 is used: it requests a full rebind.
    private long dirtyFlags = -1L;

    public BottomSheetBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    /**
     * Slot 0 is the root layout, and slots 1 and 2 are the gallery and camera texts; their binding
     * tags are cleared. The heading, located by id, keeps its tag.
     */
    private BottomSheetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.galleryText.setTag(null);
        this.cameraText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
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
        // No variables are declared.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock, so a request arriving during this pass
        // sets a fresh bit for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
                BindingAdapters.setTextDrawable(galleryText, AppCompatResources.getDrawable(galleryText.getContext(), R.drawable.photoframe_ic_from_gallery));
                BindingAdapters.setTextDrawable(cameraText, AppCompatResources.getDrawable(cameraText.getContext(), R.drawable.photoframe_ic_from_camera));
        }
    }
}
