/*
 * Declares the binding for the share screen layout. It exposes the frame container, image view and
 * progress bar, and holds a view model and a presenter. ShareFragmentBindingImpl fills these
 * fields and decides which view-model changes reach which views.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import com.selrito.photoframe.controller.view_model.ShareFragmentViewModel;

import share.SharePresenter;

public abstract class ShareFragmentBinding extends ViewDataBinding {

    protected ShareFragmentViewModel viewModel;
    protected SharePresenter presenter;

    // views
    public final FrameLayout frameLayout;
    public final ImageView imageView;
    public final ProgressBar progressBar;

    /**
     * The three views arrive in the order of bindings slots 0 to 2 from the subclass.
     */
    protected ShareFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout frameLayout
        , ImageView imageView
        , ProgressBar progressBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameLayout = frameLayout;
        this.imageView = imageView;
        this.progressBar = progressBar;
    }

    public abstract void setViewModel(ShareFragmentViewModel ViewModel);
    public abstract void setPresenter(SharePresenter Presenter);

}
