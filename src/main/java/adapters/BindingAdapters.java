package adapters;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selrito.frame.model.entity.Frame;
import com.selrito.photoframe.application.GlideApp;

import framepresenter.FramePresenter;

/**
 * The app's binding adapters, called by the binding classes.
 */
public class BindingAdapters {

    public static void setVisible(View view, boolean visible) {
        // GONE rather than INVISIBLE, so a hidden view takes no space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void setProgressVisible(ProgressBar progressBar, boolean visible) {
        setVisible(progressBar, visible);
    }

    public static void setProgressColor(ProgressBar progressBar, int color) {
        // Only the indeterminate drawable is tinted.
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(color));
    }

    public static void setProgressTint(ProgressBar progressBar, int color) {
        setProgressColor(progressBar, color);
    }

    public static void setAdapter(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public static void setPagerAdapter(ViewPager viewPager, PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
    }

    /** The picture above a message, such as the error image above an error text. */
    public static void setDrawable(TextView textView, Drawable drawable) {
        // The other three sides are cleared, and the drawable is sized to its intrinsic bounds.
        textView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    }

    /** The icon at the start of a row's text. */
    public static void setTextDrawable(TextView textView, Drawable drawable) {
        // Relative start, so the icon moves to the right in right-to-left layouts. The other sides
        // are cleared.
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
    }

    /** A frame's thumbnail in a list cell; a tap hands the frame to the presenter. */
    public static void bindFrame(ImageView imageView, final FramePresenter presenter, final Frame frame) {
        // A null frame loads null, which clears the picture a reused cell was showing.
        GlideApp.with(imageView).load(frame == null ? null : frame.getThumbnailUrl()).into(imageView);
        // The listener is removed when either is missing, so a reused cell cannot report an older
        // frame.
        imageView.setOnClickListener(presenter == null || frame == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onFrameClicked(frame);
            }
        });
    }
}
