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
 * and the frame list, plus the two presenters and three view models that concrete bindings set.
 */
public abstract class PhotoFrameFragmentBinding extends ViewDataBinding {

    public final ImageButton closeButton;
    public final ProgressBar loadingBar;
    public final PhotoFrameView photoFrameView;
    public final Button saveButton;
    public final FrameLayout previewFrame;
    public final FrameLayout previewContainer;
    public final ImageButton undoButton;
    public final ImageButton redoButton;
    public final ImageButton rotateButton;
    public final RecyclerView frameList;
    public final LinearLayoutCompat toolbar;
    /**
     * These are only stored here. Whether a setter triggers a rebind depends on the concrete
     * binding.
     */
    protected FragmentController photoFramePresenter;
    protected PhotoFrameFragmentViewModel fragmentViewModel;
    protected PhotoFrameViewModel photoFrameViewModel;
    protected DocumentViewModel documentViewModel;
    protected EditorPresenter documentPresenter;

    /**
     * The parameter name differs from the field it sets. This one sets fragmentViewModel.
     */
    public abstract void setFragmentViewModel(PhotoFrameFragmentViewModel photoFrameViewModel);
    public abstract void setPhotoFrameViewModel(PhotoFrameViewModel photoFrameViewModel);
    public abstract void setPhotoFramePresenter(FragmentController itemClickHandler);
    public abstract void setDocumentPresenter(EditorPresenter documentPresenter);
    public abstract void setDocumentViewModel(DocumentViewModel documentViewModel);

    /**
     * The arguments arrive in layout binding order, which differs from the field declaration
     * order. Callers must keep this order.
     */
    protected PhotoFrameFragmentBinding(Object bindingComponent, View root, int localFieldCount
        , ImageButton closeButton
        , LinearLayoutCompat toolbar
        , ProgressBar loadingBar
        , PhotoFrameView photoFrameView
        , Button saveButton
        , FrameLayout previewFrame
        , FrameLayout previewContainer
        , ImageButton undoButton
        , ImageButton redoButton
        , ImageButton rotateButton
        , RecyclerView frameList
        ) {
        super(bindingComponent, root, localFieldCount);
        this.closeButton = closeButton;
        this.toolbar = toolbar;
        this.loadingBar = loadingBar;
        this.photoFrameView = photoFrameView;
        this.saveButton = saveButton;
        this.previewFrame = previewFrame;
        this.previewContainer = previewContainer;
        this.undoButton = undoButton;
        this.redoButton = redoButton;
        this.rotateButton = rotateButton;
        this.frameList = frameList;
    }

}
