package controller;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.selrito.emoticon.controller.fragment.EmoticonsSearchFragment;
import com.selrito.emoticon.controller.view_model.EmoticonsSearchFragmentViewModel;
import com.selrito.emoticon.model.entity.EmoticonsCategory;

import java.util.ArrayList;

import emoticons.AssetsListTask;

/**
 * Loads the sticker categories from the assets index into the view model and hands them to the
 * pager adapter it holds, so the pager rebuilds its pages and tabs.
 */
public class EmoticonsSearchController {
    private static final String CATEGORIES_PATH = "emoticons/categories.json";

    private final Context context;
    private final EmoticonsSearchFragmentViewModel viewModel;

    public EmoticonsSearchController(Context context, EmoticonsSearchFragmentViewModel viewModel) {
        // Only the application context is kept, and only retry uses it. loadCategories opens
        // assets with the context it is given.
        this.context = context.getApplicationContext();
        this.viewModel = viewModel;
    }

    public void loadCategories(Context context) {
        viewModel.setError(false);
        viewModel.setLoading(true);
        // Gson needs the full generic type of the list, hence the TypeToken subclass.
        new AssetsListTask<EmoticonsCategory>(context, CATEGORIES_PATH, new TypeToken<ArrayList<EmoticonsCategory>>() {}.getType(), categories -> {
            if (categories == null) {
                viewModel.setError(true);
            } else {
                viewModel.setEmoticonsCategories(categories);
                EmoticonsSearchFragment.EmoticonsPagerAdapter adapter = (EmoticonsSearchFragment.EmoticonsPagerAdapter) viewModel.getAdapter();
                // Set again so the pager rebuilds its tabs; the adapter is null while the view is gone.
                if (adapter != null) {
                    adapter.setCategories(categories);
                    viewModel.setAdapter(adapter);
                }
            }
            // Loading is cleared after both success and failure, once the error flag or the
            // categories are set.
            viewModel.setLoading(false);
        }).execute();
    }

    /**
     * Loads the categories again.
     */
    public void retry() {
        loadCategories(context);
    }
}
