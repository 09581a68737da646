/*
 * Builds one flat frame list for the editor's strip. It reads the category index from assets and
 * then each category's frame list in index order, one asset task at a time. The chain ends in
 * onFramesLoaded, which sets the error flag if any read failed, or hands the combined list and the
 * current selection to the adapter. Taps come back through onFrameClicked, which records the
 * selection in the view model and the adapter before telling the listener.
 */
package framepresenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.selrito.frame.controller.fragment.InlineFramesFragment;
import com.selrito.frame.controller.view_model.InlineFramesFragmentViewModel;
import com.selrito.frame.model.entity.Frame;
import com.selrito.frame.model.entity.FrameCategory;

import java.util.ArrayList;
import java.util.List;

import emoticons.AssetsListTask;
import inlineframes.InlineFramesAdapter;

/**
 * Loads the frames of every category from assets into the editor's frames strip, marks the
 * selected one, and sends the frame the user taps to the listener.
 */
public class InlineFramesPresenter implements FramePresenter {
    private static final String CATEGORIES_PATH = "frames/categories.json";

    private final Context context;
    private final InlineFramesFragmentViewModel viewModel;
    private final InlineFramesFragment.OnFragmentListener listener;

    public InlineFramesPresenter(Context context, InlineFramesFragmentViewModel viewModel,
                                 InlineFramesFragment.OnFragmentListener listener) {
        this.context = context.getApplicationContext();
        this.viewModel = viewModel;
        this.listener = listener;
    }

    public void loadFrames(Context context) {
        viewModel.setError(false);
        viewModel.setLoading(true);
        new AssetsListTask<FrameCategory>(context, CATEGORIES_PATH, new TypeToken<ArrayList<FrameCategory>>() {}.getType(), categories -> {
            if (categories == null) {
                onFramesLoaded(null);
            } else {
                // Starts the chain at index 0 with an empty accumulator that every step shares.
                loadCategoryFrames(categories, 0, new ArrayList<Frame>());
            }
        }).execute();
    }

    /**
     * Reads the frame lists of the categories one after the other, from the given index on.
     */
    private void loadCategoryFrames(final List<FrameCategory> categories, final int index, final List<Frame> frames) {
        // The end of the list, including an empty index, delivers the accumulated frames. With
        // three categories, reads run at indexes 0, 1 and 2, and this check succeeds at 3.
        if (index == categories.size()) {
            onFramesLoaded(frames);
            return;
        }
        // Each category's task starts only in the previous task's callback, so frames stay in
        // category order and then in file order.
        new AssetsListTask<Frame>(context, categories.get(index).getFramesPath(), new TypeToken<ArrayList<Frame>>() {}.getType(), list -> {
            if (list == null) {
                // One unreadable category discards every frame read so far and shows the error.
                onFramesLoaded(null);
            } else {
                // Frames that appear in several category lists are added each time they appear.
                frames.addAll(list);
                loadCategoryFrames(categories, index + 1, frames);
            }
        }).execute();
    }

    private void onFramesLoaded(List<Frame> frames) {
        if (frames == null) {
            viewModel.setError(true);
        } else {
            viewModel.setFrames(frames);
            InlineFramesAdapter adapter = (InlineFramesAdapter) viewModel.getAdapter();
            // The adapter is null while the view is gone.
            if (adapter != null) {
                // The selection kept in the view model is passed along, so a reload keeps the
                // highlighted frame.
                adapter.setFrames(frames, this, viewModel.getSelectedFrame());
            }
        }
        // Loading stays set across the whole chain and is cleared only here.
        viewModel.setLoading(false);
    }

    public void onRetry() {
        loadFrames(context);
    }

    @Override
    public void onFrameClicked(Frame frame) {
        // The view model keeps the selection so that it outlives the adapter, and the adapter is
        // updated only while it exists.
        viewModel.setSelectedFrame(frame);
        InlineFramesAdapter adapter = (InlineFramesAdapter) viewModel.getAdapter();
        if (adapter != null) {
            adapter.setSelectedFrame(frame);
        }
        listener.onFrameClicked(frame);
    }
}
