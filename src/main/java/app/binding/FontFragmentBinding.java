package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.selrito.text.controller.view_model.FontViewModel;

/**
 * This is the base binding for the font layout. It exposes the two layout views, and subclasses
 * supply how the view model is bound.
 */
public abstract class FontFragmentBinding extends ViewDataBinding {

    public final FrameLayout Tab;
    public final TextView TextView4;
    protected FontViewModel fontViewModel;

    protected FontFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout Tab, TextView TextView4) {
        super(_bindingComponent, _root, _localFieldCount);
        this.Tab = Tab;
        this.TextView4 = TextView4;
    }

    /**
     * Implementations store the view model and schedule a rebind.
     */
    public abstract void setFontViewModel(FontViewModel fontViewModel);

}
