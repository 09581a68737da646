/*
 * Abstract binding for the emoticons screen that keeps the mapped RecyclerView as a final field.
 * It also holds a presenter and a view model in protected fields, which a subclass's setters fill
 * and its binding pass reads.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selrito.emoticon.controller.view_model.EmoticonsFragmentViewModel;
import emoticons.EmoticonsController;

public abstract class EmoticonsFragmentBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;
    protected EmoticonsController presenter;
    protected EmoticonsFragmentViewModel emoticonsViewModel;

    public abstract void setPresenter(EmoticonsController emoticonsController);
    public abstract void setViewModel(EmoticonsFragmentViewModel emoticonsViewModel);

    /**
     * Both subclasses in this package pass 1 as localFieldCount, which is the single observed view
     * model.
     */
    protected EmoticonsFragmentBinding(Object bindingComponent, View root, int localFieldCount
        , RecyclerView recyclerView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }

}
