package lib.shared.editor.controller.presenter;

import com.selrito.photoframe.controller.view_model.PhotoFrameFragmentViewModel;

/**
 * Handles the clicks on the editor's own controls, such as the bottom panel toggle.
 */
public class FragmentController {
    private PhotoFrameFragmentViewModel fragmentViewModel;

    public FragmentController(PhotoFrameFragmentViewModel fragmentViewModel) {
        this.fragmentViewModel = fragmentViewModel;
    }

    /**
     * Opens the bottom panel when it is closed, and closes it when it is open.
     */
    public void onToggleClick() {
        // After release the view model is gone, so a late click does nothing.
        if (fragmentViewModel == null) {
            return;
        }
        fragmentViewModel.toggleBottomPanelOpen();
    }

    public void release() {
        // Drops the reference so the controller no longer holds the view model.
        fragmentViewModel = null;
    }
}
