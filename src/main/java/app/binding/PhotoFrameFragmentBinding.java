/*
 * Holds final references to the editor layout's views, each assigned once in the constructor, plus
 * protected slots for two presenters and three view models. Those variables enter only through the
 * abstract setters; a concrete binding stores them and reads them in its own binding pass.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selrito.photoframe.controller.view_model.DocumentViewModel;
import com.selrito.photoframe.controller.view_model.PhotoFrameFragmentViewModel;
import com.selrito.photoframe.controller.view_model.PhotoFrameViewModel;
import com.selrito.photoframe.view.PhotoFrameView;

import lib.shared.editor.controller.presenter.EditorPresenter;
import lib.shared.editor.controller.presenter.FragmentController;

/**
 * Base type for the photo frame editor screen. It exposes the toolbar buttons, the preview views
 * and the layer list, plus the two presenters and three view models that concrete bindings set.
 */
public abstract class PhotoFrameFragmentBinding extends ViewDataBinding {

    public final ImageButton layerActionButton;
    public final ProgressBar loadingBar;
    public final PhotoFrameView photoFrameView;
    public final Button retryButton;
    public final FrameLayout bottomPanel;
    public final FrameLayout previewContainer;
    public final ImageButton emoticonsButton;
    public final ImageButton framesButton;
    public final ImageButton textButton;
    public final RecyclerView layerList;
    public final LinearLayoutCompat llLayersContainer;
    /**
     * Each stays null until its matching setter stores a value.
     */
    protected FragmentController photoFramePresenter;
    protected PhotoFrameFragmentViewModel fragmentViewModel;
    protected PhotoFrameViewModel photoFrameViewModel;
    protected DocumentViewModel documentViewModel;
    protected EditorPresenter documentPresenter;

    /**
     * Abstract, so each concrete binding decides how a new value is stored and which views it
     * marks for refresh.
     */
    public abstract void setFragmentViewModel(PhotoFrameFragmentViewModel fragmentViewModel);
    public abstract void setPhotoFrameViewModel(PhotoFrameViewModel photoFrameViewModel);
    public abstract void setPhotoFramePresenter(FragmentController photoFramePresenter);
    public abstract void setDocumentPresenter(EditorPresenter documentPresenter);
    public abstract void setDocumentViewModel(DocumentViewModel documentViewModel);

    /**
     * Parameter order differs from field order: llLayersContainer comes second here but is
     * declared last. Four arguments share the ImageButton type, so passing them in the wrong order
     * still compiles but puts views in the wrong fields.
     */
    protected PhotoFrameFragmentBinding(Object bindingComponent, View root, int localFieldCount
        , ImageButton layerActionButton
        , LinearLayoutCompat llLayersContainer
        , ProgressBar loadingBar
        , PhotoFrameView photoFrameView
        , Button retryButton
        , FrameLayout bottomPanel
        , FrameLayout previewContainer
        , ImageButton emoticonsButton
        , ImageButton framesButton
        , ImageButton textButton
        , RecyclerView layerList
        ) {
        // localFieldCount sets how many observed objects ViewDataBinding can track through
        // updateRegistration.
        super(bindingComponent, root, localFieldCount);
        this.layerActionButton = layerActionButton;
        this.llLayersContainer = llLayersContainer;
        this.loadingBar = loadingBar;
        this.photoFrameView = photoFrameView;
        this.retryButton = retryButton;
        this.bottomPanel = bottomPanel;
        this.previewContainer = previewContainer;
        this.emoticonsButton = emoticonsButton;
        this.framesButton = framesButton;
        this.textButton = textButton;
        this.layerList = layerList;
    }

}
