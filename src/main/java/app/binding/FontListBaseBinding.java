/*
 * Base binding for a layout holding one RecyclerView. It has fields for a fonts view model and
 * presenter, which subclasses store through the abstract setters.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selrito.text.controller.view_model.FontsViewModel;
import presenter.FontsPresenter;

public abstract class FontListBaseBinding extends ViewDataBinding {
    protected FontsViewModel viewModel;
    protected FontsPresenter presenter;

    public final RecyclerView list;

    protected FontListBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  RecyclerView list) {
        super(_bindingComponent, _root, _localFieldCount);
        this.list = list;
    }


    /**
     * Each subclass decides whether a new value marks a dirty bit and requests a rebind.
     */
    public abstract void setViewModel(FontsViewModel viewModel);
    public abstract void setPresenter(FontsPresenter presenter);

}
