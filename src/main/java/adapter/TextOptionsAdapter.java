/*
 * Shows one row per option name and lets the user toggle each one, reporting the option and its
 * new state to an optional listener. The constructor wraps the names in TextOptionViewModel
 * objects once, and that list stays fixed from then on. addOption and clicks only change the
 * selected state of those models. Each name must equal a Text.TextOption constant name, since a
 * click turns it into that enum value.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.selrito.photo.frame.R;
import com.selrito.text.controller.view_model.TextOptionViewModel;
import com.selrito.text.model.entity.Text;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.binding.TextOptionBinding;

/**
 * List of text options, one row per option name; a click on a row toggles the option.
 */
public class TextOptionsAdapter extends RecyclerView.Adapter<TextOptionsAdapter.ViewHolder> {

    /**
     * Filled once in the constructor, in the order of the given names; its size never changes
     * after that.
     */
    private final List<TextOptionViewModel> options = new ArrayList<>();
    private final OnOptionToggledListener listener;

    public TextOptionsAdapter() {
        // No listener and no names, so the list is empty.
        this(null, Collections.<String>emptyList());
    }

    public TextOptionsAdapter(OnOptionToggledListener listener, List<String> names) {
        this.listener = listener;
        // Duplicate names give duplicate rows.
        for (String name : names) options.add(new TextOptionViewModel(name));
    }

    /**
     * Marks the option with this name as selected.
     */
    public void addOption(String name) {
        // Every row whose name matches is selected, not just the first. An unknown name changes
        // nothing, and this never deselects.
        for (TextOptionViewModel option : options) {
            if (option.getName().equals(name)) option.setSelected(true);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextOptionBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.text_adapter_text_options, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final TextOptionViewModel option = options.get(position);
        holder.binding.setViewModel(option);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The state is flipped before the listener hears of it, so the listener gets the
                // new value.
                option.setSelected(!option.isSelected());
                if (listener != null) {
                    // valueOf throws IllegalArgumentException when the name is not exactly a
                    // TextOption constant, and by then the row's state has already flipped.
                    listener.onOptionToggled(Text.TextOption.valueOf(option.getName()), option.isSelected());
                }
            }
        });
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    public interface OnOptionToggledListener {
        void onOptionToggled(Text.TextOption option, boolean value);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextOptionBinding binding;

        ViewHolder(TextOptionBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
