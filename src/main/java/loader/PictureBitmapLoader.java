package loader;

import android.content.Context;
import android.graphics.RectF;

import androidx.loader.content.AsyncTaskLoader;

import com.selrito.photoframe.model.PictureInfo;

import app.image.BitmapLoader;

/**
 * Loads one picture in the background, from its uri, its web url (with the thumbnail as
 * fallback) or its local file, decoded near the requested size.
 */
public class PictureBitmapLoader extends AsyncTaskLoader<BitmapLoader.LoadResult> {
    private final PictureInfo pictureInfo;
    private final int reqWidth;
    private final int reqHeight;
    private final RectF bounds;
    private BitmapLoader.LoadResult result;

    public PictureBitmapLoader(Context context, PictureInfo pictureInfo, int reqWidth, int reqHeight, RectF bounds) {
        super(context);
        this.pictureInfo = pictureInfo;
        this.reqWidth = reqWidth;
        this.reqHeight = reqHeight;
        this.bounds = bounds;
    }

    @Override
    public BitmapLoader.LoadResult loadInBackground() {
        // With no picture there is nothing to load, and null is delivered.
        if (pictureInfo == null) {
            return null;
        }
        // The uri wins over the path. The path is then read as a web url or as a local file.
        if (pictureInfo.getPictureUri() != null) {
            return BitmapLoader.loadUri(getContext(), pictureInfo.getPictureUri(), reqWidth, reqHeight, bounds);
        }
        if (pictureInfo.isWebUrl()) {
            return BitmapLoader.loadFromUrlWithFallback(pictureInfo.getPicturePath(),
                    pictureInfo.getPictureThumbPath(), reqWidth, reqHeight, bounds);
        }
        return BitmapLoader.loadFile(getContext(), pictureInfo.getPicturePath(), reqWidth, reqHeight, bounds);
    }

    @Override
    public void deliverResult(BitmapLoader.LoadResult data) {
        // Kept so onStartLoading can tell that a result already exists.
        result = data;
        super.deliverResult(data);
    }

    /**
     * Loads once; a delivered result stays with the loader manager, which hands it to a recreated
     * dialog, so it is not delivered again on every start.
     */
    @Override
    protected void onStartLoading() {
        if (result == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        // A load cut short here is started again on the next start, since nothing was delivered.
        cancelLoad();
    }

    @Override
    protected void onReset() {
        onStopLoading();
        // After a reset, the next start loads again.
        result = null;
    }
}
