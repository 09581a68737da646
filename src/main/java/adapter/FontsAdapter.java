/*
 * Shows a list of fonts, writing each font's name in that font, and reports a tapped font to an
 * optional listener. Each item is taken as a FontViewModel and set on the row binding. The adapter
 * itself then fills the row's text and typeface from the font's name. An empty name shows the
 * default-font label in the normal system typeface, and any other name is loaded from the fonts
 * asset folder.
 */
package adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.selrito.photo.frame.R;
import com.selrito.text.controller.view_model.FontViewModel;

import java.util.Collections;
import java.util.List;

import app.binding.FontFragmentBinding;

/**
 * Grid of fonts, each shown by its name in its own typeface.
 */
public class FontsAdapter extends RecyclerView.Adapter<FontsAdapter.ViewHolder> {

    /**
     * Items are stored as Object, but each must be a FontViewModel, or binding its row throws
     * ClassCastException.
     */
    private final List<Object> fonts;
    private final OnFontSelectedListener listener;

    public FontsAdapter() {
        // An adapter with no fonts and no listener shows nothing.
        this(Collections.emptyList(), null);
    }

    public FontsAdapter(List<Object> fonts, OnFontSelectedListener listener) {
        this.fonts = fonts;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FontFragmentBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.text_adapter_fonts, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final FontViewModel font = (FontViewModel) fonts.get(position);
        holder.binding.setFontViewModel(font);
        TextView textView = holder.binding.fontText;
        String name = font.getFont().toString();
        if (name.isEmpty()) {
            textView.setText(R.string.font_default);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else {
            // The name is shown without its file extension.
            int dot = name.lastIndexOf('.');
            // For Sans.ttf the label is Sans. A name with no dot, or whose only dot is its first
            // character as in .ttf, is shown whole.
            textView.setText(dot > 0 ? name.substring(0, dot) : name);
            // The full name, extension included, is the path under fonts/, and a missing asset
            // makes createFromAsset throw. A new Typeface is made on each bind.
            textView.setTypeface(Typeface.createFromAsset(textView.getContext().getAssets(), "fonts/" + name));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored when no listener was given.
                if (listener != null) listener.onFontSelected(font);
            }
        });
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }

    public interface OnFontSelectedListener {
        void onFontSelected(FontViewModel font);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final FontFragmentBinding binding;

        ViewHolder(FontFragmentBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
