/*
 * Base binding for a frames search screen with a progress bar, a tab layout and a view pager. It
 * also holds view model and presenter fields, which subclasses fill through the abstract setters
 * and read while binding.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.selrito.frame.controller.view_model.FramesSearchFragmentViewModel;
import framepresenter.FramesSearchPresenter;

public abstract class FramesSearchBaseBinding extends ViewDataBinding {

    protected FramesSearchFragmentViewModel viewModel;
    protected FramesSearchPresenter presenter;

    public final ProgressBar progressBar;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;

    /**
     * The views arrive already resolved from the subclass's lookup and stay fixed in final fields
     * for the life of the binding.
     */
    protected FramesSearchBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      ProgressBar progressBar, TabLayout tabLayout, ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }


    public abstract void setViewModel(FramesSearchFragmentViewModel viewModel);
    public abstract void setPresenter(FramesSearchPresenter presenter);
}
