/*
 * Loads one frame category's list from assets into a page's view model and grid adapter, and keeps
 * the loading and error flags on the view model. The presenter hands itself to the adapter as the
 * FramePresenter, so taps on cells come back to onFrameClicked and go on to the fragment listener.
 * The category of the last load is kept for onRetry.
 */
package framepresenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.selrito.frame.controller.fragment.FramesSearchPageFragment;
import com.selrito.frame.controller.view_model.FramesSearchPageFragmentViewModel;
import com.selrito.frame.model.entity.Frame;
import com.selrito.frame.model.entity.FrameCategory;

import java.util.ArrayList;

import emoticons.AssetsListTask;
import framesearch.FramesSearchAdapter;

/**
 * Loads one category's frames from its list in assets into the page's grid, and sends the frame
 * the user taps to the listener.
 */
public class FramesSearchPagePresenter implements FramePresenter {
    private final Context context;
    private final FramesSearchPageFragmentViewModel viewModel;
    private final FramesSearchPageFragment.OnFramesFragmentListener listener;
    private FrameCategory category;

    public FramesSearchPagePresenter(Context context, FramesSearchPageFragmentViewModel viewModel,
                                     FramesSearchPageFragment.OnFramesFragmentListener listener) {
        this.context = context.getApplicationContext();
        this.viewModel = viewModel;
        this.listener = listener;
    }

    public void loadFrames(Context context, FrameCategory category) {
        // Stored before the task starts, so onRetry repeats the most recent category.
        this.category = category;
        viewModel.setError(false);
        viewModel.setLoading(true);
        new AssetsListTask<Frame>(context, category.getFramesPath(), new TypeToken<ArrayList<Frame>>() {}.getType(), frames -> {
            if (frames == null) {
                viewModel.setError(true);
            } else {
                viewModel.setFrames(frames);
                FramesSearchAdapter adapter = viewModel.getAdapter();
                // The adapter is null while the view is gone.
                if (adapter != null) {
                    // Passing this makes each cell's click reach onFrameClicked here, which relays
                    // it to the listener.
                    adapter.setFrames(frames, this);
                }
            }
            // Loading is cleared on both the error path and the success path.
            viewModel.setLoading(false);
        }).execute();
    }

    public void onRetry() {
        // Retries with the application context kept since construction and the category saved by
        // the last loadFrames.
        loadFrames(context, category);
    }

    @Override
    public void onFrameClicked(Frame frame) {
        listener.onFrameClicked(frame);
    }
}
