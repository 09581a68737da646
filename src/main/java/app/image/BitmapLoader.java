package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.databinding.BaseObservable;
import androidx.exifinterface.media.ExifInterface;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.selrito.text.model.entity.Text;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

import app.util.BitmapUtils;
import app.util.UiUtils;
import app.util.TextMeasureUtils;
import app.util.ScreenUtils;

/**
 * Class BitmapLoader loads android bitmaps from urls, content uris or
 * local file paths, and renders text into bitmaps.
 *
 */
public abstract class BitmapLoader {

    /**
     * Opens and connects a {@link java.net.URLConnection} for the given
     * {@link java.net.URL}, following redirects.
     *
     * @param url
     * @throws java.io.IOException
     */
    private static URLConnection openConnection(URL url) throws IOException {
        final String IMAGE_USER_AGENT = "Mozilla/5.0 (Windows NT 6.1; WOW64) " +
                "AppleWebKit/537.36 (KHTML, like Gecko) Chrome/43.0.2357.130 Safari/537.36";

        URLConnection uc = url.openConnection();
        ((HttpURLConnection) uc).setInstanceFollowRedirects(true);

        // set user agent
        uc.setRequestProperty("User-agent", IMAGE_USER_AGENT);

        uc.setRequestProperty("Accept-Encoding", "");
        uc.setDoInput(true);
        uc.connect();

        return uc;
    }

    public static Bitmap decodeLocalFile(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = true;
        options.inSampleSize = 1;
        options.inScaled = false;
        options.inPreferQualityOverSpeed = true;
        Bitmap b = BitmapFactory.decodeFile(path, options);
        return applyExifOrientationFromPath(b, path);
    }

    /**
     * Loads a bitmap by a local file path.
     *
     * @param path  The local image path.
     * @param reqWidth  The width of the requested image.
     * @param reqHeight The height of the requested image.
     * @param origBounds The region of the image to decode, or null for the whole image.
     * @return Returns the loaded bitmap.
     */
    public static LoadResult loadFile(Context context, String path, int reqWidth,
                                      int reqHeight, RectF origBounds) {
        BitmapFactory.Options options = new BitmapFactory.Options();

        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        // full bounds of the image
        RectF bounds = new RectF(0, 0, options.outWidth, options.outHeight);

        BitmapFactory.Options sizeOptions;
        if (origBounds != null) {
            // create a new BitmapFactory.Options object to pass into calculateInSampleSize to use the sizes of the crop rect, not the original size
            sizeOptions = new BitmapFactory.Options();
            sizeOptions.outWidth = (int) (origBounds.right - origBounds.left);
            sizeOptions.outHeight = (int) (origBounds.bottom - origBounds.top);
        } else {
            sizeOptions = options;
        }
        // The sample size is computed against half the requested width and height, so the decoded
        // image may come out at roughly twice the requested size rather than shrinking to exactly
        // fit it. With a crop rect this is measured on the crop's own size, not the full image.
        options.inSampleSize = BitmapUtils.calculateInSampleSize(sizeOptions, reqWidth/2, reqHeight/2);
        options.inJustDecodeBounds = false;

        Bitmap bmp;
        if (origBounds != null) {
            bmp = null;
            try (InputStream in = context.getApplicationContext().getContentResolver()
                    .openInputStream(Uri.fromFile(new File(path)))) {
                BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(in, false);
                Rect rect = new Rect(
                        (int) Math.floor(origBounds.left),
                        (int) Math.floor(origBounds.top),
                        (int) Math.floor(origBounds.right),
                        (int) Math.floor(origBounds.bottom));

                // Map the crop rect onto the stored image according to its EXIF orientation
                switch (readExifOrientationFromPath(path)) {
                    case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                        // The crop rect is given in displayed (upright) coordinates, but the
                        // region decoder reads the stored pixels. Each case below maps the rect
                        // back through the EXIF transform so that rotating the decoded region
                        // afterwards yields the requested area. For example, with FLIP_HORIZONTAL
                        // and a stored width of 1000, a rect spanning 100..300 becomes 700..900.
                        rect = new Rect(options.outWidth - rect.right, rect.top,
                                options.outWidth - rect.left, rect.bottom);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        rect = new Rect(options.outWidth - rect.right, options.outHeight - rect.bottom,
                                options.outWidth - rect.left, options.outHeight - rect.top);
                        break;
                    case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                        rect = new Rect(rect.left, options.outHeight - rect.bottom,
                                rect.right, options.outHeight - rect.top);
                        break;
                    case ExifInterface.ORIENTATION_TRANSPOSE:
                        rect = new Rect(rect.top, rect.left, rect.bottom, rect.right);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        // For ROTATE_90 the displayed x axis runs down the stored image and the
                        // displayed y axis runs back from the stored height. With a stored height
                        // of 800, a displayed rect of x 100..300 and y 50..150 maps to stored x
                        // 50..150 and y 500..700.
                        rect = new Rect(rect.top, options.outHeight - rect.right,
                                rect.bottom, options.outHeight - rect.left);
                        break;
                    case ExifInterface.ORIENTATION_TRANSVERSE:
                        rect = new Rect(options.outWidth - rect.bottom, options.outHeight - rect.right,
                                options.outWidth - rect.top, options.outHeight - rect.left);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        rect = new Rect(options.outWidth - rect.bottom, rect.left,
                                options.outWidth - rect.top, rect.right);
                        break;
                    default:
                        break;
                }
                // The decoder is given the stored-coordinate rect and the sample size together.
                // Orientation is applied only after decoding, so the rect must stay in stored
                // coordinates at this point.
                bmp = decoder.decodeRegion(rect, options);
                decoder.recycle();

                bmp = applyExifOrientationFromPath(bmp, path);
                if (bmp != null) {
                    // The bitmap is copied into ARGB_8888 and made mutable, so callers always
                    // receive a bitmap they can draw on.
                    bmp = bmp.copy(Bitmap.Config.ARGB_8888, true);
                }
            } catch (IOException e) {
                //The file could not be decoded as a BitmapRegionDecoder
            }
        } else {
            // Without bounds, the whole file is decoded at the computed sample size and then
            // turned upright.
            bmp = applyExifOrientationFromPath(BitmapFactory.decodeFile(path, options), path);
        }

        // bounds always holds the full stored image size, even when only a region was decoded.
        return new LoadResult(bmp, options.inSampleSize, bounds);
    }

    /**
     * Loads a bitmap by a local file path, sized for the display.
     *
     * @param path  The local image path.
     * @param origBounds The region of the image to decode, or null for the whole image.
     * @return Returns the loaded bitmap.
     */
    public static LoadResult loadFileScaled(Context context, String path, RectF origBounds) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        return loadFile(context, path, outMetrics.widthPixels, outMetrics.heightPixels, origBounds);
    }

    /**
     * Loads a bitmap by a {@link android.net.Uri} object.
     *
     * @param uri  The image {@link android.net.Uri}.
     * @param reqWidth  The width of the requested image.
     * @param reqHeight The height of the requested image.
     * @param origBounds The region of the image to decode, or null for the whole image.
     * @return Returns the loaded bitmap.
     */
    public static LoadResult loadUri(Context context, Uri uri, int reqWidth, int reqHeight, RectF origBounds) {
        BitmapFactory.Options options = new BitmapFactory.Options();

        options.inJustDecodeBounds = true;
        // Each read of a content uri opens a fresh stream, because decoding consumes it. The
        // bounds pass, the EXIF read, the decode and the orientation step each open their own
        // stream, and each is closed once read.
        InputStream stream = openUriStream(context, uri);

        if (stream == null) {
            // When the uri cannot be opened, the result has no bitmap and no bounds. The sample
            // size keeps the default from Options.
            return new LoadResult(null, options.inSampleSize, null);
        }
        BitmapFactory.decodeStream(stream, null, options);
        closeStream(stream);

        // full bounds of the image
        RectF bounds = new RectF(0, 0, options.outWidth, options.outHeight);

        BitmapFactory.Options sizeOptions;
        if (origBounds != null) {
            // create a new BitmapFactory.Options object to pass into calculateInSampleSize to use the
            // sizes of the crop rect, not the original size
            sizeOptions = new BitmapFactory.Options();
            sizeOptions.outWidth = (int) (origBounds.right - origBounds.left);
            sizeOptions.outHeight = (int) (origBounds.bottom - origBounds.top);
        } else {
            sizeOptions = options;
        }
        options.inSampleSize = BitmapUtils.calculateInSampleSize(sizeOptions, reqWidth / 2, reqHeight / 2);
        options.inJustDecodeBounds = false;

        Bitmap bmp;
        if (origBounds != null) {
            bmp = null;
            try (InputStream in = openUriStream(context, uri)) {
                Rect rect = new Rect((int) Math.floor(origBounds.left),
                        (int) Math.floor(origBounds.top),
                        (int) Math.floor(origBounds.right),
                        (int) Math.floor(origBounds.bottom));

                // Map the crop rect onto the stored image according to its EXIF orientation
                switch (readExifOrientation(openUriStream(context, uri))) {
                    case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                        rect = new Rect(options.outWidth - rect.right, rect.top,
                                options.outWidth - rect.left, rect.bottom);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        rect = new Rect(options.outWidth - rect.right, options.outHeight - rect.bottom,
                                options.outWidth - rect.left, options.outHeight - rect.top);
                        break;
                    case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                        rect = new Rect(rect.left, options.outHeight - rect.bottom,
                                rect.right, options.outHeight - rect.top);
                        break;
                    case ExifInterface.ORIENTATION_TRANSPOSE:
                        rect = new Rect(rect.top, rect.left, rect.bottom, rect.right);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        rect = new Rect(rect.top, options.outHeight - rect.right,
                                rect.bottom, options.outHeight - rect.left);
                        break;
                    case ExifInterface.ORIENTATION_TRANSVERSE:
                        rect = new Rect(options.outWidth - rect.bottom, options.outHeight - rect.right,
                                options.outWidth - rect.top, options.outHeight - rect.left);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        rect = new Rect(options.outWidth - rect.bottom, rect.left,
                                options.outWidth - rect.top, rect.right);
                        break;
                    default:
                        break;
                }
                BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(in, false);
                bmp = decoder.decodeRegion(rect, options);
                decoder.recycle();

                bmp = applyExifOrientation(bmp, openUriStream(context, uri));
                if (bmp != null) {
                    bmp = bmp.copy(Bitmap.Config.ARGB_8888, true);
                }
            } catch (IOException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                // On a region decode failure, the failure is recorded and the load retries with
                // the whole image. Because the retry passes null bounds, it does not recurse
                // again.
                return loadUri(context, uri, reqWidth, reqHeight, null);
            }
        } else {
            // Decoding and reading orientation use two separate streams, since decodeStream
            // consumes the first one.
            InputStream in = openUriStream(context, uri);
            bmp = applyExifOrientation(BitmapFactory.decodeStream(
                    in, null, options), openUriStream(context, uri));
            closeStream(in);
        }

        return new LoadResult(bmp, options.inSampleSize, bounds);
    }

    /**
     * Loads a bitmap by a {@link android.net.Uri} object, sized for the display.
     *
     * @param uri  The image {@link android.net.Uri}.
     * @param origBounds The region of the image to decode, or null for the whole image.
     * @return Returns the loaded bitmap.
     */
    public static LoadResult loadUriScaled(Context context, Uri uri, RectF origBounds) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        return loadUri(context, uri, outMetrics.widthPixels, outMetrics.heightPixels, origBounds);
    }

    /**
     * Renders the {@link Text} with its given attributes.
     *
     * @param context   - The current context of the application.
     * @param text  - A {@link Text} object containing the data, style, and formatting
     *              to use when rendering the {@link Text}.
     * @return  Returns the bitmap of the rendered text.
     */
    @SuppressWarnings("deprecation")
    public static Bitmap renderText(Context context, Text text) {
        // Create a new paint and set the desired properties
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(text.getSize());
        paint.setColor(text.getColor());
        paint.setTextAlign(Paint.Align.LEFT);

        // Set the typeface or the default style
        if (!text.getFont().isEmpty()) { // If it's specified
            // A font name is resolved as a file under the assets "fonts/" folder.
            paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + text.getFont()));
        } else {
            paint.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        // Set text attributes and alignment
        paint.setFakeBoldText(text.isBold());
        if (text.isItalic()) {
            // The skew is a ratio of height, so the italic slant is the same on every screen.
            paint.setTextSkewX(-0.15f);
        }

        // Any gravity other than the three listed values falls back to centred alignment.
        Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER; //Default alignment
        if (text.getGravity() == Gravity.CENTER) {
            alignment = Layout.Alignment.ALIGN_CENTER;
        } else if (text.getGravity() == (Gravity.CENTER_VERTICAL | Gravity.LEFT)) {
            alignment = Layout.Alignment.ALIGN_NORMAL;
        } else if (text.getGravity() == (Gravity.CENTER_VERTICAL | Gravity.RIGHT)) {
            alignment = Layout.Alignment.ALIGN_OPPOSITE;
        }

        // Scale the text to fit on the current screen
        float screenWidth = ScreenUtils.getScreenWidth(context);
        float maxWidth = TextMeasureUtils.maxLineWidth(paint, text.getText());
        // The text is scaled so that its widest line matches the screen width. For example, a 1080
        // px screen with a 200 px widest line gives a scale of 5.4.
        float scale = screenWidth / maxWidth;

        // Special scaling case1. Small text scaling
        if (scale > 5f) { //if small text
            // When the scale is over 5, it is halved so that very short text is not blown up to
            // full screen width. In the example, 5.4 becomes 2.7.
            scale /= 2f;
        }
        paint.setTextSize(paint.getTextSize() * scale);

        // Set shadow
        if (text.isShadow()) {
            paint.setShadowLayer(
                    UiUtils.dpToPx(context, 1.5f), UiUtils.dpToPx(context, 1.5f),
                    UiUtils.dpToPx(context, 1.5f), 0x80000000);
        }

        // Create a text layout to render with lines
        maxWidth = TextMeasureUtils.maxLineWidth(paint, text.getText());
        StaticLayout textLayout = new StaticLayout(
                text.getText(), paint, (int) Math.ceil(maxWidth),
                alignment, 1f, 0f, true);

        // Create a new bitmap and a new canvas to render the bitmap onto
        Bitmap bmp;
        if (text.isItalic()) {
            // The bitmap is given 20% extra width and 10% extra height so that shadow and skew are
            // not clipped at the edges. For example, a 500x100 layout gives a 600x110 bitmap.
            bmp = Bitmap.createBitmap((int) (textLayout.getWidth() * 1.2f),
                    (int) (textLayout.getHeight() * 1.1f), Bitmap.Config.ARGB_8888);
        } else {
            bmp = Bitmap.createBitmap((int) (textLayout.getWidth() * 1.2f),
                    (int) (textLayout.getHeight() * 1.1f), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bmp);
        // The layout is centred within the padded bitmap.
        canvas.translate((canvas.getWidth() / 2) - (textLayout.getWidth() / 2),
                ((canvas.getHeight()) / 2) - (textLayout.getHeight() / 2));
        textLayout.draw(canvas);

        // Return the rendered bitmap
        return bmp;
    }

    /**
     * Parses the url string and loads the bitmap from it.
     *
     * @param url - The url to load the bitmap from.
     * @param reqWidth - The current requested width of the bitmap.
     * @param reqHeight - The current requested height of the bitmap.
     * @param origBounds - The region of the bitmap to decode, or null.
     * @return  Returns a newly loaded bitmap object, or null if the url is malformed.
     */
    private static LoadResult loadFromUrlString(String url, int reqWidth, int reqHeight, RectF origBounds) {
        try {
            return loadFromUrl(new URL(url), reqWidth, reqHeight, origBounds);
        } catch (MalformedURLException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        // A null result means the url string could not be parsed. This is distinct from a
        // LoadResult that holds no bitmap.
        return null;
    }

    /**
     * Loads the bitmap from url; if that yields no bitmap, retries without the
     * bounds and finally loads from fallbackUrl.
     */
    public static LoadResult loadFromUrlWithFallback(String url, String fallbackUrl, int reqWidth,
                                                     int reqHeight, RectF origBounds){
        LoadResult loadResult = loadFromUrlString(url, reqWidth, reqHeight, origBounds);

        // Each retry runs only when the previous call returned a result without a bitmap. A null
        // result from a malformed url stops the chain.
        if (loadResult != null && loadResult.getBitmap() == null) {
            // try again, clearing out the bounds
            loadResult = loadFromUrlString(url, reqWidth, reqHeight, null);
        }
        if (loadResult != null && loadResult.getBitmap() == null) {
            // The fallback url is tried with the original bounds.
            loadResult = loadFromUrlString(fallbackUrl, reqWidth, reqHeight, origBounds);
        }
        return loadResult;
    }
    /**
     * Loads a bitmap by a {@link java.net.URL}.
     *
     * @param url  The url of that image.
     * @param reqWidth  The width of the requested image.
     * @param reqHeight The height of the requested image.
     * @param origBounds The region of the image to decode, or null for the whole image.
     * @return Returns the loaded bitmap.
     */
    public static LoadResult loadFromUrl(URL url, int reqWidth, int reqHeight, RectF origBounds) {
        BitmapFactory.Options options = new BitmapFactory.Options();

        options.inJustDecodeBounds = true;
        // With a crop rect, no bounds download is made. The rect's own size stands in for the
        // image size when choosing the sample size, so bounds here describes the region rather
        // than the full image.
        if (origBounds != null) {
            options.outWidth = (int) (origBounds.right - origBounds.left);
            options.outHeight = (int) (origBounds.bottom - origBounds.top);
        } else {
            // Because inJustDecodeBounds is set, this pass only fills outWidth and outHeight.
            downloadRegion(url, null, options);
        }

        // bounds of the image, or of the requested region
        RectF bounds = new RectF(0, 0, options.outWidth, options.outHeight);
        options.inSampleSize = BitmapUtils.calculateInSampleSize(options, reqWidth/2, reqHeight/2);
        options.inJustDecodeBounds = false;

        Bitmap b = downloadRegion(url, origBounds, options);
        if (b != null) {
            // A successful download is copied into a mutable ARGB_8888 bitmap. Unlike the file and
            // uri loaders, no EXIF orientation is applied here.
            b = b.copy(Bitmap.Config.ARGB_8888, true);
        }
        return new LoadResult(b, options.inSampleSize, bounds);
    }

    /**
     * Downloads the bitmap from the server provided the url.
     *
     * @param url - The url of the bitmap.
     * @param origBounds - The region of the bitmap to decode, or null.
     * @param options - The BitmapFactory options for the bitmap.
     * @return Returns the newly downloaded bitmap.
     */
    private static Bitmap downloadRegion(URL url, RectF origBounds, BitmapFactory.Options options) {
        Bitmap bmp = null;
        URLConnection uc = null;

        try {
            uc = openConnection(url);
            int responseCode = ((HttpURLConnection) uc).getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                // Only 301, 302 and 303 are followed, and only one hop. The responseCode kept from
                // the first answer still decides below whether the fallback fetch is used.
                if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP ||
                        responseCode == HttpURLConnection.HTTP_MOVED_PERM ||
                        responseCode == HttpURLConnection.HTTP_SEE_OTHER) {
                    String newUrl = uc.getHeaderField("Location");
                    uc = openConnection(new URL(newUrl));
                }
            }

            if (origBounds != null) {
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    try {
                        BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(
                                new BufferedInputStream(uc.getInputStream()), false);
                        int left = (int) Math.floor(origBounds.left);
                        int top = (int) Math.floor(origBounds.top);
                        int right = (int) Math.floor(origBounds.right);
                        int bottom = (int) Math.floor(origBounds.bottom);
                        Rect bmpBounds = new Rect(left, top, right, bottom);
                        try {
                            bmp = decoder.decodeRegion(bmpBounds, options);
                        } catch (IllegalArgumentException e) {
                            FirebaseCrashlytics.getInstance().recordException(
                                    new Exception("downloadFromUrl decodeRegion crash " + " left " + String.valueOf(bmpBounds.left) + " top " + String.valueOf(bmpBounds.top) + " right " + String.valueOf(bmpBounds.right) + " bottom " + String.valueOf(bmpBounds.bottom) + " width " + String.valueOf(options.outWidth) + " height " + String.valueOf(options.outHeight)));
                        }
                    } catch (IOException e) {
                        // The file could not be decoded as a BitmapRegionDecoder
                    }
                } else {
                    // When the first answer was not 200, the image is fetched again from the
                    // original url through the Apache client, and the new connection is not read.
                    try {
                        BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(
                                new BufferedInputStream(fetchStream(url)), false);
                        int left = (int) Math.floor(origBounds.left);
                        int top = (int) Math.floor(origBounds.top);
                        int right = (int) Math.floor(origBounds.right);
                        int bottom = (int) Math.floor(origBounds.bottom);
                        Rect bmpBounds = new Rect(left, top, right, bottom);
                        try {
                            bmp = decoder.decodeRegion(bmpBounds, options);
                        } catch (IllegalArgumentException e) {
                            FirebaseCrashlytics.getInstance().recordException(
                                    new Exception("downloadFromUrl decodeRegion crash " + " left " + String.valueOf(bmpBounds.left) + " top " + String.valueOf(bmpBounds.top) + " right " + String.valueOf(bmpBounds.right) + " bottom " + String.valueOf(bmpBounds.bottom) + " width " + String.valueOf(options.outWidth) + " height " + String.valueOf(options.outHeight)));
                        }
                    } catch (IOException e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }
            } else {
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    bmp = BitmapFactory.decodeStream(
                            new BufferedInputStream(uc.getInputStream()), null, options);
                } else {
                    bmp = BitmapFactory.decodeStream(
                            new BufferedInputStream(fetchStream(url)), null, options);
                }
            }
        } catch (URISyntaxException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            if (uc != null) {
                ((HttpURLConnection) uc).disconnect();
            }
            return null;
        } catch (IOException e) {
            // Retry with a url embedded in the path, if there is one
            if (uc != null) {
                ((HttpURLConnection) uc).disconnect();
            }
            // On an I/O failure, the path is searched for an embedded "http" url. If one is found,
            // the download recurses on it with the same bounds and options.
            String fullUrl = url.getPath();
            try {
                int idx = fullUrl.indexOf("http");
                if (idx != -1) {
                    bmp = downloadRegion(new URL(fullUrl.substring(idx)), origBounds, options);
                }
            } catch (MalformedURLException e2) {
                FirebaseCrashlytics.getInstance().recordException(e2);
            }
        } finally {
            if (uc != null) {
                ((HttpURLConnection) uc).disconnect();
            }
        }
        return bmp;
    }

    // Fallback download through the Apache HttpClient, used when the connection
    // did not answer with 200.
    private static InputStream fetchStream(URL url) throws URISyntaxException, IOException {
        // URISyntaxException can come from this conversion. downloadRegion catches it and returns
        // null.
        URI uri = new URI(url.toString());
        HttpUriRequest request = new HttpGet(uri);
        HttpClient httpClient = new DefaultHttpClient();
        HttpResponse response = httpClient.execute(request);
        HttpEntity entity = response.getEntity();
        return new BufferedHttpEntity(entity).getContent();
    }

    // Reads the orientation from a freshly opened stream and closes it.
    private static int readExifOrientation(InputStream image) {
        int orientation = ExifInterface.ORIENTATION_UNDEFINED;
        try (InputStream in = image) {
            // On versions below Android N, the stream is not inspected and the orientation stays
            // UNDEFINED, so stream-based loads get no rotation there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                orientation = new ExifInterface(in).getAttributeInt(
                        ExifInterface.TAG_ORIENTATION, orientation);
            }
        } catch (IOException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return orientation;
    }

    private static int readExifOrientationFromPath(String imagePath) {
        int orientation = ExifInterface.ORIENTATION_UNDEFINED;
        try {
            orientation = new ExifInterface(imagePath).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, orientation);
        } catch (IOException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return orientation;
    }

    private static Bitmap applyExifOrientation(Bitmap image, InputStream stream) {
        int orientation = readExifOrientation(stream);
        return rotateBitmap(image, orientation);
    }

    private static Bitmap applyExifOrientationFromPath(Bitmap image, String imagePath) {
        int orientation = readExifOrientationFromPath(imagePath);
        return rotateBitmap(image, orientation);
    }

    private static void closeStream(InputStream stream) {
        try {
            if (stream != null) stream.close();
        } catch (IOException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    private static InputStream openUriStream(Context context, Uri uri) {
        InputStream result = null;
        try {
            result = context.getApplicationContext().getContentResolver().openInputStream(uri);
        } catch (FileNotFoundException f) {
            FirebaseCrashlytics.getInstance().recordException(new Exception("FileNotFoundException for uri " + uri.toString()));
        }
        return result;
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int orientation) {
        // A null bitmap is passed through as null, so callers can chain a failed decode straight
        // into this call.
        if (bitmap == null) return null;
        Matrix rotateMatrix = new Matrix();

        switch (orientation) {
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                // Each case builds the matrix that turns the stored pixels upright for its EXIF
                // orientation. Orientations that are undefined or normal return the input bitmap
                // unchanged.
                rotateMatrix.setScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                rotateMatrix.setRotate(180);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                rotateMatrix.setRotate(180);
                rotateMatrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                rotateMatrix.setRotate(90);
                rotateMatrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                rotateMatrix.setRotate(90);
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                rotateMatrix.setRotate(-90);
                rotateMatrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                rotateMatrix.setRotate(-90);
                break;
            default:
                return bitmap;
        }
        Bitmap result;
        try {
            result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                    rotateMatrix, true);
            // On success the input bitmap is recycled, so callers must not use the bitmap they
            // passed in. On out-of-memory the input is left alive and null is returned.
            result = result.copy(Bitmap.Config.ARGB_8888, true);
            bitmap.recycle();
        } catch (OutOfMemoryError e) {
            FirebaseCrashlytics.getInstance().recordException(new Exception("OutOfMemoryError in rotateBitmap bitmap size " + bitmap.getByteCount()));
            return null;
        }
        return result;
    }

    /**
     * Class LoadResult simply makes it easier to return additional details about the load as
     * well as the bitmap object.
     *
     */
    public static class LoadResult extends BaseObservable {

        private Bitmap bitmap;
        private int sampleSize;
        private RectF bounds;

        public LoadResult(Bitmap bitmap, int sampleSize, RectF bounds) {
            this.bitmap = bitmap;
            this.sampleSize = sampleSize;
            this.bounds = bounds;
            notifyPropertyChanged(35);
            notifyPropertyChanged(34);
            notifyPropertyChanged(55);
            notifyPropertyChanged(22);
        }

        /*
           * Getters
           */

        public Bitmap getBitmap() { return bitmap; }

    }
}
