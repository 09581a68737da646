/*
 * Holds the views of a filter dialog layout and the FilterDialogViewModel they display, shared by
 * the bindings that extend it. Subclasses pass each view to the constructor once, already located,
 * and implement setViewModel to store the model in viewModel and schedule a refresh. getViewModel
 * just returns that field, so it is null until a model has been set.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selrito.filter.controller.view_model.FilterDialogViewModel;

public abstract class FilterDialogBinding extends ViewDataBinding {
    @NonNull
    public final ImageView image;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final RelativeLayout spinnerContainer;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final RecyclerView filtersList;

        protected FilterDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView image
        , ProgressBar progress
        , RelativeLayout spinnerContainer
        , LinearLayout contentLayout
        , RecyclerView filtersList
        ) {
            super(_bindingComponent, _root, _localFieldCount);
            this.image = image;
            this.progress = progress;
            this.spinnerContainer = spinnerContainer;
            this.contentLayout = contentLayout;
            this.filtersList = filtersList;
        }

        /**
         * Implementations store the model in viewModel; null is allowed and detaches any model.
         */
        public abstract void setViewModel(@Nullable FilterDialogViewModel viewModel);

        @Nullable
        public FilterDialogViewModel getViewModel() {
            return viewModel;
        }

        @Nullable
        protected FilterDialogViewModel viewModel;
}
