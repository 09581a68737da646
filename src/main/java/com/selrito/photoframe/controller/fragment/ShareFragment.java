/*
 * Shows the picture whose path arrives as the "uriString" argument and offers share, save, reset
 * and filter actions for it. State lives in a serializable ShareFragmentViewModel that is saved
 * and restored across recreation and shared with the ShareController and the data binding. The
 * fragment hands share intents, saves and resets to the controller, and itself drives the
 * activity-owned FAB, toolbar, snackbars and a progress dialog. Filters open as a child
 * FiltersDialog that marks the view model as overlapped and hides the FAB; that state ends through
 * onFilterSaved or a back press. A property callback registered between onStart and onStop toggles
 * the FAB and menu items, and onPause tears down tooltips, the snackbar and the dialog.
 */
package com.selrito.photoframe.controller.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ShareCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.selrito.common.util.StepTooltip;
import com.selrito.common.util.ImageSaver;
import com.selrito.filter.controller.fragment.FiltersDialog;
import com.selrito.photo.frame.R;
import com.selrito.photoframe.application.XApplication;
import com.selrito.photoframe.controller.view_model.ShareFragmentViewModel;
import com.selrito.photoframe.model.PictureInfo;
import com.selrito.text.controller.fragment.SimpleFragment;

import app.binding.ShareFragmentBinding;
import app.image.BitmapLoader;
import app.util.ReverseIterable;
import app.util.TintUtils;
import app.util.UiUtils;

import ads.AdsController;

import ui.BackPressHandler;

import it.sephiroth.android.library.tooltip.Tooltip;

import host.HostActivity;

import share.ShareController;

import config.RemoteConfigKeys;

import java.io.File;
import java.util.List;

public class ShareFragment
        extends
        SimpleFragment
        implements
        FiltersDialog.OnFiltersDialogListener,
        BackPressHandler {

    /**
     * Turns save progress into UI. Start shows the blocking progress dialog. Failure records the
     * exception, closes the dialog and offers Retry. Success closes the dialog, passes the saved
     * image to the controller and offers to open the result. The dialog is dismissed before either
     * snackbar appears, so the two never overlap.
     */
    @NonNull
    ImageSaver.Callback saveCallback = new ImageSaver.Callback() {

        @Override
        public void onSaveStarted() {
            showProgressDialog();
        }

        @Override
        public void onSaveFailed(@NonNull Exception exception) {
            FirebaseCrashlytics.getInstance().recordException(exception);
            dismissProgressDialog();
            showSaveError();
        }

        @Override
        public void onSaveSucceeded(@NonNull ImageSaver.Result result) {
            dismissProgressDialog();
            // The controller is told about the saved image before the snackbar is built, so any
            // state it updates is already in place when the user taps Show.
            controller.onImageSaved(result.getSavedImage());
            showSaveSuccess(result.getUri());
        }
    };

    /**
     * Kept from onCreateOptionsMenu so onResume and the property callback can refresh item states;
     * it is null until the menu is first created, which onPrepareOptionsMenu tolerates.
     */
    private Menu menu;
    private FloatingActionButton fab;
    private Snackbar snackbar;
    /**
     * Read before showing the filters tooltip; when true the tooltip is skipped, but the "shown"
     * preference is still written, so the chance is used up.
     */
    private boolean tooltipsDisabled;

    /**
     * The filters tooltip currently on screen, if any; onPause removes it and sets this back to
     * null.
     */
    private Tooltip.TooltipView tooltip;
    private ShareController controller;
    /**
     * Either created fresh or deserialized in onCreate, then shared by reference with the
     * controller and the binding, so all three observe the same fields.
     */
    private ShareFragmentViewModel viewModel;
    /**
     * Non-null only while a save dialog is showing; dismissProgressDialog resets it so a second
     * dismiss does nothing.
     */
    private ProgressDialog progressDialog;


    /**
     * Returns null when getContext(), getActivity() or getView() is null. Only Location.VIEW searches
     * getView(); every other location searches getActivity(). A gravity that matches none of the
     * listed values falls back to LEFT.
     */
    @Nullable
    private Tooltip.TooltipView createTooltip(@NonNull StepTooltip tooltip) {
        // All three are dereferenced while picking the anchor view, so a detached or view-less
        // fragment gets no tooltip instead of a crash.
        if (getContext() == null || getActivity() == null || getView() == null) {
            return null;
        }

        // The tooltip appears 300 ms after being shown, has an arrow and an overlay, and is kept
        // within the screen bounds.
        return Tooltip.make(
                getContext(),
                new Tooltip.Builder(101)
                        .anchor(
                                tooltip.getLocation() == StepTooltip.Location.ACTIVITY ?
                                        getActivity().findViewById(tooltip.getViewId())
                                        :
                                        tooltip.getLocation() == StepTooltip.Location.VIEW ?
                                                getView().findViewById(tooltip.getViewId())
                                                :
                                                tooltip.getLocation() == StepTooltip.Location.TOOLBAR ?
                                                        getActivity().findViewById(tooltip.getViewId())
                                                        :
                                                        getActivity().findViewById(tooltip.getViewId())
                                ,
                                tooltip.getGravity() == StepTooltip.Gravity.LEFT ?
                                        Tooltip.Gravity.LEFT
                                        :
                                        tooltip.getGravity() == StepTooltip.Gravity.TOP ?
                                                Tooltip.Gravity.TOP
                                                :
                                                tooltip.getGravity() == StepTooltip.Gravity.RIGHT ?
                                                        Tooltip.Gravity.RIGHT
                                                        :
                                                        tooltip.getGravity() == StepTooltip.Gravity.BOTTOM ?
                                                                Tooltip.Gravity.BOTTOM
                                                                :
                                                                tooltip.getGravity() == StepTooltip.Gravity.CENTER ?
                                                                        Tooltip.Gravity.CENTER
                                                                        :
                                                                        Tooltip.Gravity.LEFT
                        )
                        .closePolicy(new Tooltip.ClosePolicy().insidePolicy(true, false).outsidePolicy(true, false), 0L)
                        .activateDelay(0L)
                        .showDelay(300L)
                        .fitToScreen(true)
                        .text(getResources(), tooltip.getTextResId())
                        .withArrow(true)
                        .withOverlay(true)
                        .floatingAnimation(Tooltip.AnimationBuilder.DEFAULT)
                        .build()
        );
    }


    /**
     * The "uriString" key must match the one read in onCreate.
     */
    @NonNull
    public static ShareFragment newInstance(@NonNull String uriString) {
        ShareFragment fragment = new ShareFragment();
        Bundle args = new Bundle();
        args.putString("uriString", uriString);
        fragment.setArguments(args);
        return fragment;
    }


    private void setToolbarTitle() {
        if (getActivity() == null) {
            return;
        }
        // Assumes the host layout contains R.id.toolbar; without it setTitle would throw a
        // NullPointerException.
        Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.photo_editor_app_name);
    }


    @Override
    public boolean handleBackPressed() {
        // Children are checked from the most recently added one backwards, and the first visible
        // BackPressHandler decides the result; visible children that are not handlers are skipped
        // and the search goes on.
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        if (fragmentList != null) {
            for (Fragment fragment : ReverseIterable.of(fragmentList)) {
                if (fragment != null && fragment.isVisible()) {
                    if (fragment instanceof BackPressHandler) {
                        boolean result = ((BackPressHandler) fragment).handleBackPressed();
                        // Share state is restored only when the child consumed the press and the
                        // child back stack reports zero, so the FAB and title come back only once
                        // nothing overlaps this screen.
                        if (result && getChildFragmentManager().getBackStackEntryCount() == 0) {
                            viewModel.setFragmentOverlapping(false);
                            setupFab();
                            setToolbarTitle();
                        }
                        return result;
                    }
                }
            }
        }

        // Reached only when no visible child handled the press: the FAB is hidden, the file at the
        // stored path is deleted, and false lets the host carry out the normal back navigation.
        hideFab();
        String uriString = viewModel.getUriString();
        if (uriString != null && !uriString.isEmpty()) {
            //delete the image file.
            new File(uriString).delete();
        }

        return false;
    }


    /**
     * Called from both save outcomes and from onPause, so it must tolerate having no dialog.
     */
    public void dismissProgressDialog() {
        if (progressDialog == null) {
            return;
        }
        progressDialog.dismiss();
        progressDialog = null;
    }


    /**
     * The listener is cleared before hiding so a tap during the hide animation cannot start a
     * share.
     */
    public void hideFab() {
        fab.setOnClickListener(null);
        fab.hide();
    }


    public void showSaveError() {
        if (getView() == null) {
            return;
        }
        // Stored in the field so onPause can dismiss it.
        snackbar =  Snackbar.make(
                getView(),
                R.string.image_not_saved,
                Snackbar.LENGTH_LONG
        );
        // Retry goes back through saveImage with the same saveCallback, so a repeated failure
        // shows this snackbar again.
        snackbar.setAction(R.string.retry, view -> {
                    saveImage();
                })
                .show();
    }


    public void showSaveSuccess(@NonNull Uri uri) {
        if (getView() == null) {
            return;
        }
        // Indefinite length keeps the snackbar up until the user acts or it is dismissed, for
        // example by onPause.
        snackbar = Snackbar.make(
                getView(),
                R.string.image_saved,
                Snackbar.LENGTH_INDEFINITE
        );
        snackbar.setAction(R.string.show, view -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The viewer receives both read and write permission on the saved uri through
                    // the intent flags.
                    intent.setDataAndType(uri, "image/png");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    getActivity().startActivity(intent);
                })
                .addCallback(new BaseTransientBottomBar.BaseCallback<Snackbar>() {
                    @Override
                    public void onDismissed(Snackbar transientBottomBar, int event) {
                        super.onDismissed(transientBottomBar, event);
                        // Runs on every dismissal, whether by swipe, by action or from onPause, so
                        // ads are switched off after any success snackbar closes.
                        AdsController.getInstance().setEnabled(false);
                    }
                })
                .show();
    }


    /**
     * Used by both the Save menu item and the Retry action; results come back only through
     * saveCallback.
     */
    protected void saveImage() {
        controller.save(saveCallback);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The FAB belongs to the activity layout, so it is hidden first to drop any listener left
        // by another screen before setupFab configures it.
        fab = getActivity().findViewById(R.id.main_fab);
        hideFab();
        setupFab();
    }


    public void showProgressDialog() {
        // Not cancelable, so the dialog goes away only through the save callbacks or onPause.
        progressDialog = UiUtils.showProgressDialog(getContext(), 0, R.string.wait_while_saving);
        progressDialog.setCancelable(false);
    }


    /**
     * Does nothing while the activity or FAB is missing or while a child fragment overlaps the
     * screen, which keeps the share button hidden under the filters dialog.
     */
    public void setupFab() {

        if (getActivity() == null) {
            return;
        }

        if (fab == null) {
            return;
        }

        if (viewModel.isFragmentOverlapping()) {
            return;
        }

        // Because the FAB is shared through the activity, its rotation, icon and anchor are all
        // set here rather than assumed from an earlier state.
        fab.setRotation(0);
        Drawable ic_share = TintUtils.getTintedDrawable(
                getContext(),
                R.drawable.ic_share,
                R.attr.colorTintActiveIcon
        );
        fab.setImageDrawable(ic_share);

        // Anchoring to root_layout with END|BOTTOM gravity places the button at the bottom-end
        // corner of that layout.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) fab.getLayoutParams();
        params.setAnchorId(R.id.root_layout);
        params.anchorGravity = Gravity.END | Gravity.BOTTOM;
        fab.setLayoutParams(params);
        fab.show();

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() != null && getActivity() != null) {
                    // The event is tracked and logged only when both the context and the activity
                    // are non-null.
                    XApplication.trackEvent(getContext(), "ShareDialog");
                    ShareCompat.IntentBuilder builder = ShareCompat
                            .IntentBuilder
                            .from(getActivity());

                    // The controller fills the builder before the chooser opens, so the chooser
                    // shows whatever content and type it set.
                    controller.fillShareIntent(builder);
                    builder.startChooser();
                    if (getActivity() != null) {
                        ((HostActivity) getActivity()).onShareStarted();
                    }
                    analytics.logEvent("share_select_fab_share", null);
                }
            }
        });
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        // The view model is restored under the same "viewModel" key that onSaveInstanceState writes.
        if (savedInstanceState == null) {
            // A fresh view model holds no uri, so the argument below fills it.
            viewModel = new ShareFragmentViewModel();
        } else {
            viewModel = (ShareFragmentViewModel) savedInstanceState.getSerializable("viewModel");
        }
        // Must come after the view model is chosen, since the controller keeps the instance it
        // receives.
        controller = new ShareController(getContext(), viewModel);

        if (getArguments() != null) {
            // A restored uri takes precedence; the argument is used only when the view model has
            // none.
            if (viewModel.getUriString() == null || viewModel.getUriString().isEmpty()) {
                String uriString = getArguments().getString("uriString");
                viewModel.setUriString(uriString);
            }
        }

        // The original bitmap is decoded from the path each time onCreate runs, whether the view
        // model was restored or not.
        Bitmap image = BitmapLoader.decodeLocalFile(viewModel.getUriString());
        viewModel.setOriginalImage(image);

    }


    @Override
    public void onCreateOptionsMenu(@NonNull final Menu menu, @NonNull MenuInflater inflater) {
        // Saved for later refreshes; clear then drops any items already present before this
        // fragment's menu is inflated.
        this.menu = menu;
        menu.clear();
        inflater.inflate(R.menu.share_fragment_context_menu, menu);
        TintUtils.tintMenu(
                ((AppCompatActivity) getActivity()).getSupportActionBar().getThemedContext(),
                menu,
                android.R.attr.textColorPrimary
        );
        // Creating and destroying a RenderScript context checks that it works on this device. On
        // RSRuntimeException the filters item is hidden and the flag is stored so
        // onOptionsItemSelected can refuse filters too.
        try {
            RenderScript.create(getContext().getApplicationContext()).destroy();
            viewModel.setRsAvailable(true);
        } catch (RSRuntimeException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            viewModel.setRsAvailable(false);
            menu.findItem(R.id.btn_filters).setVisible(false);
        }

        // the filters tooltip is offered only once
        if (viewModel.isRsAvailable()) {
            if (!XApplication.getPreferences(getContext()).getBoolean("pref_filter_tooltip_showed", false)) {
                // Posting defers the work until after the menu is laid out, so the filters button
                // can be found in the activity's view tree; run then checks for it.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) {
                            return;
                        }
                        if (getActivity().findViewById(R.id.btn_filters) == null) {
                            return;
                        }

                        // While the filters dialog covers the screen, the tooltip is not shown but
                        // is still recorded as shown.
                        if (viewModel.isFragmentOverlapping()) {
                            XApplication.getPreferences(getContext())
                                    .edit()
                                    .putBoolean("pref_filter_tooltip_showed", true)
                                    .apply();
                            return;
                        }

                        if (!tooltipsDisabled) {
                            // Only the text depends on the run type; both variants sit below the
                            // filters button in the toolbar.
                            if(XApplication.getRunType()== XApplication.RunType.NEW_USER){
                                tooltip = createTooltip(
                                        new StepTooltip(
                                                R.string.new_user_filters_tooltip,
                                                StepTooltip.Gravity.BOTTOM,
                                                StepTooltip.Location.TOOLBAR,
                                                R.id.btn_filters
                                        )
                                );
                            }else{
                                tooltip = createTooltip(
                                        new StepTooltip(
                                                R.string.old_user_filters_tooltip,
                                                StepTooltip.Gravity.BOTTOM,
                                                StepTooltip.Location.TOOLBAR,
                                                R.id.btn_filters
                                        )
                                );
                            }
                            if (tooltip != null) {
                                tooltip.show();
                            }
                        }
                        // Written after any attempt, including when createTooltip returned null or
                        // tooltips were disabled.
                        XApplication.getPreferences(getContext())
                                .edit()
                                .putBoolean("pref_filter_tooltip_showed", true)
                                .apply();
                    }
                });
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        ShareFragmentBinding binding = DataBindingUtil
                .inflate(inflater, R.layout.fragment_share, container, false);
        // The layout reads state from the view model and sends its user actions to the controller
        // as presenter.
        binding.setViewModel(viewModel);
        binding.setPresenter(controller);
        return binding.getRoot();
    }


    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.btn_filters:
                // Returning true consumes the tap, so without RenderScript the item does nothing
                // rather than falling through to other handlers.
                if (!viewModel.isRsAvailable()) {
                    return true;
                }
                Bundle bundle = new Bundle();
                bundle.putString("item_name", "filters");
                analytics.logEvent("share_select_menu_action", bundle);

                // The FAB is hidden and the overlapping flag set below, so setupFab will not bring
                // the button back while the dialog covers the content.
                hideFab();

                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.setCustomAnimations(
                        android.R.anim.fade_in,
                        android.R.anim.fade_out,
                        android.R.anim.fade_in,
                        android.R.anim.fade_out
                );
                // Adding to the back stack lets a back press pop the dialog, after which
                // handleBackPressed checks for a back stack count of zero.
                transaction.replace(
                        R.id.content,
                        FiltersDialog.newInstance(new PictureInfo(viewModel.getUriString())),
                        "filtersDialog"
                )
                        .addToBackStack(null)
                        .commit();
                if (getActivity() != null) {
                    ((HostActivity) getActivity()).onShareStarted();
                }
                viewModel.setFragmentOverlapping(true);
                return true;
            case R.id.menu_item_reset:
                // Reuses the bundle variable declared in the filters case; each case fills a new
                // bundle.
                bundle = new Bundle();
                bundle.putString("item_name", "reset");
                analytics.logEvent("share_select_menu_action", bundle);
                controller.reset();
                return true;
            case R.id.menu_item_save:
                // The host is told a share started before the save begins, but only when both
                // context and activity exist.
                if (getContext() != null && getActivity() != null) {
                    ((HostActivity) getActivity()).onShareStarted();
                }
                bundle = new Bundle();
                bundle.putString("item_name", "save");
                analytics.logEvent("share_select_menu_action", bundle);
                saveImage();
                return true;
            case android.R.id.home:
                // The home arrow goes through the activity's back handling, which can reach
                // handleBackPressed.
                getActivity().onBackPressed();
                return true;
            default:
                return false;
        }
    }


    @Override
    public void onPause() {
        super.onPause();

        // The tooltip is removed directly and then all tooltips for the context, so a posted
        // tooltip shown late is also cleared.
        if (tooltip != null) {
            tooltip.remove();
        }
        tooltip = null;
        Tooltip.removeAll(getContext());

        // Dismissing a success snackbar here also fires its callback, which disables ads.
        if (snackbar != null) {
            snackbar.dismiss();
        }
        dismissProgressDialog();
    }


    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        setToolbarTitle();
        if (menu == null) {
            return;
        }

        // Every item except home and save follows the saving flag; for example, with home, save,
        // filters and reset present and a save in progress, only filters and reset are disabled.
        for (int i = 0; i < menu.size(); ++i) {
            MenuItem item = menu.getItem(i);
            if (
                    item.getItemId() == android.R.id.home ||
                            item.getItemId() == R.id.menu_item_save
                    ) {
                continue;
            }

            item.setEnabled(!viewModel.isSavingTempFile());
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reapplies item states on return; before the menu exists this passes null and returns
        // early.
        onPrepareOptionsMenu(menu);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The view model is saved whole and read back in onCreate.
        outState.putSerializable("viewModel", viewModel);
    }

    /**
     * Registered in onStart and removed in onStop; reacts only to the property id checked below.
     */
    private final Observable.OnPropertyChangedCallback viewModelCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable o, int propertyId) {
            // react to the saving state of the view model
            if (propertyId == 44) {
                // While saving, the FAB is hidden; once saving ends, the menu is refreshed and
                // setupFab shows the FAB again unless a child overlaps.
                if (viewModel.isSavingTempFile()) {
                    hideFab();
                } else {
                    onPrepareOptionsMenu(menu);
                    setupFab();
                }

                onPrepareOptionsMenu(menu);
            }
        }
    };


    @Override
    public void onStart() {
        super.onStart();
        // Each registration here is paired with the removal in onStop, so the callback fires only
        // between the two.
        viewModel.addOnPropertyChangedCallback(viewModelCallback);
    }


    @Override
    public void onStop() {
        // The callback is removed before super.onStop so it cannot react while the fragment stops.
        viewModel.removeOnPropertyChangedCallback(viewModelCallback);
        super.onStop();
    }


    @Override
    public void onFilterSaved(@NonNull Bitmap filteredImage) {
        // The overlapping flag is cleared first so later setupFab calls can show the FAB again;
        // the filtered bitmap then becomes the current image and the controller is told.
        viewModel.setFragmentOverlapping(false);
        viewModel.setCurrentImage(filteredImage);
        controller.onImageChanged();
        boolean showAds = false;
        // Ads are enabled only when the remote config flag for this context is true, an activity
        // exists and the host agrees; in every other case they are disabled.
        if (FirebaseRemoteConfig.getInstance().getBoolean(RemoteConfigKeys.getAdKey(getContext())) && getActivity() != null) {
            showAds = ((HostActivity) getActivity()).shouldShowAds();
        }
        AdsController.getInstance().setEnabled(showAds);
    }
}
