/*
 * Feeds a RecyclerView with one row per frame, and each row is bound through data binding to a
 * FrameViewModel and to the one FramePresenter that receives taps. setFrames rebuilds every row
 * and marks the rows whose frame equals the selected one, while setSelectedFrame only moves that
 * mark on the view models already built.
 */
package inlineframes;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.FrameBinding;

import com.selrito.frame.controller.view_model.FrameViewModel;
import com.selrito.frame.model.entity.Frame;
import com.selrito.photo.frame.R;

import framepresenter.FramePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The editor's strip of frames, with the selected frame marked; a tap goes to the presenter.
 */
public class InlineFramesAdapter extends RecyclerView.Adapter<InlineFramesAdapter.ViewHolder> {
    /**
     * Rebuilt in place by setFrames; its order is the order of the rows.
     */
    private final List<FrameViewModel> frames = new ArrayList<>();
    private FramePresenter presenter;

    /**
     * Every row is replaced, so notifyDataSetChanged is used; frames are compared with equals, so
     * a null selectedFrame marks no row and each frame equal to it is marked.
     */
    public void setFrames(List<Frame> frames, FramePresenter presenter, Frame selectedFrame) {
        this.presenter = presenter;
        this.frames.clear();
        for (Frame frame : frames) {
            FrameViewModel viewModel = new FrameViewModel(frame);
            viewModel.setSelected(frame.equals(selectedFrame));
            this.frames.add(viewModel);
        }
        notifyDataSetChanged();
    }

    /**
     * Keeps the existing view models and only rewrites each one's selected flag; the adapter is
     * not notified here.
     */
    public void setSelectedFrame(Frame selectedFrame) {
        for (FrameViewModel frame : frames) {
            frame.setSelected(frame.getFrame().equals(selectedFrame));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.frame_adapter_frames, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The presenter is set on every row so a tap on any frame reaches it;
        // executePendingBindings applies the values at once, so a reused row does not keep showing
        // its previous frame.
        holder.binding.setFrameViewModel(frames.get(position));
        holder.binding.setFramePresenter(presenter);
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
