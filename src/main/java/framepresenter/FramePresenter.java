package framepresenter;

import com.selrito.frame.model.entity.Frame;

/**
 * Receives the clicks on the frames of a list.
 */
public interface FramePresenter {
    /**
     * Called with the frame the user tapped in the list's adapter.
     */
    void onFrameClicked(Frame frame);
}
