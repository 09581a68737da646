package task;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.selrito.filter.controller.view_model.FilterDialogViewModel;
import com.selrito.filter.model.entity.FactoryFilter;

/**
 * Renders one filter over the dialog's unfiltered picture into its reserved bitmap, which then
 * becomes the previewed picture.
 */
public class ApplyFilterTask extends AsyncTask<FactoryFilter.FilterType, Void, Bitmap> {
    private final Context context;
    private final FilterDialogViewModel viewModel;
    /**
     * Set in doInBackground and read in onPostExecute. AsyncTask runs the second after the first
     * has finished.
     */
    private FactoryFilter.FilterType filterType;

    public ApplyFilterTask(Context context, FilterDialogViewModel viewModel) {
        this.context = context.getApplicationContext();
        this.viewModel = viewModel;
    }

    @Override
    protected void onPreExecute() {
        viewModel.setApplyingFilter(true);
    }

    @Override
    protected Bitmap doInBackground(FactoryFilter.FilterType... filterTypes) {
        filterType = filterTypes[0];
        // Every run draws into this one reserved bitmap, so each result overwrites the previous
        // filtered picture.
        Bitmap reserved = viewModel.getRenderscriptReservedBitmap();
        try {
            // Any RuntimeException from the filter, such as a failing script, becomes a null
            // result.
            FactoryFilter.filterBitmapInto(context, viewModel.getUnfilteredBitmap(), reserved, filterType);
        } catch (RuntimeException e) {
            return null;
        }
        return reserved;
    }

    /**
     * A null bitmap means the filter failed: the picture is shown unfiltered, with no filter
     * selected, so there is nothing to apply or save.
     */
    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap == null) {
            viewModel.restoreUnfilteredBitmap();
        } else {
            viewModel.setFilteredBitmap(bitmap);
            viewModel.setFilterTypeSelected(filterType);
        }
        // Cleared on both outcomes. onCancelled clears it as well, because onPostExecute is not
        // called after a cancel.
        viewModel.setApplyingFilter(false);
    }

    @Override
    protected void onCancelled(Bitmap bitmap) {
        viewModel.setApplyingFilter(false);
    }
}
