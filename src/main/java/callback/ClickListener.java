package callback;

import android.view.View;

/**
 * A view click listener that hands the click to its binding with the id it was created with, so
 * that one binding can tell its click sources apart.
 */
public final class ClickListener implements View.OnClickListener {

    /**
     * Receives every click of this listener with sourceId, so one callback can serve several
     * views.
     */
    private final ClickCallback callback;
    private final int sourceId;

    public ClickListener(ClickCallback callback, int sourceId) {
        this.callback = callback;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        // Passes the id fixed at construction, so the callback can tell which view was clicked.
        callback.onClick(sourceId, view);
    }

    public interface ClickCallback {
        void onClick(int sourceId, View view);
    }
}
