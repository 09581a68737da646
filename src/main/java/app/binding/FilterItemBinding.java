/*
 * Declares the views of one filter cell (an image, its container and a name label) as public
 * fields that the concrete binding fills through this constructor. It also holds the view model
 * being bound. Subclasses supply setViewModel.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selrito.filter.controller.view_model.FilterViewModel;

/**
 * Base for the filter list item layout (adapter_filter). It exposes the views that
 * FilterItemBindingImpl binds.
 */
public abstract class FilterItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView filterImage;
    @NonNull
    public final FrameLayout filterContainer;
    @NonNull
    public final TextView filterName;

        protected FilterItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView filterImage
        , FrameLayout filterContainer
        , TextView filterName
        ) {
            // The subclass finds the three views and passes them in; they are marked NonNull, so
            // each must be present in the layout.
            super(_bindingComponent, _root, _localFieldCount);
            this.filterImage = filterImage;
            this.filterContainer = filterContainer;
            this.filterName = filterName;
        }

        public abstract void setViewModel(@Nullable FilterViewModel viewModel);

        /**
         * Null until a subclass stores a model here.
         */
        @Nullable
        protected FilterViewModel filterViewModel;
}
