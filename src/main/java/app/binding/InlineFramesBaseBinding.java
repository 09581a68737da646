/*
 * Abstract base for the binding of the frames strip. The subclass passes the list view up through
 * the constructor and must store the view model and presenter in these protected fields when its
 * setters run, since its rebind pass reads them from there.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selrito.frame.controller.view_model.InlineFramesFragmentViewModel;
import framepresenter.InlineFramesPresenter;

/**
 * Base for the editor's frames strip: holds the view model and presenter and exposes the list.
 */
public abstract class InlineFramesBaseBinding extends ViewDataBinding {

    protected InlineFramesFragmentViewModel viewModel;
    protected InlineFramesPresenter presenter;

    public final RecyclerView recyclerView;

    protected InlineFramesBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      RecyclerView recyclerView) {
        // The local field count tells the base how many observable objects may be registered; the
        // subclass passes 1, for the view model.
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }


    public abstract void setViewModel(InlineFramesFragmentViewModel viewModel);
    public abstract void setPresenter(InlineFramesPresenter presenter);
}
