/*
 * Exposes four views of a layout, a SmartEditText, a SmartLinearLayout, a FrameLayout and a
 * TabLayout, together with the two variables a binding of that layout displays, a TextPresenter
 * and a TextFragmentViewModel. Subclasses implement both setters and keep the values in the
 * protected fields.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.selrito.text.controller.view_model.TextFragmentViewModel;
import com.selrito.text.view.SmartEditText;
import com.selrito.text.view.SmartLinearLayout;

import presenter.TextPresenter;

public abstract class TextFragmentBinding extends ViewDataBinding {
    @NonNull
    public final SmartEditText editText;
    @NonNull
    public final SmartLinearLayout editorLayout;
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final TabLayout tabLayout;

        protected TextFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , SmartEditText editText
        , SmartLinearLayout editorLayout
        , FrameLayout frameLayout
        , TabLayout tabLayout
        ) {
            super(_bindingComponent, _root, _localFieldCount);
            this.editText = editText;
            this.editorLayout = editorLayout;
            this.frameLayout = frameLayout;
            this.tabLayout = tabLayout;
        }

        /**
         * Implementations keep their argument in the presenter field below, which stays null until
         * set.
         */
        public abstract void setPresenter(@Nullable TextPresenter presenter);
        public abstract void setViewModel(@Nullable TextFragmentViewModel viewModel);

        @Nullable
        protected TextFragmentViewModel viewModel;
        @Nullable
        protected TextPresenter presenter;
}
