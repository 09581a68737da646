/*
 * Base binding for a text options layout with one RecyclerView. It has fields for the fragment's
 * view model and presenter, which subclasses set through the abstract setters.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selrito.text.controller.fragment.TextOptionsFragment;

public abstract class TextOptionsBaseBinding extends ViewDataBinding {

    protected TextOptionsFragment.ViewModel viewModel;
    protected TextOptionsFragment.Presenter presenter;

    public final RecyclerView list;

    protected TextOptionsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     RecyclerView list) {
        super(_bindingComponent, _root, _localFieldCount);
        this.list = list;
    }


    /**
     * Each subclass decides whether a setter marks a dirty bit and requests a rebind.
     */
    public abstract void setViewModel(TextOptionsFragment.ViewModel viewModel);
    public abstract void setPresenter(TextOptionsFragment.Presenter presenter);
}
