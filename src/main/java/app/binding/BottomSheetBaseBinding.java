package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base for the bottom sheet: three text views and no variables to bind.
 */
public abstract class BottomSheetBaseBinding extends ViewDataBinding {

    public final TextView heading;
    public final TextView firstText;
    public final TextView secondText;

    protected BottomSheetBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     TextView heading, TextView firstText, TextView secondText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.heading = heading;
        this.firstText = firstText;
        this.secondText = secondText;
    }

}
