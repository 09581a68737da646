/*
 * Loads a picture scaled to the screen, lets the user preview filters on it, and hands the saved
 * result to a listener. When the activity is created, a loader decodes the picture. When the
 * loader finishes, the bitmap goes to the view model and the filter list is rebuilt with it as the
 * source. Picking a filter runs it on a background task that works on the view model, and menu
 * actions apply, restore or save the result. Between onStart and onStop, a property callback on
 * the view model re-evaluates which menu items are enabled.
 */
package com.selrito.filter.controller.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.FiltersAdapter;
import app.binding.FilterDialogBinding;
import app.image.BitmapLoader;
import loader.PictureBitmapLoader;
import task.ApplyFilterTask;
import app.util.ScreenUtils;
import app.util.TintUtils;
import app.util.UiUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.selrito.filter.controller.view_model.FilterDialogViewModel;
import com.selrito.filter.controller.view_model.FilterViewModel;
import com.selrito.filter.model.entity.FactoryFilter;
import com.selrito.photo.frame.R;
import com.selrito.photoframe.model.PictureInfo;
import com.selrito.text.controller.fragment.SimpleDialogFragment;

import java.util.ArrayList;
import java.util.List;

import ui.BackPressHandler;

public class FiltersDialog extends SimpleDialogFragment implements BackPressHandler,
        LoaderManager.LoaderCallbacks, FiltersAdapter.OnFilterSelectedListener {
    /**
     * Argument key under which newInstance stores the PictureInfo and onCreate reads it back.
     */
    private static final String REQUEST_KEY = "request";
    private PictureInfo pictureInfo;
    private OnFiltersDialogListener listener;
    /**
     * Captured in onCreateOptionsMenu and null until then, which onPrepareOptionsMenu checks for.
     */
    private Menu menu;
    private FilterDialogBinding binding;
    private FilterDialogViewModel viewModel;
    private RecyclerView recyclerView;
    /**
     * The latest filter task; while it is running, filter selection and the apply and restore
     * actions are ignored.
     */
    private ApplyFilterTask filterTask;

    /**
     * Re-runs onPrepareOptionsMenu when any of the four listed property ids change, so the enabled
     * states of save, apply and restore follow the view model.
     */
    private final Observable.OnPropertyChangedCallback propertyChangedCallback =
            new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    // Only these view model properties change the menu state
                    switch (propertyId) {
                        case 17:
                        case 3:
                            onPrepareOptionsMenu(FiltersDialog.this.menu);
                            break;
                        case 53:
                            onPrepareOptionsMenu(FiltersDialog.this.menu);
                            break;
                        case 33:
                            onPrepareOptionsMenu(FiltersDialog.this.menu);
                            break;
                    }
                }
            };

    private void setupRecyclerView(FilterDialogBinding binding) {
        recyclerView = binding.filtersList;

        // Create a list of filter view models
        final List<FilterViewModel> data = new ArrayList<>(FactoryFilter.FilterType.values().length);
        // Only enabled filter types get an entry, so the list can be shorter than the capacity
        // reserved above.
        for (FactoryFilter.FilterType ft : FactoryFilter.FilterType.values()) {
            if (ft.isEnabled()) {
                data.add(new FilterViewModel(ft));
            }
        }

        // Replaces the empty adapter installed in onCreateView with one holding the filter entries
        // and the loaded unfiltered bitmap.
        recyclerView.setAdapter(new FiltersAdapter(getContext(), this, data, binding.getViewModel().getUnfilteredBitmap()));


        // Portrait lays the filters out as a horizontal strip and landscape as a vertical column,
        // each with dividers in the matching direction.
        if (getContext().getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_PORTRAIT) {
            recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.HORIZONTAL));
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        } else {
            recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL));
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        }

    }

    public static FiltersDialog newInstance(PictureInfo pictureInfo) {
        FiltersDialog dialog = new FiltersDialog();
        Bundle bundle = new Bundle();
        // PictureInfo goes in as a Serializable; onCreate casts it back to PictureInfo.
        bundle.putSerializable(REQUEST_KEY, pictureInfo);
        dialog.setArguments(bundle);
        return dialog;
    }

    private void updateToolbarTitle() {
        // onPrepareOptionsMenu calls this from onResume and from property callbacks, and it
        // returns early when the fragment has no activity.
        if (getActivity() == null) {
            return;
        }

        Toolbar toolBar = getActivity().findViewById(R.id.toolbar);
        toolBar.setTitle(R.string.filters);
    }

    @Override
    public boolean handleBackPressed() {
        // Pops at once instead of scheduling the pop, and returning true reports the press as
        // consumed.
        getFragmentManager().popBackStackImmediate();
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Loader id 0 is the only one used here; initLoader reuses an existing loader with that id
        // across configuration changes instead of decoding the picture again.
        getLoaderManager().initLoader(0, null, this);
    }

    public void handleLoadResult(Loader loader,
                                 BitmapLoader.LoadResult loadResult) {
        // The view may already be destroyed when the result arrives, so the spinner is hidden only
        // if it still exists.
        if (getView() != null) {
            getView().findViewById(R.id.rl_loading_spinner).setVisibility(View.GONE);
        }
        // A failed decode leaves nothing to filter, so the dialog closes itself.
        if (loadResult == null || loadResult.getBitmap() == null) {
            getFragmentManager().popBackStack();
        } else {
            // onBitmapLoaded receives the bitmap first, then setupRecyclerView passes the view
            // model's unfiltered bitmap to the new adapter.
            if (binding != null) {
                binding.getViewModel().onBitmapLoaded(loadResult.getBitmap());
                setupRecyclerView(binding);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // 优先使用实现了 OnFiltersDialogListener 接口的宿主 Activity
        if (context instanceof OnFiltersDialogListener) {
            listener = (OnFiltersDialogListener) context;
        } else {
            // 也可能是 Fragment。这样宿主就不需要实现监听器，而父级可以实现
            Fragment parent = getParentFragment();

            // If neither the activity nor a parent fragment implements the listener, attaching
            // fails at once rather than when the user saves.
            if (parent instanceof OnFiltersDialogListener) {
                listener = (OnFiltersDialogListener) parent;
            } else {
                throw new ClassCastException(context.toString()
                        + (getParentFragment() == null ? "" :
                        " or " + getParentFragment().toString()) + " must implement"
                        + OnFiltersDialogListener.class.toString());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opts into the options menu so onCreateOptionsMenu and onPrepareOptionsMenu are called.
        setHasOptionsMenu(true);

        // Arguments come from newInstance, which always puts the PictureInfo under REQUEST_KEY.
        if (getArguments() != null) {
            pictureInfo = (PictureInfo) getArguments().getSerializable(REQUEST_KEY);
            UiUtils.checkNotNull(pictureInfo);
        }

        // A fresh view model for each fragment instance; onCreateView binds it and onStart
        // subscribes to it, so it must exist before both.
        viewModel = new FilterDialogViewModel();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes whatever items the host put in the menu, leaving only this dialog's actions.
        menu.clear();
        inflater.inflate(R.menu.filters_dialog_actions_menu, menu);
        // Menu icons are tinted with the action bar's themed primary text colour so they match the
        // toolbar.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        UiUtils.checkNotNull(actionBar);
        Context context = actionBar.getThemedContext();
        if (context != null) {
            TintUtils.tintMenu(context, menu, android.R.attr.textColorPrimary);
        }
        // Kept so the property callback and onResume can call onPrepareOptionsMenu outside the
        // normal menu cycle.
        this.menu = menu;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_filters, container, false);
        binding.setViewModel(viewModel);

        recyclerView = binding.filtersList;
        // A placeholder adapter until the loader delivers the bitmap, when setupRecyclerView
        // installs a full one.
        recyclerView.setAdapter(new FiltersAdapter(getContext(), this));

        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference so a detached fragment does not keep the activity or parent
        // alive.
        listener = null;
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Hands the filtered bitmap to the host listener and closes the dialog.
            case R.id.fd_action_save: {
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "save");
                analytics.logEvent("filter_select_menu_action", bundle);

                FilterDialogViewModel viewModel = binding.getViewModel();
                listener.onFilterSaved(viewModel.getFilteredBitmap());
                getFragmentManager().popBackStack();
            }
            return true;
            case R.id.fd_action_restore:
                // Ignored while a filter task runs, since that task is still working on the same
                // view model.
                if (filterTask != null && filterTask.getStatus() == AsyncTask.Status.RUNNING) {
                    return true;
                }
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "restore");
                analytics.logEvent("filter_select_menu_action", bundle);

                FilterDialogViewModel viewModel = binding.getViewModel();
                // Clears the highlighted filter, resets the view model, then points the adapter at
                // the view model's unfiltered bitmap so previews start again from it.
                if (recyclerView != null && recyclerView.getAdapter() != null) {
                    ((FiltersAdapter) recyclerView.getAdapter()).clearSelection();
                }

                viewModel.restoreOriginalBitmap();

                ((FiltersAdapter) recyclerView.getAdapter()).setSourceBitmap(viewModel.getUnfilteredBitmap());
                return true;
            case R.id.fd_action_apply:
                if (filterTask != null && filterTask.getStatus() == AsyncTask.Status.RUNNING) {
                    return true;
                }
                Bundle bundle1 = new Bundle();
                bundle1.putString(FirebaseAnalytics.Param.ITEM_NAME, "apply");
                analytics.logEvent("filter_select_menu_action", bundle1);

                FilterDialogViewModel viewModel1 = binding.getViewModel();
                if (recyclerView != null && recyclerView.getAdapter() != null) {
                    ((FiltersAdapter) recyclerView.getAdapter()).clearSelection();
                }
                // After applyFilter, the adapter's source is set from getUnfilteredBitmap, so
                // later previews use whatever the view model now holds as unfiltered.
                viewModel1.applyFilter();

                ((FiltersAdapter) recyclerView.getAdapter()).setSourceBitmap(viewModel1.getUnfilteredBitmap());
                return true;
            case android.R.id.home:
                // Routes the toolbar's home button through the activity's back press.
                getActivity().onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onFilterSelected(FactoryFilter.FilterType filterType) {
        // Returning false reports the selection as not taken while a filter task is still running.
        if (filterTask != null && filterTask.getStatus() == AsyncTask.Status.RUNNING) {
            return false;
        }

        FilterDialogViewModel viewModel = binding.getViewModel();
        // A null type means no filter, so the unfiltered bitmap is shown again.
        if (filterType == null) {
            viewModel.restoreUnfilteredBitmap();
        } else if (filterType == viewModel.getLastFilterTypeSelected()) {


            // Reselecting the last computed filter reuses the bitmap kept in the view model
            // instead of running the filter again.
            viewModel.setFilteredBitmap(viewModel.getRenderscriptReservedBitmap());
            viewModel.setFilterTypeSelected(filterType);
        } else {
            if (filterTask != null) {
                // Only a task that is not running reaches this point, so cancelling stops one that
                // is still pending.
                filterTask.cancel(false);
            }
            // An AsyncTask can execute only once, so each new filter gets a new task.
            filterTask = new ApplyFilterTask(getContext(), viewModel);
            filterTask.execute(filterType);
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, filterType.getName());
            analytics.logEvent("select_filter", bundle);
        }
        return true;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu_) {
        updateToolbarTitle();

        // The menu field is null until onCreateOptionsMenu runs, yet onResume and the property
        // callback pass it in.
        if (menu_ == null) {
            return;
        }

        super.onPrepareOptionsMenu(menu_);

        FilterDialogViewModel viewModel = binding.getViewModel();

        MenuItem itemSave = menu_.findItem(R.id.fd_action_save);
        if (itemSave != null) {
            // Save needs a loaded original bitmap, and waits for a running filter, which writes
            // into the bitmap that save may hand over.
            menu_.findItem(R.id.fd_action_save)
                    .setEnabled(viewModel.getOriginalBitmap() != null && !viewModel.isApplyingFilter());
        }

        // Apply needs a selected filter type and no running filter.
        if (menu_.findItem(R.id.fd_action_apply) != null) {
            menu_.findItem(R.id.fd_action_apply)
                    .setEnabled(
                            viewModel.getFilterTypeSelected() != null
                                    && !viewModel.isApplyingFilter());
        }

        // Restore compares references, so it is enabled only when the unfiltered bitmap is a
        // different object from the original and no filter is running.
        if (menu_.findItem(R.id.fd_action_restore) != null) {
            menu_.findItem(R.id.fd_action_restore)
                    .setEnabled(
                            viewModel.getOriginalBitmap() != viewModel.getUnfilteredBitmap()
                                    && !viewModel.isApplyingFilter());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the menu on resume because view model changes made while stopped had no
        // callback attached.
        onPrepareOptionsMenu(menu);
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        // The spinner is shown only if the view already exists; handleLoadResult hides it again.
        if (getView() != null) {
            getView().findViewById(R.id.rl_loading_spinner).setVisibility(View.VISIBLE);
        }
        int reqHeight;
        int reqWidth;
        // Requests the picture at screen size; for example, a 1080 by 1920 screen asks the loader
        // for 1080 wide and 1920 high.
        reqWidth = ScreenUtils.getScreenWidth(getContext());
        reqHeight = ScreenUtils.getScreenHeight(getContext());
        return new PictureBitmapLoader(getContext(), pictureInfo,
                reqWidth, reqHeight, null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The callback is added here and removed in onStop, so menu updates only run between those two
        // calls.
        viewModel.addOnPropertyChangedCallback(propertyChangedCallback);
    }

    @Override
    public void onStop() {
        super.onStop();
        viewModel.removeOnPropertyChangedCallback(propertyChangedCallback);
    }

    @Override
    public void onLoadFinished(Loader loader, Object loadResult) {
        // The raw LoaderCallbacks interface delivers an Object, which is cast to the load result
        // type before handling.
        handleLoadResult(loader, (BitmapLoader.LoadResult) loadResult);
    }

    /**
     * Implemented by the host activity or a parent fragment, as checked in onAttach, and receives
     * the filtered bitmap when the user saves.
     */
    public interface OnFiltersDialogListener {
        void onFilterSaved(Bitmap bitmap);
    }

}
