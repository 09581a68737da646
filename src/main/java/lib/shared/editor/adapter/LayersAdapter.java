/*
 * Shows one thumbnail per layer, reading positions and count straight from the caller's
 * LinkedList, and reports a tapped layer to the Listener. Each bound holder owns a LayerViewModel
 * that observes its layer. Binding, recycling and release each stop that observation, so no view
 * model goes on watching a layer after its row is reused or the adapter is released.
 */
package lib.shared.editor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.selrito.photo.frame.R;
import com.selrito.photoframe.controller.view_model.LayerViewModel;
import com.selrito.photoframe.model.Layer;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

import adapter.ImagesAdapter;
import app.binding.LayerItemBinding;

/**
 * Thumbnails of the project's layers, in the order of the live list: the top layer first.
 */
public class LayersAdapter extends ImagesAdapter<LayersAdapter.LayerViewHolder> {

    public interface Listener {
        void onLayerSelected(Layer layer);
    }

    /**
     * Set to null by release; taps after that are ignored.
     */
    private Listener listener;
    /**
     * The caller's list, not a copy: bind and count read it live, so the adapter must be notified
     * whenever it changes.
     */
    private final LinkedList<Layer> layers;
    // Holders whose view model observes a layer, so release can stop them all.
    private final Set<LayerViewHolder> boundHolders = new HashSet<>();

    public LayersAdapter(Listener listener, LinkedList<Layer> layers) {
        this.listener = listener;
        this.layers = layers;
    }

    @Override
    public LayerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayerItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.photoframe_adapter_layers, parent, false);
        return new LayerViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(LayerViewHolder holder, int position) {
        // bind stops the holder's previous view model first; a holder bound again stays once in
        // the set.
        holder.bind(layers.get(position));
        boundHolders.add(holder);
    }

    @Override
    public void onViewRecycled(LayerViewHolder holder) {
        // Forgetting the holder here keeps release from touching a row that is no longer bound.
        holder.unbind();
        boundHolders.remove(holder);
    }

    @Override
    public int getItemCount() {
        return layers.size();
    }

    @Override
    public void release() {
        // Stops every view model still observing, then drops the listener, so a tap after release
        // does nothing.
        for (LayerViewHolder holder : boundHolders) {
            holder.unbind();
        }
        boundHolders.clear();
        listener = null;
    }

    class LayerViewHolder extends RecyclerView.ViewHolder {
        private final LayerItemBinding binding;
        private LayerViewModel viewModel;

        LayerViewHolder(LayerItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.layerFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is null after release, and the view model is null between
                    // unbind and the next bind.
                    if (listener != null && viewModel != null) {
                        listener.onLayerSelected(viewModel.getLayer());
                    }
                }
            });
        }

        void bind(Layer layer) {
            // Without this the old view model would keep observing a layer no longer shown in this
            // row.
            unbind();
            viewModel = new LayerViewModel(layer);
            binding.setViewModel(viewModel);
            binding.executePendingBindings();
        }

        /**
         * A second call finds the view model already null and does nothing.
         */
        void unbind() {
            if (viewModel != null) {
                viewModel.stopObserving();
                viewModel = null;
            }
        }
    }
}
