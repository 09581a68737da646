/*
 * Builds the font list from the default entry (an empty name) followed by each asset name in
 * "fonts", wraps each name in a FontViewModel, and marks the name equal to the view model's
 * current font. The same list goes to the view model and to a new FontsAdapter that reports taps
 * back here. A pick moves the mark to the tapped item and passes its name to the listener.
 */
package presenter;

import android.content.Context;

import com.selrito.text.controller.fragment.FontsFragment;
import com.selrito.text.controller.view_model.FontViewModel;
import com.selrito.text.controller.view_model.FontsViewModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import adapter.FontsAdapter;

/**
 * Lists the fonts in the assets "fonts" folder, after the default one (an empty name), and
 * reports the font the user picks.
 */
public class FontsPresenter implements FontsAdapter.OnFontSelectedListener {

    private final Context context;
    private final FontsViewModel viewModel;
    private final FontsFragment.OnFontsFragmentListener listener;

    public FontsPresenter(Context context, FontsViewModel viewModel,
                          FontsFragment.OnFontsFragmentListener listener) {
        // Only the application context is kept, so the presenter holds no activity.
        this.context = context.getApplicationContext();
        this.viewModel = viewModel;
        this.listener = listener;
    }

    public void loadFonts() {
        List<String> names = new ArrayList<>();
        names.add("");
        try {
            for (String name : context.getAssets().list("fonts")) names.add(name);
        } catch (IOException e) {
            // Without the folder only the default font is offered.
        }
        List<Object> fonts = new ArrayList<>(names.size());
        for (String name : names) {
            FontViewModel font = new FontViewModel(name);
            // contentEquals needs an exact match, so only an empty current font marks the default
            // entry.
            font.setSelected(name.contentEquals(viewModel.getFont()));
            fonts.add(font);
        }
        viewModel.setFonts(fonts);
        viewModel.setAdapter(new FontsAdapter(fonts, this));
    }

    @Override
    public void onFontSelected(FontViewModel font) {
        // Items are compared by identity: only the tapped object is marked, even if another item
        // has the same name.
        for (Object item : viewModel.getFonts()) ((FontViewModel) item).setSelected(item == font);
        listener.onFontSelected(font.getFont());
    }
}
