/*
 * Base binding for a search results page holding one SmartRecyclerView. It has view model and
 * presenter fields that subclasses set through the abstract setters.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.selrito.frame.controller.view_model.FramesSearchPageFragmentViewModel;
import com.selrito.frame.view.SmartRecyclerView;
import framepresenter.FramesSearchPagePresenter;

public abstract class FramesSearchPageBaseBinding extends ViewDataBinding {

    protected FramesSearchPageFragmentViewModel viewModel;
    protected FramesSearchPagePresenter presenter;

    public final SmartRecyclerView recyclerView;

    /**
     * The recycler view is passed in already resolved and stays fixed for the binding's lifetime.
     */
    protected FramesSearchPageBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                          SmartRecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }


    public abstract void setViewModel(FramesSearchPageFragmentViewModel viewModel);
    public abstract void setPresenter(FramesSearchPagePresenter presenter);
}
