/*
 * Base for bindings of a text option layout whose root is a LinearLayout, holding that view and
 * the TextOptionViewModel that a subclass stores through setViewModel.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selrito.text.controller.view_model.TextOptionViewModel;

public abstract class TextOptionBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout root;

        protected TextOptionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout root
        ) {
            super(_bindingComponent, _root, _localFieldCount);
            this.root = root;
        }

        /**
         * Implementations store the model in viewModel; null is accepted.
         */
        public abstract void setViewModel(@Nullable TextOptionViewModel viewModel);

        @Nullable
        protected TextOptionViewModel viewModel;
}
