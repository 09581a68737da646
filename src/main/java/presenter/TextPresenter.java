/*
 * Alignment buttons write a Gravity value into TextFragmentViewModel, and confirm reads every
 * style field of that view model into a Text for the listener. The application context is used
 * only to reach the input method service.
 */
package presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.selrito.text.controller.fragment.TextFragment;
import com.selrito.text.controller.view_model.TextFragmentViewModel;
import com.selrito.text.model.entity.Text;

/**
 * Presenter of the text screen: sets the alignment and hands the finished text to the listener.
 */
public class TextPresenter {

    private final Context context;
    private final TextFragmentViewModel viewModel;
    private final TextFragment.OnTextFragmentListener listener;

    public TextPresenter(Context context, TextFragmentViewModel viewModel,
                         TextFragment.OnTextFragmentListener listener) {
        this.context = context.getApplicationContext();
        this.viewModel = viewModel;
        this.listener = listener;
    }

    /**
     * All three alignments keep the text centered vertically; only the horizontal part differs.
     */
    public void alignLeft() {
        viewModel.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
    }

    public void alignCenter() {
        viewModel.setGravity(Gravity.CENTER);
    }

    public void alignRight() {
        viewModel.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
    }

    /**
     * Hides the keyboard and builds the text from the view model. An empty text cannot be
     * rendered, so it is not handed on.
     */
    public void confirm(View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null, and then the keyboard is left as it is.
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // The check comes after the keyboard is hidden, so the keyboard closes even when nothing
        // is handed on; isEmpty is true for null and for a length of 0.
        if (TextUtils.isEmpty(viewModel.getText())) {
            return;
        }
        // The font is stored as its toString() value; gravity is whatever the last alignment call
        // set.
        Text text = new Text.TextBuilder()
                .withText(viewModel.getText())
                .withColor(viewModel.getColor())
                .withFont(viewModel.getFont().toString())
                .withGravity(viewModel.getGravity())
                .withShadow(viewModel.isShadow())
                .withBold(viewModel.isBold())
                .withItalic(viewModel.isItalic())
                .build();
        listener.onTextChanged(text);
    }
}
