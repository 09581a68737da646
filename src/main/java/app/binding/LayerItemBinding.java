/*
 * Abstract binding for one layer item that keeps the mapped layer image and frame as final fields.
 * A LayerViewModel sits in a protected field, which a subclass's setViewModel fills and its
 * binding pass reads.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.selrito.photoframe.controller.view_model.LayerViewModel;
import com.selrito.photoframe.view.LayerImageView;

public abstract class LayerItemBinding extends ViewDataBinding {

    public final LayerImageView layerImage;
    public final FrameLayout layerFrame;
    protected LayerViewModel layerViewModel;

    public abstract void setViewModel(LayerViewModel viewModel);

    protected LayerItemBinding(Object bindingComponent, View root, int localFieldCount
        , LayerImageView layerImage
        , FrameLayout layerFrame
        ) {
        super(bindingComponent, root, localFieldCount);
        this.layerImage = layerImage;
        this.layerFrame = layerFrame;
    }

}
