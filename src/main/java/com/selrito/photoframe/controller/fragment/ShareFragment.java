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
import androidx.core.app.q_2;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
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

import ads.AdsManager;

import navigation.BackPressHandler;

import it.sephiroth.android.library.tooltip.e_2;

import host.HostActivity;

import share.ShareController;

import config.ConfigKeys;

import java.io.File;
import java.util.List;

public class ShareFragment
        extends
        SimpleFragment
        implements
        FiltersDialog.OnFiltersDialogListener,
        BackPressHandler {

    @NonNull
    ImageSaver.Callback saveCallback = new ImageSaver.Callback() {

        @Override
        public void onSaveStarted() {
            showProgressDialog();
        }

        @Override
        public void onSaveFailed(@NonNull Exception exception) {
            FirebaseCrashlytics.getInstance().recordException(exception);
            showSaveError();
        }

        @Override
        public void onSaveSucceeded(@NonNull ImageSaver.Result result) {
            // The dialog is dismissed before the controller and snackbar are told about the saved
            // image.
            dismissProgressDialog();
            controller.onImageSaved(result.getSavedImage());
            showSaveSuccess(result.getUri());
        }
    };

    private Menu menu;
    private FloatingActionButton fab;
    private Snackbar snackbar;

    private e_2.f_2 tooltip;
    private ShareController controller;
    private ShareFragmentViewModel viewModel;
    private ProgressDialog progressDialog;
    private FirebaseAnalytics analytics3;


    /**
     * Returns null when S(), L() or w0() is null. Only Location.VIEW searches w0(); every other
     * location searches L(). A gravity that matches none of the listed values falls back to LEFT.
     */
    @Nullable
    private e_2.f_2 createTooltip(@NonNull StepTooltip tooltip) {
        if (S() == null || L() == null || w0() == null) {
            return null;
        }

        return e_2.a(
                S(),
                new e_2.b_2(101)
                        .b(
                                tooltip.getLocation() == StepTooltip.Location.ACTIVITY ?
                                        L().findViewById(tooltip.getViewId())
                                        :
                                        tooltip.getLocation() == StepTooltip.Location.VIEW ?
                                                w0().findViewById(tooltip.getViewId())
                                                :
                                                tooltip.getLocation() == StepTooltip.Location.TOOLBAR ?
                                                        L().findViewById(tooltip.getViewId())
                                                        :
                                                        L().findViewById(tooltip.getViewId())
                                ,
                                tooltip.getGravity() == StepTooltip.Gravity.LEFT ?
                                        e_2.e_3.LEFT
                                        :
                                        tooltip.getGravity() == StepTooltip.Gravity.TOP ?
                                                e_2.e_3.TOP
                                                :
                                                tooltip.getGravity() == StepTooltip.Gravity.RIGHT ?
                                                        e_2.e_3.RIGHT
                                                        :
                                                        tooltip.getGravity() == StepTooltip.Gravity.BOTTOM ?
                                                                e_2.e_3.BOTTOM
                                                                :
                                                                tooltip.getGravity() == StepTooltip.Gravity.CENTER ?
                                                                        e_2.e_3.CENTER
                                                                        :
                                                                        e_2.e_3.LEFT
                        )
                        .d(new e_2.d_2().d(true, false).e(true, false), 0L)
                        .a(0L)
                        .g(300L)
                        .e(true)
                        .h(n0(), tooltip.getTextResId())
                        .k(true)
                        .l(true)
                        .f(e_2.a_2.f)
                        .c()
        );
    }


    /**
     * The "uriString" key must match the one read in S0.
     */
    @NonNull
    public static ShareFragment newInstance(@NonNull String uriString) {
        ShareFragment fragment = new ShareFragment();
        Bundle args = new Bundle();
        args.putString("uriString", uriString);
        fragment.d2(args);
        return fragment;
    }


    private void setToolbarTitle() {
        if (L() == null) {
            return;
        }
        Toolbar toolbar = L().findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.photo_editor_app_name);
    }


    @Override
    public boolean handleBackPress() {
        List<Fragment> fragmentList = R().t0();
        if (fragmentList != null) {
            // Children are visited from last to first, so the most recently added visible fragment
            // gets the back press before older ones.
            for (Fragment fragment : ReverseIterable.of(fragmentList)) {
                if (fragment != null && fragment.K0()) {
                    if (fragment instanceof BackPressHandler) {
                        boolean result = ((BackPressHandler) fragment).handleBackPress();
                        // Share state is restored only when the child consumed the press and m0()
                        // reports zero, so the FAB and title come back only once nothing overlaps
                        // this screen.
                        if (result && R().m0() == 0) {
                            viewModel.setFragmentOverlapping(false);
                            setupFab();
                            setToolbarTitle();
                        }
                        // The first visible child that handles back presses decides the result,
                        // even when it returns false; later children are not asked.
                        return result;
                    }
                }
            }
        }

        // Reached only when no visible child handles back presses: the FAB is hidden and the
        // working image file at uriString is deleted, and returning false lets the press continue.
        hideFab();
        String uriString = viewModel.getUriString();
        if (uriString != null && !uriString.isEmpty()) {
            //delete the image file.
            new File(uriString).delete();
        }

        return false;
    }


    /**
     * Clearing the field makes a second call a no-op.
     */
    public void dismissProgressDialog() {
        if (progressDialog == null) {
            return;
        }
        progressDialog.dismiss();
        progressDialog = null;
    }


    public void hideFab() {
        fab.setOnClickListener(null);
        fab.i();
    }


    public void showSaveError() {
        if (w0() == null) {
            return;
        }
        snackbar =  Snackbar.make(
                w0(),
                R.string.image_not_saved,
                Snackbar.LENGTH_LONG
        );
        // Retry runs the same save with the same callback, so progress and result handling repeat.
        snackbar.setAction(R.string.retry, view -> {
                    saveImage();
                })
                .X();
    }


    public void showSaveSuccess(@NonNull Uri uri) {
        if (w0() == null) {
            return;
        }
        snackbar = Snackbar.make(
                w0(),
                R.string.image_saved,
                Snackbar.LENGTH_INDEFINITE
        );
        snackbar.setAction(R.string.show, view -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The type is always "image/png". Read and write permission on the uri is
                    // granted to the viewer.
                    intent.setDataAndType(uri, "image/png");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    L().startActivity(intent);
                })
                .s(new BaseTransientBottomBar.BaseCallback<Snackbar>() {
                    @Override
                    public void onDismissed(Snackbar transientBottomBar, int event) {
                        super.onDismissed(transientBottomBar, event);
                        // Ads are switched off whenever this snackbar is dismissed, whatever the
                        // dismissal event.
                        AdsManager.getInstance().setShowAds(false);
                    }
                })
                .X();
    }


    protected void saveImage() {
        controller.save(saveCallback);
    }


    @Override
    public void M0(@Nullable Bundle savedInstanceState) {
        super.M0(savedInstanceState);

        // The FAB is hidden first and then set up, and setup may still leave it hidden.
        fab = L().findViewById(R.id.main_fab);
        hideFab();
        setupFab();
    }


    public void showProgressDialog() {
        progressDialog = UiUtils.showProgressDialog(S(), 0, R.string.wait_while_saving);
        progressDialog.setCancelable(false);
    }


    public void setupFab() {

        if (L() == null) {
            return;
        }

        if (fab == null) {
            return;
        }

        // No FAB is shown while another fragment overlaps this one.
        if (viewModel.isFragmentOverlapping()) {
            return;
        }

        fab.setRotation(0);
        Drawable ic_share = TintUtils.getTintedDrawable(
                S(),
                2131230966,
                R.attr.colorTintActiveIcon
        );
        fab.setImageDrawable(ic_share);

        // The FAB is anchored to root_layout at the end and bottom each time, undoing any layout
        // another screen applied.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) fab.getLayoutParams();
        params.p(R.id.root_layout);
        params.d = Gravity.END | Gravity.BOTTOM;
        fab.setLayoutParams(params);
        fab.n();

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (S() != null && L() != null) {
                    // The event is tracked and logged only when both S() and L() are non-null.
                    XApplication.trackEvent(S(), "ShareDialog");
                    q_2.a_2 builder = q_2
                            .a_2
                            .d(L());

                    controller.fillShareIntent(builder);
                    builder.h();
                    if (L() != null) {
                        ((HostActivity) L()).onShareStarted();
                    }
                    analytics3.logEvent("share_select_fab_share", null);
                }
            }
        });
    }


    @Override
    public void S0(@Nullable Bundle savedInstanceState) {
        super.S0(savedInstanceState);

        f2(true);
        analytics3 = FirebaseAnalytics.getInstance(V1().getApplicationContext());
        // The view model is restored under the same "viewModel" key that o1 writes.
        if (savedInstanceState == null) {
            viewModel = new ShareFragmentViewModel();
        } else {
            viewModel = (ShareFragmentViewModel) savedInstanceState.getSerializable("viewModel");
        }
        controller = new ShareController(S(), viewModel);

        if (Q() != null) {
            // The argument is used only when the view model has no uri, so a restored uri takes
            // precedence over the original argument.
            if (viewModel.getUriString() == null || viewModel.getUriString().isEmpty()) {
                String uriString = Q().getString("uriString");
                viewModel.setUriString(uriString);
            }
        }

        // The original image is loaded again on every creation, including after a restore.
        Bitmap image = BitmapLoader.load(viewModel.getUriString());
        viewModel.setOriginalImage(image);

    }


    @Override
    public void V0(@NonNull final Menu menu, @NonNull MenuInflater inflater) {
        this.menu = menu;
        menu.clear();
        inflater.inflate(R.menu.share_fragment_context_menu, menu);
        TintUtils.tintMenu(
                ((AppCompatActivity) L()).P().j(),
                menu,
                android.R.attr.textColorPrimary
        );
        // Creating and destroying a RenderScript context checks that it works on this device. On
        // RSRuntimeException the filters item is hidden and the flag is stored so g1 can refuse
        // filters too.
        try {
            RenderScript.create(S().getApplicationContext()).destroy();
            viewModel.setRsAvailable(true);
        } catch (RSRuntimeException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            viewModel.setRsAvailable(false);
            menu.findItem(R.id.btn_filters).setVisible(false);
        }

        // the filters tooltip is offered only once
        if (viewModel.isRsAvailable()) {
            if (!XApplication.getPreferences(S()).getBoolean("pref_filter_tooltip_showed", false)) {
                // The tooltip work is posted instead of run here, and the conditions are checked
                // again inside, because the filters item may not be found yet.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (L() == null) {
                            return;
                        }
                        if (L().findViewById(R.id.btn_filters) == null) {
                            return;
                        }

                        // While another fragment overlaps, the tooltip is marked as shown without
                        // being displayed, so it is never offered later.
                        if (viewModel.isFragmentOverlapping()) {
                            XApplication.getPreferences(S())
                                    .edit()
                                    .putBoolean("pref_filter_tooltip_showed", true)
                                    .apply();
                            return;
                        }

                        if (!tooltipsDisabled) {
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
                                tooltip.a();
                            }
                        }
                        // The preference is set whether or not a tooltip was created or tooltips
                        // were disabled, so the tooltip is attempted at most once.
                        XApplication.getPreferences(S())
                                .edit()
                                .putBoolean("pref_filter_tooltip_showed", true)
                                .apply();
                    }
                });
            }
        }
    }


    @Override
    public View W0(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        ShareFragmentBinding binding = DataBindingUtil
                .inflate(inflater, R.layout.fragment_share, container, false);
        binding.setViewModel(viewModel);
        binding.setPresenter(controller);
        return binding.o();
    }


    @Override
    public boolean g1(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.btn_filters:
                // The click is consumed even when RenderScript is missing, so it goes no further.
                if (!viewModel.isRsAvailable()) {
                    return true;
                }
                Bundle bundle = new Bundle();
                bundle.putString("item_name", "filters");
                analytics3.logEvent("share_select_menu_action", bundle);

                // The FAB is hidden before the filters dialog replaces the content.
                hideFab();

                FragmentTransaction manager = R().n();
                manager.setCustomAnimations(
                        android.R.anim.fade_in,
                        android.R.anim.fade_out,
                        android.R.anim.fade_in,
                        android.R.anim.fade_out
                );
                manager.p(
                        R.id.content,
                        FiltersDialog.newInstance(new PictureInfo(viewModel.getUriString())),
                        "filtersDialog"
                )
                        .g(null)
                        .h();
                if (L() != null) {
                    ((HostActivity) L()).onShareStarted();
                }
                // Setting the overlap flag keeps setupFab from showing the FAB and suppresses the
                // filters tooltip until a filter is saved or back is pressed.
                viewModel.setFragmentOverlapping(true);
                return true;
            case R.id.menu_item_reset:
                bundle = new Bundle();
                bundle.putString("item_name", "reset");
                analytics3.logEvent("share_select_menu_action", bundle);
                controller.reset();
                return true;
            case R.id.menu_item_save:
                if (S() != null && L() != null) {
                    ((HostActivity) L()).onShareStarted();
                }
                bundle = new Bundle();
                bundle.putString("item_name", "save");
                analytics3.logEvent("share_select_menu_action", bundle);
                saveImage();
                return true;
            case android.R.id.home:
                L().onBackPressed();
                return true;
            default:
                return false;
        }
    }


    @Override
    public void i1() {
        super.i1();

        // The tooltip is removed and the field cleared so a later resume does not reuse it.
        if (tooltip != null) {
            tooltip.remove();
        }
        tooltip = null;
        e_2.b(S());

        // The snackbar is dismissed so its actions cannot run after this point.
        if (snackbar != null) {
            snackbar.y();
        }
        dismissProgressDialog();
    }


    @Override
    public void k1(Menu menu) {
        super.k1(menu);

        setToolbarTitle();
        if (menu == null) {
            return;
        }

        // Home and save stay enabled while a temp file is saved; every other item is disabled.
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
    public void n1() {
        super.n1();
        // The enabled state is applied again on resume in case saving changed while paused.
        k1(menu);
    }


    @Override
    public void o1(Bundle outState) {
        super.o1(outState);
        // The view model is saved whole and read back in S0.
        outState.putSerializable("viewModel", viewModel);
    }

    private final androidx.databinding.Observable.OnPropertyChangedCallback viewModelCallback = new androidx.databinding.Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(androidx.databinding.Observable o, int i) {
            // react to the saving state of the view model
            if (i == 44) {
                // When saving starts the FAB is hidden so no share can begin; when it ends the FAB
                // is set up again.
                if (viewModel.isSavingTempFile()) {
                    hideFab();
                } else {
                    k1(menu);
                    setupFab();
                }

                // The menu is refreshed on both transitions so that every item except home and
                // save follows isSavingTempFile.
                k1(menu);
            }
        }
    };


    @Override
    public void p1() {
        super.p1();
        // Each registration here is paired with the removal in q1, so the callback fires only
        // between the two.
        viewModel.addOnPropertyChangedCallback(viewModelCallback);
    }


    @Override
    public void q1() {
        // The callback is removed before super.q1 so it cannot react while the fragment stops.
        viewModel.removeOnPropertyChangedCallback(viewModelCallback);
        super.q1();
    }


    @Override
    public void onFilterSaved(@NonNull Bitmap filteredImage) {
        // Saving a filter ends the overlap and hands the new image to the controller.
        viewModel.setFragmentOverlapping(false);
        viewModel.setCurrentImage(filteredImage);
        controller.onImageChanged();
        boolean showAds = false;
        // Ads are enabled only when the remote config flag is on and the host agrees; otherwise
        // they are forced off.
        if (FirebaseRemoteConfig.getInstance().getBoolean(ConfigKeys.getAdKey(S())) && L() != null) {
            showAds = ((HostActivity) L()).shouldShowAds();
        }
        AdsManager.getInstance().setShowAds(showAds);
    }
}
