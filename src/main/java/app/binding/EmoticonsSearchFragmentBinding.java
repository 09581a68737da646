/*
 * Abstract data binding base for the emoticon search layout. It holds the layout's progress bar,
 * tab layout and view pager as final fields, and it declares setters for a view model and a
 * controller that a generated subclass implements.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.selrito.emoticon.controller.view_model.EmoticonsSearchFragmentViewModel;

import controller.EmoticonsSearchController;

public abstract class EmoticonsSearchFragmentBinding extends ViewDataBinding {

    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPager viewPager;

    protected EmoticonsSearchFragmentViewModel viewModel;
    protected EmoticonsSearchController handler;

    /**
     * The three views are passed in once at construction and never reassigned. localFieldCount
     * tells the base class how many observable slots the subclass registers.
     */
    protected EmoticonsSearchFragmentBinding(
            Object bindingComponent, View root, int localFieldCount,
            ProgressBar progressBar, TabLayout tabLayout, ViewPager viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.progressBar = progressBar;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    public abstract void setHandler(@Nullable EmoticonsSearchController handler);

    public abstract void setViewModel(@Nullable EmoticonsSearchFragmentViewModel viewModel);
}
