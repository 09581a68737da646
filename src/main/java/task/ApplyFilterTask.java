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
        Bitmap reserved = viewModel.getRenderscriptReservedBitmap();
        FactoryFilter.filterBitmapInto(context, viewModel.getUnfilteredBitmap(), reserved, filterType);
        return reserved;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        viewModel.setFilteredBitmap(bitmap);
        viewModel.setFilterTypeSelected(filterType);
        viewModel.setApplyingFilter(false);
    }

    @Override
    protected void onCancelled(Bitmap bitmap) {
        viewModel.setApplyingFilter(false);
    }
}
