package adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the image list adapters. The owner calls release when it replaces or drops the adapter.
 */
public abstract class ImagesAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Frees what the adapter holds, such as the observers its items registered.
     */
    public abstract void release();
}
