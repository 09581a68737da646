package decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps the given space, in pixels, between the items of a list or grid: half of it on each side
 * of every item.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpacingItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int half = space / 2;
        // An odd space splits unevenly: 5 gives 2 on the left and top, and 3 on the right and
        // bottom.
        outRect.set(half, half, space - half, space - half);
    }
}
