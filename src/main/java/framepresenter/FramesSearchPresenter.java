package framepresenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.selrito.frame.controller.fragment.FramesSearchFragment;
import com.selrito.frame.controller.view_model.FramesSearchFragmentViewModel;
import com.selrito.frame.model.entity.FrameCategory;

import java.util.ArrayList;

import emoticons.AssetsListTask;

/**
 * Loads the frame categories from their index in assets into the pager of the catalogue.
 */
public class FramesSearchPresenter {
    /**
     * The same index file that InlineFramesPresenter reads.
     */
    private static final String CATEGORIES_PATH = "frames/categories.json";

    private final Context context;
    private final FramesSearchFragmentViewModel viewModel;

    public FramesSearchPresenter(Context context, FramesSearchFragmentViewModel viewModel) {
        this.context = context.getApplicationContext();
        this.viewModel = viewModel;
    }

    /**
     * The given context opens the assets. The stored application context is used only by onRetry.
     */
    public void loadCategories(Context context) {
        viewModel.setError(false);
        viewModel.setLoading(true);
        new AssetsListTask<FrameCategory>(context, CATEGORIES_PATH, new TypeToken<ArrayList<FrameCategory>>() {}.getType(), categories -> {
            if (categories == null) {
                viewModel.setError(true);
            } else {
                viewModel.setCategories(categories);
                FramesSearchFragment.FramesPagerAdapter adapter = (FramesSearchFragment.FramesPagerAdapter) viewModel.getAdapter();
                // The adapter is null while the view is gone; setting it again gives the pager
                // its tabs and icons.
                if (adapter != null) {
                    adapter.setCategories(categories);
                    viewModel.setAdapter(adapter);
                }
            }
            // Cleared on both paths, after the error flag or the categories are set.
            viewModel.setLoading(false);
        }).execute();
    }

    public void onRetry() {
        loadCategories(context);
    }
}
