/*
 * Loads one sticker category's list from assets into a page's view model and grid adapter, and
 * keeps the loading and error flags on the view model. The category of the last load is kept so
 * that retry can repeat it with the application context.
 */
package emoticons;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.selrito.emoticon.controller.fragment.EmoticonsFragment;
import com.selrito.emoticon.controller.view_model.EmoticonsFragmentViewModel;
import com.selrito.emoticon.model.entity.Emoticon;
import com.selrito.emoticon.model.entity.EmoticonsCategory;

import java.util.ArrayList;

import adapter.EmoticonsAdapter;

/**
 * Loads one category's stickers from its list in assets into the page's grid, and sends the
 * sticker the user taps to the listener.
 */
public class EmoticonsController {
    private final Context context;
    private final EmoticonsFragmentViewModel viewModel;
    private EmoticonsCategory category;

    public EmoticonsController(Context context, EmoticonsFragmentViewModel viewModel, EmoticonsFragment.OnEmoticonsFragmentListener listener) {
        this.context = context.getApplicationContext();
        this.viewModel = viewModel;
        ((EmoticonsAdapter) viewModel.getAdapter()).setListener(listener);
    }

    public void loadEmoticons(Context context, EmoticonsCategory category) {
        // Saved before loading so that retry reuses it.
        this.category = category;
        viewModel.setError(false);
        viewModel.setLoading(true);
        // The error flag is reset and loading is set before the task starts, and the callback
        // clears loading whether or not the list was read.
        new AssetsListTask<Emoticon>(context, category.getEmoticonsPath(), new TypeToken<ArrayList<Emoticon>>() {}.getType(), emoticons -> {
            // A null list means the asset could not be opened or parsed.
            if (emoticons == null) {
                viewModel.setError(true);
            } else {
                viewModel.setEmoticons(emoticons);
                EmoticonsAdapter adapter = (EmoticonsAdapter) viewModel.getAdapter();
                // The adapter is null while the view is gone.
                if (adapter != null) {
                    adapter.setEmoticons(emoticons);
                }
            }
            viewModel.setLoading(false);
        }).execute();
    }

    public void retry() {
        loadEmoticons(context, category);
    }
}
