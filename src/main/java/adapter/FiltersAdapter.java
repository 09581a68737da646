/*
 * Shows a strip of image filters, each previewed on a downscaled copy of a source picture, and
 * keeps at most one entry selected. setSourceBitmap cancels any earlier preview run, marks every
 * entry as pending with its preview hidden, and starts a ThumbnailsTask on the thread pool. The
 * task filters the copy entry by entry in the background and hands each result back on the main
 * thread, where the preview is stored and faded in. A tap asks the listener first, and the
 * selection held in selected changes only when the listener returns true.
 */
package adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.selrito.filter.controller.view_model.FilterViewModel;
import com.selrito.filter.model.entity.FactoryFilter;
import com.selrito.photo.frame.R;

import java.util.Collections;
import java.util.List;

import app.binding.FilterItemBinding;

/**
 * Strip of filters, each shown as a thumbnail of the source picture with that filter applied.
 * Picking an entry selects it, picking the selected one again clears the selection; the listener
 * decides whether the change is accepted.
 */
public class FiltersAdapter extends RecyclerView.Adapter<FiltersAdapter.ViewHolder> {

    /**
     * Application context, since the background task keeps it while filtering.
     */
    private final Context context;
    private final OnFilterSelectedListener listener;
    private final List<FilterViewModel> filters;
    /**
     * The entry shown as selected, or null; clearSelection and the click handler keep at most one
     * entry marked.
     */
    private FilterViewModel selected;
    /**
     * The running preview task, if any; each setSourceBitmap call replaces it, so only the newest
     * run may publish.
     */
    private ThumbnailsTask thumbnailsTask;

    public FiltersAdapter(Context context, OnFilterSelectedListener listener) {
        // With no filters and no source, setSourceBitmap returns at once and no task starts.
        this(context, listener, Collections.<FilterViewModel>emptyList(), null);
    }

    public FiltersAdapter(Context context, OnFilterSelectedListener listener, List<FilterViewModel> filters, Bitmap source) {
        this.context = context.getApplicationContext();
        this.listener = listener;
        // The list is kept as given; the task and the rows both read this same list.
        this.filters = filters;
        setSourceBitmap(source);
    }

    /**
     * Renders every thumbnail again from the given picture, scaled down to the thumbnail size.
     */
    public void setSourceBitmap(Bitmap source) {
        if (thumbnailsTask != null) {
            // Cancelling without interrupt lets a filter already running finish, but
            // onProgressUpdate drops results once the task is cancelled, so an older run cannot
            // overwrite newer previews.
            thumbnailsTask.cancel(false);
        }
        // The old task is cancelled before this check, so passing null stops any run in progress
        // without starting another.
        if (source == null || filters.isEmpty()) {
            return;
        }
        int size = context.getResources().getDimensionPixelSize(R.dimen.filter_thumbnail_size);
        // Scales so the shorter side matches the thumbnail size and never enlarges. With a 120 px
        // size and a 1000 x 800 source, scale is 120 / 800 = 0.15 and the thumbnail is 150 x 120;
        // a 100 x 80 source keeps scale 1.
        float scale = Math.min(1f, (float) size / Math.min(source.getWidth(), source.getHeight()));
        // Each side is at least 1 px, as createScaledBitmap rejects zero sizes.
        Bitmap thumbnail = Bitmap.createScaledBitmap(source, Math.max(1, Math.round(source.getWidth() * scale)),
                Math.max(1, Math.round(source.getHeight() * scale)), true);
        for (FilterViewModel filter : filters) {
            // Every entry is reset to hidden and pending before the task starts, so no preview of
            // the earlier source stays visible.
            filter.setPreviewAlpha(0f);
            filter.setApplyingFilter(true);
        }
        thumbnailsTask = new ThumbnailsTask(thumbnail);
        thumbnailsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void clearSelection() {
        if (selected != null) {
            selected.setSelected(false);
            selected = null;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FilterItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.adapter_filter, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final FilterViewModel filter = filters.get(position);
        holder.binding.setViewModel(filter);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the selected entry asks to clear it by passing null. The listener is
                // called without a null check, so one must be given.
                if (filter == selected) {
                    if (listener.onFilterSelected(null)) {
                        clearSelection();
                    }
                } else if (listener.onFilterSelected(filter.getObject())) {
                    clearSelection();
                    selected = filter;
                    filter.setSelected(true);
                }
            }
        });
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    public interface OnFilterSelectedListener {
        /**
         * @param filterType the picked filter, or null when the selection is cleared
         * @return whether the selection change is accepted
         */
        boolean onFilterSelected(FactoryFilter.FilterType filterType);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final FilterItemBinding binding;

        ViewHolder(FilterItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Filters the thumbnail once per entry, in list order, and fades each result in as it comes.
     */
    private class ThumbnailsTask extends AsyncTask<Void, Object, Void> {
        private final Bitmap thumbnail;

        ThumbnailsTask(Bitmap thumbnail) {
            this.thumbnail = thumbnail;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Entries are processed in list order, and the cancel check runs before each one, so a
            // cancelled run stops at the next entry.
            for (FilterViewModel filter : filters) {
                if (isCancelled()) {
                    break;
                }
                Bitmap filtered;
                try {
                    filtered = FactoryFilter.createFilteredBitmap(context, thumbnail, filter.getObject());
                } catch (RuntimeException e) {
                    // A filter that fails gets no thumbnail.
                    filtered = null;
                }
                // Sends the entry and its result as a pair; onProgressUpdate reads them back by
                // position, 0 then 1.
                publishProgress(filter, filtered);
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Object... values) {
            if (isCancelled()) {
                // Results that arrive after a cancel are dropped, since the source has since been
                // changed or cleared.
                return;
            }
            FilterViewModel filter = (FilterViewModel) values[0];
            filter.setFilteredBitmap((Bitmap) values[1]);
            filter.setApplyingFilter(false);
            // ObjectAnimator drives setPreviewAlpha by property name, fading the preview from
            // hidden to shown.
            ObjectAnimator.ofFloat(filter, "previewAlpha", 0f, 1f).start();
        }
    }
}
