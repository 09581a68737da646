/*
 * Declares the binding for a frame layout. It exposes the layout's ImageView and holds a frame
 * view model and a frame presenter, which a subclass receives through the two abstract setters and
 * binds to that image view.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.selrito.frame.controller.view_model.FrameViewModel;

import framepresenter.FramePresenter;

public abstract class FrameBinding extends ViewDataBinding {

    protected FrameViewModel frameViewModel;
    protected FramePresenter framePresenter;

    // views
    public final ImageView frameImage;

    protected FrameBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView frameImage
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameImage = frameImage;
    }

    public abstract void setFrameViewModel(FrameViewModel FrameViewModel);
    public abstract void setFramePresenter(FramePresenter FramePresenter);

}
