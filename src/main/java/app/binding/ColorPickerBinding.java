/*
 * Declares the binding for a color picker layout. It exposes the layout's ColorPickerView and
 * holds the view model and presenter that a subclass stores and binds to that view.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.selrito.text.controller.fragment.ColorPickerFragment;
import com.selrito.text.view.ColorPickerView;

public abstract class ColorPickerBinding extends ViewDataBinding {

    protected ColorPickerFragment.ViewModel viewModel;
    protected ColorPickerFragment.Presenter presenter;

    // views
    public final ColorPickerView colorPicker;

    protected ColorPickerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ColorPickerView colorPicker
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.colorPicker = colorPicker;
    }

    /**
     * ColorPickerBindingImpl stores each value in the matching protected field above and then
     * requests a rebind.
     */
    public abstract void setViewModel(ColorPickerFragment.ViewModel ViewModel);
    public abstract void setPresenter(ColorPickerFragment.Presenter Presenter);

}
