/*
 * Base binding for a bottom sheet layout. It exposes the heading, gallery and camera text views as
 * final fields that subclasses and callers can reach.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class BottomSheetBaseBinding extends ViewDataBinding {

    public final TextView heading;
    public final TextView galleryText;
    public final TextView cameraText;

    /**
     * Subclasses pass in the views already resolved from the layout.
     */
    protected BottomSheetBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     TextView heading, TextView galleryText, TextView cameraText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.heading = heading;
        this.galleryText = galleryText;
        this.cameraText = cameraText;
    }

}
