package com.selrito.photoframe.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.selrito.photo.frame.R;

/**
 * Padding grows while selected so the image shrinks inside the view's bounds; the style that the
 * theme names in layerImageViewStyle supplies defaults.
 */
public class LayerImageView extends AppCompatImageView {
    public LayerImageView(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.layerImageViewStyle);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Zero padding when not selected, so deselecting always clears any earlier selection
        // inset.
        int v = 0;
        if (isSelected()) {
            v = getContext().getResources().getDimensionPixelSize(R.dimen.layer_image_view_selected_padding);
        }
        setPadding(v, v, v, v);
    }
}
