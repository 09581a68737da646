/*
 * Abstract data-binding base that holds the layout's container and font text views plus a
 * protected FontViewModel field. Subclasses supply setFontViewModel.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.selrito.text.controller.view_model.FontViewModel;

public abstract class FontFragmentBinding extends ViewDataBinding {

    public final FrameLayout container;
    public final TextView fontText;
    protected FontViewModel fontViewModel;

    /**
     * The local field count tells ViewDataBinding how many observable objects a subclass may
     * register.
     */
    protected FontFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout container, TextView fontText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.fontText = fontText;
    }

    public abstract void setFontViewModel(FontViewModel fontViewModel);

}
