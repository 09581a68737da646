/*
 * Shows a list of stickers in a RecyclerView and reports a tapped sticker to an optional listener.
 * Each row's holder owns one EmoticonViewModel, which it hands to the row binding once when the
 * holder is made. Binding a position then only swaps the emoticon inside that model, and the
 * binding redraws the image. The list starts empty and is replaced whole through setEmoticons,
 * which redraws every row.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.selrito.emoticon.controller.fragment.EmoticonsFragment;
import com.selrito.emoticon.controller.view_model.EmoticonViewModel;
import com.selrito.emoticon.model.entity.Emoticon;
import com.selrito.photo.frame.R;

import app.binding.EmoticonItemBindingImpl;

import java.util.Collections;
import java.util.List;

/**
 * Grid of one category's stickers; a tap sends the sticker to the listener.
 */
public class EmoticonsAdapter extends RecyclerView.Adapter<EmoticonsAdapter.ViewHolder> {

    /**
     * Starts as an immutable empty list, so getItemCount returns 0 before setEmoticons is called.
     */
    private List<Emoticon> emoticons = Collections.emptyList();
    private EmoticonsFragment.OnEmoticonsFragmentListener listener;

    public void setEmoticons(List<Emoticon> emoticons) {
        // The given list is stored as is; a null list would make getItemCount throw.
        this.emoticons = emoticons;
        notifyDataSetChanged();
    }

    public void setListener(EmoticonsFragment.OnEmoticonsFragmentListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        EmoticonItemBindingImpl binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.adapter_emoticons, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The click listener is made anew on each bind, so a recycled row reports the emoticon it
        // now shows, not the one bound before.
        final Emoticon emoticon = emoticons.get(position);
        holder.viewModel.setEmoticon(emoticon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, taps do nothing.
                if (listener != null) listener.onEmoticonSelected(emoticon);
            }
        });
        // Applies the new emoticon right away instead of on the next frame, so a recycled row does
        // not briefly show its previous sticker.
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return emoticons.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final EmoticonItemBindingImpl binding;
        /**
         * Starts with no emoticon; onBindViewHolder fills it in.
         */
        final EmoticonViewModel viewModel = new EmoticonViewModel(null);

        ViewHolder(EmoticonItemBindingImpl binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The model is linked here once, so each bind only has to change the emoticon on it.
            binding.setViewModel(viewModel);
        }
    }
}
