/*
 * Shows one category's frames as a grid of data-bound cells. setFrames wraps each Frame in a
 * FrameViewModel, and setContainerSize records the list's inner size. updateSizes derives each
 * cell's width and height from both, so the cells are sized whichever of the two calls comes
 * first. Every bound cell gets the same presenter for its clicks.
 */
package framesearch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.FrameBinding;
import app.util.UiUtils;

import com.selrito.frame.controller.view_model.FrameViewModel;
import com.selrito.frame.model.entity.Frame;
import com.selrito.photo.frame.R;

import framepresenter.FramePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of one category's frames. The cells share the container's width in columns of about
 * 120dp, each as tall as its thumbnail's proportions ask; a tap goes to the presenter.
 */
public class FramesSearchAdapter extends RecyclerView.Adapter<FramesSearchAdapter.ViewHolder> {
    private final Context context;
    private final List<FrameViewModel> frames = new ArrayList<>();
    private FramePresenter presenter;
    private int containerWidth, containerHeight;

    public FramesSearchAdapter(Context context) {
        this.context = context;
    }

    public void setFrames(List<Frame> frames, FramePresenter presenter) {
        this.presenter = presenter;
        this.frames.clear();
        for (Frame frame : frames) {
            this.frames.add(new FrameViewModel(frame));
        }
        // Sizes are computed before notifying, so newly bound cells already carry their
        // dimensions; with no container width yet, this does nothing.
        updateSizes();
        notifyDataSetChanged();
    }

    /**
     * The space inside the list's padding; the cells are sized again only when it changes.
     */
    public void setContainerSize(int width, int height) {
        // Unchanged sizes skip the work. The height is stored, but updateSizes uses only the
        // width.
        if (width == containerWidth && height == containerHeight) {
            return;
        }
        containerWidth = width;
        containerHeight = height;
        // Only the view models change here, because this call does not notify the adapter.
        updateSizes();
    }

    private void updateSizes() {
        // Before any container width is known there is nothing to divide, so the cells keep their
        // previous sizes.
        if (containerWidth <= 0) {
            return;
        }
        // A 1080px width with 120dp converted to 315px gives 1080 / 315 = 3 columns of 360px. A
        // width narrower than one column still gets one column.
        int columns = Math.max(1, containerWidth / (int) UiUtils.dpToPx(context, 120));
        int cellWidth = containerWidth / columns;
        for (FrameViewModel frame : frames) {
            frame.setNewWidth(cellWidth);
            // The height keeps the view model's width-to-height ratio in integer math. For a 300
            // by 450 size in a 360px cell, 360 * 450 / 300 = 540px, and a width of 0 is divided as
            // 1.
            frame.setNewHeight(cellWidth * frame.getHeight() / Math.max(1, frame.getWidth()));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.frame_search_adapter_frames, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.binding.setFrameViewModel(frames.get(position));
        holder.binding.setFramePresenter(presenter);
        // Binding immediately keeps a recycled cell from showing the previous frame's data until
        // the next frame is drawn.
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return frames.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final FrameBinding binding;

        ViewHolder(FrameBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
