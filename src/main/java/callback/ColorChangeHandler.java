package callback;

import com.selrito.text.view.ColorPickerView;

/**
 * A colour picker listener that hands the new colour to its binding with the id it was created
 * with.
 */
public final class ColorChangeHandler implements ColorPickerView.ColorCallback {

    private final ColorChangeCallback callback;
    private final int sourceId;

    public ColorChangeHandler(ColorChangeCallback callback, int sourceId) {
        this.callback = callback;
        this.sourceId = sourceId;
    }

    @Override
    public void onColorChanged(int newColor) {
        // Adds the id fixed at construction, so one callback can serve several colour pickers and
        // tell them apart.
        callback.onColorChanged(sourceId, newColor);
    }

    public interface ColorChangeCallback {
        void onColorChanged(int sourceId, int color);
    }
}
