/*
 * Builds a picture editor that puts a frame bitmap under emoticon, photo and text layers and saves
 * the result to a file. onCreate takes the project from a retained child fragment, or else from
 * JSON in preferences, or else starts a new one. It then shares that project object among the view
 * models, the FragmentController and the EditorPresenter. Frame and emoticon bitmaps arrive
 * through Glide listeners, while camera and gallery results are held as a pending picture until
 * onResume loads them. The paused flag makes click handlers and callbacks do nothing between
 * onPause and onResume, and the property callback is registered only between onStart and onStop.
 */
package com.selrito.photoframe.controller.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.FileProvider;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.URLUtil;

import ui.BackPressHandler;
import lib.shared.common.listener.FocusChangeListener;
import ui.SystemUiVisibilityListener;
import lib.shared.editor.adapter.LayersAdapter;
import lib.shared.editor.controller.presenter.EditorPresenter;
import lib.shared.editor.controller.presenter.FragmentController;
import app.image.BitmapLoader;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.selrito.common.util.LoadPictureTask;
import com.selrito.common.util.SavePictureTask;
import com.selrito.common.util.WindowFocusListener;
import app.util.FileUtils;
import app.util.ReverseIterable;
import app.util.TintUtils;
import app.util.UiUtils;
import com.selrito.emoticon.controller.fragment.EmoticonsSearchFragment;
import com.selrito.emoticon.model.entity.Emoticon;
import com.selrito.frame.controller.fragment.InlineFramesFragment;
import com.selrito.frame.model.entity.Frame;
import ads.AdsController;
import com.selrito.photo.frame.R;
import app.binding.PhotoFrameFragmentBinding;
import com.selrito.photoframe.application.GlideApp;
import com.selrito.photoframe.application.XApplication;
import com.selrito.photoframe.controller.view_model.DocumentViewModel;
import com.selrito.photoframe.controller.view_model.PhotoFrameFragmentViewModel;
import com.selrito.photoframe.controller.view_model.PhotoFrameViewModel;
import com.selrito.photoframe.model.GraphicalObject;
import com.selrito.photoframe.model.Layer;
import com.selrito.photoframe.model.PhotoFrameProject;
import com.selrito.photoframe.model.PictureInfo;
import com.selrito.photoframe.model.TextLayer;
import com.selrito.text.controller.fragment.SimpleFragment;
import com.selrito.text.controller.fragment.TextFragment;
import com.selrito.text.model.entity.Text;

import java.io.File;
import java.io.Serializable;
import java.util.List;

/**
 * Fragment that composes a picture from a frame and emoticon, picture and text layers.
 */
public class PhotoFrameFragment extends SimpleFragment
        implements BackPressHandler, EmoticonsSearchFragment.OnEmoticonsSearchFragmentListener,
        TextFragment.OnTextFragmentListener,
        InlineFramesFragment.OnFragmentListener, AddPhotoFragment.Listener, LayersAdapter.Listener,
        SavePictureTask.Listener, WindowFocusListener, FocusChangeListener, SystemUiVisibilityListener {

    /**
     * Listener notified when the composed picture has been saved to a file.
     */
    public interface PhotoFileListener {
        /**
         * Called from onFileSaved with the file that SavePictureTask wrote, and only while a
         * listener is attached.
         */
        void onPhotoFileReady(File file);
    }

    /**
     * Request codes passed to startActivityForResult; onActivityResult ignores any result whose
     * code is neither of these two.
     */
    private static final int REQUEST_SELECT_IMAGE = 1;
    private static final int REQUEST_CAPTURE_IMAGE = 2;

    /** Context or parent fragment listener to notify for the availability of an image saved by this fragment. */
    protected PhotoFileListener parentListener;

    /**
     * Created in onCreateView; invalidateCanvas and requestCanvasLayout read it, so they need the
     * view to exist.
     */
    private PhotoFrameFragmentBinding binding;
    private FragmentController fragmentController;
    private DocumentViewModel documentViewModel;
    private PhotoFrameViewModel photoFrameViewModel;
    private PhotoFrameFragmentViewModel fragmentViewModel;
    /**
     * Set true in onPause and false in onCreate and onResume; click handlers, focus callbacks and
     * the property callback return early while it is true.
     */
    private boolean paused;
    /**
     * Stored by onCreateOptionsMenu and null until then; onPrepareOptionsMenu returns early on a
     * null menu, so property changes before the menu exists only update the toolbar title.
     */
    private Menu optionsMenu;
    /**
     * Non-null only between showProgressDialog and dismissProgressDialog, which lets both calls be
     * repeated safely; onPause dismisses it.
     */
    private ProgressDialog progressDialog;
    /**
     * Holds the path of the file the camera app was asked to write. It is kept in the saved state
     * so it survives recreation while the camera activity is in front, and it is turned into
     * pendingPicture by onActivityResult.
     */
    private String currentPhotoPath;
    /**
     * Receives the result of the LoadPictureTask that onResume starts for pendingPicture.
     */
    private LoadPictureTask.Callback loadCallback =
            new LoadPictureTask.Callback() {
        @Override
        public void onFailure() {
            // pendingPicture stays set on failure, so the next onResume starts the load again.
            fragmentViewModel.setLoadingImage(false);
        }

        @Override
        public void onSuccess(BitmapLoader.LoadResult result) {
            fragmentViewModel.setLoadingImage(false);
            // Cleared only on success, so the picture is not added a second time by a later
            // onResume.
            pendingPicture = null;
            // The new picture layer starts at the canvas origin (0, 0) and is selected so it can
            // be edited at once.
            GraphicalObject go = new GraphicalObject(0, 0, result.getBitmap());
            Layer layer = editorPresenter.createPictureLayer(go);
            editorPresenter.selectLayer(layer);
        }
    };
    private EditorPresenter editorPresenter;
    /**
     * Set by onActivityResult and consumed by onResume. Loading waits until then because the
     * result arrives before the fragment is resumed.
     */
    private PictureInfo pendingPicture;
    /**
     * Set only after a camera capture, so onResume asks the media scanner about the new photo once
     * and then clears the flag.
     */
    private boolean scanPending;

    /**
     * Shared by photoFrameViewModel and fragmentViewModel. Property ids 42, 28 and 16 each refresh
     * menu enablement, and id 28 also reconfigures the main FAB when the fragment is neither
     * loading nor in error.
     */
    private final Observable.OnPropertyChangedCallback propertyChangedCallback =
            new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            // Ignores changes while paused, since the FAB and menu belong to the hosting activity.
            if (paused) {
                return;
            }
            if (propertyId == 42) {
                onPrepareOptionsMenu(optionsMenu);
            } else if (propertyId == 28 || propertyId == 16) {
                onPrepareOptionsMenu(optionsMenu);
            }
            if (propertyId == 28) {
                if (!fragmentViewModel.isLoadingImage() && !fragmentViewModel.isError()) {
                    configureMainFab();
                }
            }
        }
    };

    /**
     * Broadcasts the file URI of the captured photo so the media scanner can index it. It returns
     * without a broadcast when there is no pending picture or the picture has no file path.
     */
    private void scanMediaFile() {
        if (pendingPicture == null || pendingPicture.getPicturePath() == null) {
            return;
        }
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File picFile = new File(pendingPicture.getPicturePath());
        Uri contentUri = Uri.fromFile(picFile);
        mediaScanIntent.setData(contentUri);
        // onResume calls this before starting LoadPictureTask, while pendingPicture still holds
        // the captured path.
        getContext().sendBroadcast(mediaScanIntent);
    }

    /**
     * Removes the click listener and the anchor, so the shared activity FAB stops following this
     * fragment's layers container and cannot open the add-photo dialog.
     */
    @SuppressLint("RestrictedApi")
    private void hideMainFab() {
        final FloatingActionButton mainFab = getActivity().findViewById(R.id.main_fab);
        mainFab.setOnClickListener(null);
        mainFab.setVisibility(View.INVISIBLE);
        mainFab.hide();
        //noinspection ConstantConditions
        CoordinatorLayout.LayoutParams layoutParams =
                (CoordinatorLayout.LayoutParams) mainFab.getLayoutParams();
        layoutParams.setAnchorId(View.NO_ID);
        mainFab.setLayoutParams(layoutParams);
    }

    /**
     * Closes the add-photo chooser before the gallery or camera activity is launched; it does
     * nothing if the dialog is not showing.
     */
    private void dismissAddPhotoFragment() {
        DialogFragment addPhotoDialog = (AddPhotoFragment) getChildFragmentManager().findFragmentByTag(
                "addPhotoFragment");
        if (addPhotoDialog == null) {
            return;
        }
        addPhotoDialog.dismiss();
    }

    /**
     * Shows the emoticon search in the bottom container unless a fragment with that tag already
     * exists. replace removes whatever panel was there, so switching between emoticons, frames and
     * text swaps the single bottom panel. Category and panel-open state are set in both cases.
     */
    private void openEmoticonsPanel() {
        fragmentViewModel.setSelectedImageCategory(PhotoFrameFragmentViewModel.ImageCategory.EMOTICONS);
        FragmentManager sfm = getChildFragmentManager();
        if (null == sfm.findFragmentByTag("emoticonsSearchFragment")) {
            FragmentTransaction ft = sfm.beginTransaction();
            EmoticonsSearchFragment searchFragment =
                    EmoticonsSearchFragment.newInstance(new EmoticonsSearchFragment
                            .Request(false));
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            ft.replace(R.id.photoframe_main_bottom_layout, searchFragment, "emoticonsSearchFragment");
            ft.commit();
        }
        fragmentViewModel.setToggleBottomPanelOpen(true);
    }

    /**
     * Same flow as openEmoticonsPanel, but the frames list is given the required frame from the
     * view model.
     */
    private void openFramesPanel() {
        fragmentViewModel.setSelectedImageCategory(PhotoFrameFragmentViewModel.ImageCategory.FRAME);
        FragmentManager sfm = getChildFragmentManager();
        if (null == sfm.findFragmentByTag("framesSearchFragment")) {
            FragmentTransaction ft = sfm.beginTransaction();
            InlineFramesFragment searchFragment =
                    InlineFramesFragment.newInstance(new InlineFramesFragment
                            .Request(fragmentViewModel.getRequiredFrame()));
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            ft.replace(R.id.photoframe_main_bottom_layout, searchFragment, "framesSearchFragment");
            ft.commit();
        }
        fragmentViewModel.setToggleBottomPanelOpen(true);
    }

    /**
     * Opens the text panel with a request built from the builder's defaults.
     */
    private void openTextPanel() {
        TextFragment.Request r =
                new TextFragment.Request.RequestBuilder().build();
        showTextFragment(r);
    }

    /**
     * Does nothing when detached or in error. Otherwise it sets the add-photo icon and anchors the
     * FAB to the top end of the layers container. While an image is loading it stops after
     * anchoring and attaches no click listener. Calling hide then show makes the FAB appear again
     * after resetMainFab or hideMainFab has hidden it.
     */
    private void configureMainFab() {
        if (getActivity() == null || fragmentViewModel.isError()) {
            return;
        }
        final FloatingActionButton mainFab = getActivity().findViewById(R.id.main_fab);
        mainFab.setRotation(0);
        mainFab.setImageDrawable(TintUtils.getTintedDrawable(getContext(),
                R.drawable.ic_add_a_photo_black_48dp, R.attr.colorTintActiveIcon));
        //noinspection ConstantConditions
        CoordinatorLayout.LayoutParams layoutParams =
                (CoordinatorLayout.LayoutParams) mainFab.getLayoutParams();
        layoutParams.setAnchorId(R.id.ll_layersContainer);
        layoutParams.anchorGravity = Gravity.TOP | Gravity.END;
        mainFab.setLayoutParams(layoutParams);
        if (fragmentViewModel.isLoadingImage()) {
            return;
        }
        //noinspection ConstantConditions
        mainFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the state again at click time, because pausing or a new load may have
                // started after the listener was attached.
                if (paused) {
                    return;
                }
                if (fragmentViewModel.isLoadingImage() ||
                        fragmentViewModel.isError()) {
                    return;
                }
                // The dialog is added under the tag that dismissAddPhotoFragment looks up; its
                // choice comes back through onGallerySelected or onCameraSelected.
                AddPhotoFragment f = AddPhotoFragment.newInstance();
                f.show(getChildFragmentManager(), "addPhotoFragment");
                analytics.logEvent("photoframe_fab_selected", null);
            }
        });
        mainFab.hide();
        mainFab.show();
    }

    /**
     * Called from onPrepareOptionsMenu, so every menu refresh also sets the toolbar title.
     */
    private void updateToolbarTitle() {
        if (getActivity() == null) {
            return;
        }
        Toolbar toolbar = getActivity()
                .findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.photo_frame_fragment_title);
    }

    @Override
    public void onDestroy() {
        // Releases the controller and presenter that onCreate built. They outlive the view, so
        // they are released here and not in onDestroyView.
        fragmentController.release();
        editorPresenter.release();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Drops the layers adapter, which was built in onCreateView for the view that is going
        // away; the next onCreateView creates a new one.
        fragmentViewModel.setAdapter(null);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        // Cleared so a save that finishes after detach finds no listener; onFileSaved checks for
        // null.
        parentListener = null;
        super.onDetach();
    }

    @Override
    public void onPause() {
        // Set first so any callbacks that run while the FAB and dialog are torn down see the
        // paused state.
        paused = true;
        hideMainFab();
        dismissProgressDialog();
        super.onPause();
    }

    @Override
    public void onResume() {
        paused = false;
        super.onResume();

        // Applies the immersive flags again, because the system may have shown the bars while the
        // fragment was away.
        hideSystemUi(getView());

        // Runs on every resume; loadFrame returns early when the required frame is already the
        // selected one, so only a missing or changed frame is fetched again.
        loadFrame(fragmentViewModel.getRequiredFrame());

        if (scanPending) {
            scanPending = false;
            scanMediaFile();
        }
        // Starts the deferred camera or gallery load and marks loading, which also keeps
        // configureMainFab below from attaching a click listener.
        if (pendingPicture != null) {
            new LoadPictureTask(getContext(), pendingPicture,
                    loadCallback)
                    .execute();
            fragmentViewModel.setLoadingImage(true);
        }

        configureMainFab();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the removals in onStop, so the view models do not keep a reference to this
        // fragment after it stops.
        photoFrameViewModel.addOnPropertyChangedCallback(propertyChangedCallback);
        fragmentViewModel.addOnPropertyChangedCallback(propertyChangedCallback);
    }

    @Override
    public void onStop() {
        photoFrameViewModel.removeOnPropertyChangedCallback(propertyChangedCallback);
        fragmentViewModel.removeOnPropertyChangedCallback(propertyChangedCallback);
        super.onStop();
    }


    /**
     * Safe to call when no dialog exists; the field is cleared so showProgressDialog can create a
     * new one.
     */
    public void dismissProgressDialog() {
        if (progressDialog == null) {
            return;
        }
        progressDialog.dismiss();
        progressDialog = null;
    }

    /**
     * Unlike hideMainFab, keeps the anchor and hides with the FAB's own animation; used when focus
     * is lost or a frame load starts.
     */
    public void resetMainFab() {
        final FloatingActionButton mainFab = getActivity().findViewById(R.id.main_fab);
        mainFab.setOnClickListener(null);
        mainFab.hide();
    }

    /**
     * Handle the back pressed and notify the originator if the navigation has been cut.
     *
     * @return A boolean value to be used by the listener as the consumed parameter.
     */
    @Override
    public boolean handleBackPressed() {
        // Walks the child fragments from the most recently added one. Only the first visible
        // BackPressHandler is asked; if it consumes the press, the child back stack is popped, and
        // its answer is returned. When no child handles it, the FAB is hidden and false lets the
        // host continue with normal back navigation.
        final List<Fragment> frags = getChildFragmentManager().getFragments();
        boolean handled;
        if (frags != null) {
            for (Fragment f : ReverseIterable.of(frags)) {
                if (f == null || !f.isVisible() || !(f instanceof BackPressHandler)) {
                    continue;
                }
                handled = ((BackPressHandler) f).handleBackPressed();
                if (handled) {
                    getChildFragmentManager().popBackStack();
                }
                return handled;
            }
        }
        hideMainFab();
        return false;
    }

    /**
     * Redraws only; requestCanvasLayout is used when a new frame may change the canvas size.
     */
    public void invalidateCanvas() {
        binding.photoFrameView.invalidate();
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // Applies the immersive flags again whenever the bars' visibility changes, so they hide
        // once more after the user reveals them.
        hideSystemUi(getView());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            hideSystemUi(getView());
        }
    }

    public void requestCanvasLayout() {
        binding.photoFrameView.requestLayout();
    }

    /**
     * Creates the dialog only once and makes it non-cancelable, so the user cannot dismiss it
     * while SavePictureTask runs; onFileSaved or onPause dismisses it.
     */
    public void showProgressDialog() {
        if (progressDialog != null) {
            return;
        }
        progressDialog = UiUtils
                .createProgressDialog(getContext(),
                        ProgressDialog.STYLE_SPINNER, R.string.wait_on_finalize_description);
        progressDialog.setCancelable(false);
    }

    /**
     * Receives the fragment's root view, and does nothing when it is null. The flags are applied
     * only on API 19 and later; earlier versions keep the bars.
     */
    private void hideSystemUi(View decorView) {
        if (decorView == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Sticky immersive full screen: status and navigation bars hidden
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
            );
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        paused = false;
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // An empty string means no project was stored, which gives a fresh PhotoFrameProject
        // below.
        String serializedProject = XApplication.getPreferences(getContext())
                .getString("PhotoFrameProject", "");
        PhotoFrameProject project;
        if (serializedProject.isEmpty()) {
            project = new PhotoFrameProject();
        } else {
            project = XApplication.getGson().fromJson(serializedProject, PhotoFrameProject.class);
        }
        // A retained fragment that already holds a project wins over the preferences copy, so
        // edits kept in memory are not replaced by older stored JSON.
        PhotoFrameRetainedFragment retainedFragment = (PhotoFrameRetainedFragment) getChildFragmentManager()
                .findFragmentByTag("PhotoFrameRetainedFragment");
        if (retainedFragment == null || retainedFragment.getProject() == null) {
            // add the retained fragment
            retainedFragment = PhotoFrameRetainedFragment.newInstance();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.add(retainedFragment, "PhotoFrameRetainedFragment");
            // commitNow adds the fragment at once, so later lookups by tag within this creation
            // find it.
            ft.commitNow();
            retainedFragment.setProject(project);
        } else {
            project = retainedFragment.getProject();
        }
        // On first creation the view models are built around the project. After recreation they
        // come back from the saved state and are pointed at the same project object the retained
        // fragment holds.
        if (savedInstanceState == null) {
            fragmentViewModel = new PhotoFrameFragmentViewModel(getContext(), project);
            photoFrameViewModel = new PhotoFrameViewModel(project);
        } else {
            currentPhotoPath = savedInstanceState.getString("mCurrentPhotoPath");
            fragmentViewModel = (PhotoFrameFragmentViewModel) savedInstanceState.getSerializable("viewModel");
            //noinspection ConstantConditions
            fragmentViewModel.setPhotoFrameProject(project);
            photoFrameViewModel = (PhotoFrameViewModel) savedInstanceState.getSerializable("photoFrameViewViewModel");
            //noinspection ConstantConditions
            photoFrameViewModel.setPhotoFrameProject(project);
        }
        // The controller, document view model and presenter are all built here from the same
        // project, so edits through the presenter appear in the view models bound in onCreateView.
        fragmentController = new FragmentController(fragmentViewModel);
        documentViewModel = new DocumentViewModel(project.getDocument());
        editorPresenter = new EditorPresenter(getContext(), photoFrameViewModel, documentViewModel, this);

        // The frame from the arguments is used only when no required frame was restored. For
        // example, on first creation the new view model has none, so the frame from the request
        // becomes the required one.
        if (getArguments() != null && fragmentViewModel.getRequiredFrame() == null) {
            PhotoFrameFragment.Request pfr = (PhotoFrameFragment.Request)
                    getArguments().getSerializable("request");
            //noinspection ConstantConditions
            UiUtils.checkNotNull(pfr);
            fragmentViewModel.setRequiredFrame(pfr.getFrame());
        }
    }

    /**
     * Fades the layers strip back in unless the project holds only the frame, then reattaches the
     * FAB.
     */
    @Override
    public void onFocusGained() {
        if (paused) {
            return;
        }
        if (!photoFrameViewModel.isOnlyFrameInProject()) {
            binding.llLayersContainer
                    .animate()
                    .alpha(1);
        }
        configureMainFab();
    }

    @Override
    public void onSaveInstanceState(Bundle saveInstanceState) {
        super.onSaveInstanceState(saveInstanceState);
        saveInstanceState.putString("mCurrentPhotoPath", currentPhotoPath);
        // The loading flag is cleared before serializing, so a restored view model does not start
        // in a loading state from a load that will not finish.
        if (fragmentViewModel.isLoadingImage()) {
            fragmentViewModel.setLoadingImage(false);
        }
        saveInstanceState.putSerializable("viewModel", fragmentViewModel);
        // Child left and top offsets are reset before the view model is serialized.
        photoFrameViewModel.resetChildLeftAndTop();
        saveInstanceState.putSerializable("photoFrameViewViewModel",
                photoFrameViewModel);
    }

    /**
     * Fades the layers strip out and hides the FAB while focus is elsewhere.
     */
    @Override
    public void onFocusLost() {
        if (paused) {
            return;
        }
        binding.llLayersContainer
                .animate()
                .alpha(0);
        resetMainFab();
    }


    /**
     * The request is put in the arguments bundle; onCreate reads it back under the same key.
     */
    public static PhotoFrameFragment newInstance(Request request) {
        PhotoFrameFragment fragment = new PhotoFrameFragment();
        Bundle args = new Bundle();
        args.putSerializable("request", request);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onEmoticonSelected(final Emoticon emoticon) {
        // Marks loading until a Glide listener callback runs; either callback clears it.
        fragmentViewModel.setLoadingImage(true);
        AdsController.getInstance().setBusy(true);
        RequestListener<Bitmap> imageLoadStatus = new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model,
                                           Target<Bitmap> target, boolean isFirstResource) {
                fragmentViewModel.setLoadingImage(false);
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model,
                                              Target<Bitmap> target,
                                              DataSource dataSource,
                                              boolean isFirstResource) {
                fragmentViewModel.setLoadingImage(false);
                // The load can finish after the fragment is detached, so no layer is created then.
                if (getContext() == null) {
                    return false;
                }
                // Copies to a mutable ARGB_8888 bitmap, which gives the layer its own bitmap
                // separate from the one Glide returned.
                resource = resource.copy(Bitmap.Config.ARGB_8888, true);
                GraphicalObject emoticonGo = new GraphicalObject(0, 0,
                        resource);
                Layer layer = editorPresenter.createEmoticonLayer(emoticonGo);
                editorPresenter.selectLayer(layer);
                invalidateCanvas();
                // Returning false lets Glide carry on with its normal handling of the result.
                return false;
            }
        };
        // Preloads at the image's original size, so the emoticon keeps its native resolution. The
        // bitmap reaches the editor only through the listener.
        GlideApp.with(this).asBitmap().load(emoticon.getUrl())
                .listener(imageLoadStatus)
                .preload(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity is checked first, then the parent fragment. If neither implements
        // PhotoFileListener, the throw below ends the attach.
        if (context instanceof PhotoFileListener) {
            parentListener = (PhotoFileListener) context;
            return;
        } else {
            Fragment f = getParentFragment();
            if (f instanceof PhotoFileListener) {
                parentListener = (PhotoFileListener) f;
                return;
            }
        }
        throw new ClassCastException("Parent of " + PhotoFrameFragment.class.toString()
                + " must implement " + PhotoFileListener.class.toString());
    }

    @Override
    public void onGallerySelected() {
        if (paused) {
            return;
        }
        Bundle params = new Bundle();
        params.putString("item_name", "gallery");
        analytics.logEvent("select_add_from", params);
        dismissAddPhotoFragment();
        // Asks any app that can pick from the external images collection; the chosen URI is
        // handled in onActivityResult under REQUEST_SELECT_IMAGE.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        try {
            startActivityForResult(intent, REQUEST_SELECT_IMAGE);
        } catch (ActivityNotFoundException anfe) {
            Snackbar.make(getView(), R.string
                    .error_add_from_gallery_no_app_available, Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Pops the back stack of the fragment manager this fragment belongs to, but only when a
     * fragment tagged as the frames panel is found there.
     */
    public void onFrameConfirmed(Frame frame) {
        if (getFragmentManager().findFragmentByTag("framesSearchFragment") != null) {
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        updateToolbarTitle();
        if (menu == null) {
            return;
        }
        // Layers, flip and save are disabled while a frame load is running or has failed. Save is
        // also disabled when the project holds only the frame. The four move actions depend only
        // on photoFrameViewModel.
        setMenuItemEnabled(menu.findItem(R.id.btn_layers),
                photoFrameViewModel.isBtnLayersEnabled() &&
                        !fragmentViewModel.isError() &&
                        !fragmentViewModel.isLoadingImage());
        setMenuItemEnabled(menu.findItem(R.id.btn_flip),
                photoFrameViewModel.isBtnFlipEnabled() &&
                        !fragmentViewModel.isError() &&
                        !fragmentViewModel.isLoadingImage());
        setMenuItemEnabled(menu.findItem(R.id.photoframe_main_action_save),
                !photoFrameViewModel.isOnlyFrameInProject() &&
                        !fragmentViewModel.isError() &&
                        !fragmentViewModel.isLoadingImage());
        setMenuItemEnabled(menu.findItem(R.id.btn_on_top),
                photoFrameViewModel.isBtnLayerMoveTopEnabled());
        setMenuItemEnabled(menu.findItem(R.id.btn_upper),
                photoFrameViewModel.isBtnLayerMoveUpEnabled());
        setMenuItemEnabled(menu.findItem(R.id.btn_lower),
                photoFrameViewModel.isBtnLayerMoveDownEnabled());
        setMenuItemEnabled(menu.findItem(R.id.btn_on_bottom),
                photoFrameViewModel.isBtnLayerMoveBottomEnabled());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding =
                DataBindingUtil.inflate(inflater, R.layout.photoframe_fragment_main, container, false);
        binding.layerList.addItemDecoration(new DividerItemDecoration
                (binding.layerList.getContext(), DividerItemDecoration.HORIZONTAL)); // Add decorations
        // The adapter is given the project's layer list itself, so changes the presenter makes to
        // that list reach the layer strip through this adapter.
        LayersAdapter adapter =
                new LayersAdapter(this, fragmentViewModel.getPhotoFrameProject()
                        .getLayers());
        fragmentViewModel.initAdapter(adapter);
        fragmentViewModel.initLayoutManager(getContext());
        binding.setDocumentViewModel(documentViewModel);
        binding.setPhotoFrameViewModel(photoFrameViewModel);
        binding.setDocumentPresenter(editorPresenter);
        binding.setFragmentViewModel(fragmentViewModel);
        binding.setPhotoFramePresenter(fragmentController);
        binding.emoticonsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (paused) {
                    return;
                }
                openEmoticonsPanel();
            }
        });
        binding.framesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (paused) {
                    return;
                }
                openFramesPanel();
            }
        });
        binding.textButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (paused) {
                    return;
                }
                openTextPanel();
            }
        });

        // Retry has no paused check. If the failed frame was never selected, loadFrame does not
        // return early, so the retry fetches it again.
        binding.retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadFrame(fragmentViewModel.getRequiredFrame());
            }
        });
        // Only on first creation; after recreation the child fragment manager restores whichever
        // bottom panel was open.
        if (savedInstanceState == null) {
            openFramesPanel();
        }
        return binding.getRoot();
    }

    private void loadFrame(final Frame frame) {
        // Fetching the current frame again is skipped. Because onResume and the retry button both
        // route through here, only a missing or changed frame causes a network load.
        if (frame.equals(fragmentViewModel.getSelectedFrame())) {
            return;
        }
        AdsController.getInstance().setBusy(true);
        fragmentViewModel.setRequiredFrame(frame);
        fragmentViewModel.setLoadingImage(true);
        // The FAB is hidden while loading, and configureMainFab will not attach a listener until
        // loading ends.
        resetMainFab();
        RequestListener<Bitmap> imageLoadStatus = new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model,
                                           Target<Bitmap> target, boolean isFirstResource) {
                // The error flag keeps the FAB and the layers, flip and save menu items disabled
                // until a later load succeeds.
                fragmentViewModel.setError(true);
                fragmentViewModel.setLoadingImage(false);
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model,
                                              Target<Bitmap> target,
                                              DataSource dataSource,
                                              boolean isFirstResource) {
                fragmentViewModel.setError(false);
                fragmentViewModel.setLoadingImage(false);
                // Recorded before the context check, so a load that finishes after detach still
                // counts as selected and is not fetched again.
                fragmentViewModel.setSelectedFrame(frame);
                if (getContext() == null) {
                    return false;
                }
                // Copied to a mutable ARGB_8888 bitmap for the presenter, as with emoticons.
                resource = resource.copy(Bitmap.Config.ARGB_8888, true);
                GraphicalObject frameGo = new GraphicalObject(0, 0,
                        resource);
                editorPresenter.setFrame(frameGo);
                requestCanvasLayout(); // Show image immediately
                return false;
            }
        };

        // The frame is preloaded at the display size in pixels; for example, a 1080 x 1920 screen
        // gives preload(1080, 1920).
        Display display = ((WindowManager) getActivity()
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        GlideApp.with(this).asBitmap().load(frame.getUrl())
                .listener(imageLoadStatus).preload(width, height);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each editing action logs its item name under the same analytics event before calling the
        // presenter; every handled item returns true to consume the selection.
        switch (item.getItemId()) {
        case android.R.id.home:
            getActivity().onBackPressed();
            return true;
        case R.id.btn_flip_horizontal:{
            Bundle params = new Bundle();
            params.putString("item_name", "flip_horizontal");
            analytics.logEvent("photoframe_select_menu_action", params);
            editorPresenter.flipHorizontal();
            return true;
        }
        case R.id.btn_flip_vertical:{
            Bundle params = new Bundle();
            params.putString("item_name", "flip_vertical");
            analytics.logEvent("photoframe_select_menu_action", params);
            editorPresenter.flipVertical();
            return true;
        }
        case R.id.btn_lower: {
            Bundle params = new Bundle();
            params.putString("item_name", "lower");
            analytics.logEvent("photoframe_select_menu_action", params);
            editorPresenter.moveLayerDown();
            return true;
        }
        case R.id.btn_on_bottom: {
            Bundle params = new Bundle();
            params.putString("item_name", "on_bottom");
            analytics.logEvent("photoframe_select_menu_action", params);
            editorPresenter.moveLayerToBottom();
            return true;
        }
        case R.id.btn_on_top: {
            Bundle params = new Bundle();
            params.putString("item_name", "on_top");
            analytics.logEvent("photoframe_select_menu_action", params);
            editorPresenter.moveLayerToTop();
            return true;
        }
        case R.id.btn_upper: {
            Bundle params = new Bundle();
            params.putString("item_name", "upper");
            analytics.logEvent("photoframe_select_menu_action", params);
            editorPresenter.moveLayerUp();
            return true;
        }
        case R.id.photoframe_main_action_save:
            Bundle params = new Bundle();
            params.putString("item_name", "save");
            analytics.logEvent("photoframe_select_menu_action", params);
            // Exports the composed bitmap and hands it to SavePictureTask. This fragment is its
            // listener, so the progress dialog is shown in onSaveStarted and the file arrives in
            // onFileSaved.
            Bitmap saveBitmap = editorPresenter.exportBitmap();
            SavePictureTask savePictureTask = new SavePictureTask(getContext(), this);
            savePictureTask.execute(saveBitmap);
            return true;
        default:
            return false;
        }
    }

    /**
     * Uses the same single-panel replace as the emoticon and frame panels, with the text category
     * selected.
     */
    private void showTextFragment(TextFragment.Request request) {
        fragmentViewModel.setSelectedImageCategory(PhotoFrameFragmentViewModel.ImageCategory.TEXT);
        FragmentManager sfm = getChildFragmentManager();
        if (null == sfm.findFragmentByTag("textFragment")) {
            FragmentTransaction ft = sfm.beginTransaction();
            TextFragment textFragment = TextFragment.newInstance(request);
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            ft.replace(R.id.photoframe_main_bottom_layout, textFragment, "textFragment");
            ft.commit();
        }
        fragmentViewModel.setToggleBottomPanelOpen(true);
    }

    @Override
    public void onTextChanged(Text text) {
        // Every text change renders a bitmap and creates a new text layer at the origin, which is
        // then selected.
        Bitmap bmp = BitmapLoader.renderText(getContext(), text);
        GraphicalObject go = new GraphicalObject(0, 0, bmp);
        TextLayer layer = editorPresenter.createTextLayer(text, go, 2);
        editorPresenter.selectLayer(layer);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // The menu is cleared before inflating, so the host's items and earlier inflations do not
        // pile up.
        menu.clear();
        menuInflater.inflate(R.menu.photoframe_main_actions_menu, menu);
        int menuColor = android.R.attr.textColorPrimary;
        TintUtils.tintMenu(((AppCompatActivity) getActivity())
                .getSupportActionBar().getThemedContext(), menu, menuColor);
        // Kept so the property callback can refresh enablement without waiting for the menu to be
        // invalidated.
        this.optionsMenu = menu;
    }

    @Override
    public void onCameraSelected() {
        if (paused) {
            return;
        }
        Bundle params = new Bundle();
        params.putString("item_name", "camera");
        analytics.logEvent("select_add_from", params);
        dismissAddPhotoFragment();
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there is a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getContext().getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = FileUtils.createImageFile("Pictoris Camera", ".jpg");
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The path is stored before launch because the camera result carries no data;
                // onActivityResult builds pendingPicture from this field.
                currentPhotoPath = photoFile.getAbsolutePath();
                Uri photoURI = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    photoURI = FileProvider.getUriForFile(getContext(),
                                                      "com.selrito.photo.frame.fileprovider",
                                                      photoFile);
                } else {
                    photoURI = Uri.fromFile(photoFile);
                }
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, REQUEST_CAPTURE_IMAGE);
            }
        }
    }

    @Override
    public void onFrameClicked(Frame frame) {
        // Ignored while paused, and a click on the frame already selected neither reloads nor
        // logs.
        if (paused) {
            return;
        }
        if (frame.equals(fragmentViewModel.getSelectedFrame())) {
            return;
        }
        loadFrame(frame);
        Bundle params = new Bundle();
        // Logs the frame id and a file name guessed from the frame URL, both as strings.
        params.putString("item_id",
                         frame.getId().toString());
        StringBuffer fileName = new StringBuffer(URLUtil
                                                   .guessFileName(frame.getUrl(),
                                                                  null, null));
        // Strips the text from the last underscore up to, but not including, the last dot of the
        // guessed file name, so "frame_ab12.png" becomes "frame.png". A name without an
        // underscore before its last dot stays whole.
        int underscore = fileName.lastIndexOf("_");
        if (underscore >= 0 && underscore < fileName.lastIndexOf(".")) {
            fileName.replace(underscore, fileName.lastIndexOf("."), "");
        }
        params.putString("item_name", fileName.toString());
        params.putString("content_type", "frame");
        analytics.logEvent("select_content", params);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the result of the camera or gallery request
        if (resultCode != Activity.RESULT_OK
                || (requestCode != REQUEST_CAPTURE_IMAGE && requestCode != REQUEST_SELECT_IMAGE)) {
            return;
        }
        switch (requestCode) {
        case REQUEST_CAPTURE_IMAGE:
            // The path saved before launch becomes the pending picture, and the field is cleared.
            // scanPending makes onResume broadcast the scan before loading.
            pendingPicture = new PictureInfo(currentPhotoPath);
            currentPhotoPath = null;
            scanPending = true;
            break;
        case REQUEST_SELECT_IMAGE:
            // A gallery result with no data leaves pendingPicture unchanged.
            if (data == null) {
                break;
            }
            Uri selectedImage = data.getData();
            if (selectedImage == null) {
                Snackbar.make(getView(), R.string
                        .error_loading_selected_image_no_more_available, Snackbar.LENGTH_SHORT).show();
                break;
            }
            // Asks for the DATA column, which gives the file path when the provider supplies one.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            // Get the cursor
            try {
                Cursor cursor = getContext().getContentResolver()
                        .query(selectedImage,
                               filePathColumn, null, null, null);
                // When the content resolver gives no row, the picture is kept by its content URI
                // instead of a file path.
                if (cursor == null || !cursor.moveToFirst()) {
                    if (cursor != null) {
                        cursor.close();
                    }
                    //noinspection ConstantConditions
                    pendingPicture = new PictureInfo(selectedImage);
                    break;
                }
                // A missing column shows an error and sets no pending picture. A null or empty
                // path falls back to the content URI.
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                if (columnIndex == -1) {
                    Snackbar.make(getView(), R.string
                            .error_loading_selected_image_no_more_available, Snackbar.LENGTH_SHORT).show();
                } else {
                    String s = cursor.getString(columnIndex);
                    if (s != null && !s.isEmpty()) {
                        pendingPicture = new PictureInfo(cursor.getString(columnIndex));
                    } else {
                        //noinspection ConstantConditions
                        pendingPicture = new PictureInfo(selectedImage);
                    }
                }
                // Closed on both the path and the fallback branches; the no-row branch above
                // closes it before breaking.
                cursor.close();
            } catch (IllegalArgumentException | SecurityException e) {
                Snackbar.make(getView(), R.string
                        .error_loading_selected_image_no_more_available, Snackbar.LENGTH_SHORT).show();
            }
            break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onLayerSelected(Layer layer) {
        // Called by LayersAdapter when a layer in the strip is tapped; selection goes through the
        // presenter like new layers do.
        editorPresenter.selectLayer(layer);
    }

    @Override
    public void onSaveStarted() {
        showProgressDialog();
    }

    /**
     * The listener is notified only when still attached, since onDetach clears it.
     */
    @Override
    public void onFileSaved(File file) {
        dismissProgressDialog();
        if (parentListener != null) {
            parentListener.onPhotoFileReady(file);
        }
    }

    /**
     * Serializable so it can travel in the arguments bundle through newInstance and be read back
     * in onCreate.
     */
    public static class Request implements Serializable {

        private Frame mFrame;

        public Request(Frame frame) {
            mFrame = frame;
        }

        public Frame getFrame() {
            return mFrame;
        }

    }
}
