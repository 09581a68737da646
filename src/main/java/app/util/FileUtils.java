/*
 * Creates destination files for new pictures and temporary cache data. On Android 10 (Q) and
 * later, createImageUri inserts a MediaStore entry and returns its content URI. On older versions
 * it creates an empty file in the public Pictures/applicationName folder and returns a file URI.
 * createImageFile builds a similar file directly under external storage, and createTempCacheFile
 * uses the first external cache directory that is currently available.
 */
package app.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class FileUtils {

    public static Uri createImageUri(Context context, String applicationName, String fileExtension) throws IOException {
        // The extension is passed to MimeTypeMap without a dot and joined as "." + fileExtension
        // on the older path, so "jpg" is accepted and ".jpg" throws.
        if (fileExtension.startsWith(".")) {
            throw new RuntimeException("File extension starts with .");
        }
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // The trailing underscore separates the timestamp from the random part that createTempFile
        // appends on the older path.
        String imageFileName = timeStamp + "_";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The extension is lowercased before the lookup. An unknown extension gives a null
            // MIME type, which is stored as is.
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.toLowerCase());

            ContentResolver contentResolver = context.getApplicationContext().getContentResolver();

            // Image collection on the primary external storage volume.
            Uri collection = MediaStore.Images.Media.getContentUri(
                    MediaStore.VOLUME_EXTERNAL_PRIMARY);

            // Publish a new image.
            ContentValues imageDetails = new ContentValues();
            imageDetails.put(MediaStore.Images.Media.DISPLAY_NAME, imageFileName);
            imageDetails.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
            // RELATIVE_PATH places the entry under Pictures/applicationName on the primary volume
            // without any File path or storage permission logic here.
            imageDetails.put(MediaStore.Images.Media.RELATIVE_PATH,
                    Environment.DIRECTORY_PICTURES + "/" + applicationName);

            // The entry is created empty. The caller must write the image bytes through the
            // returned URI, which is null if the provider rejects the insert.
            return contentResolver.insert(collection, imageDetails);
        }

        // Pre-Q path. The result of mkdirs is ignored, so a directory that cannot be created shows
        // up as an IOException from createTempFile.
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), applicationName);
        //noinspection ResultOfMethodCallIgnored
        storageDir.mkdirs();
        File image = File.createTempFile(
                imageFileName,                               /* prefix */
                "." + fileExtension,                         /* suffix */
                storageDir                                   /* directory */
        );
        return Uri.fromFile(image);
    }

    public static File createTempCacheFile(Context context, String fileExtension) throws Exception {
        // Volumes that are not currently available show up as null entries in this array. The loop
        // takes the first non-null one, falling back to dirs[0].
        File[] dirs = ContextCompat.getExternalCacheDirs(context);
        File dir = dirs[0];
        for (File d : dirs) {
            if (d != null) {
                dir = d;
                break;
            }
        }
        if (dir == null) {
            throw new Exception("All the cache dirs are not available");
        }
        // Unlike createImageUri, fileExtension is used verbatim as the suffix, so it needs its own
        // dot, such as ".png". A null suffix gives ".tmp".
        return File.createTempFile("tmp", fileExtension, dir);
    }

    /**
     * Creates an empty file named after the current time in the public Pictures/dirName folder.
     *
     * @return the file, or null when it could not be created
     */
    public static File createImageFile(String dirName, String suffix) {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // The path is built from the storage root plus Pictures, rather than through
        // getExternalStoragePublicDirectory as in createImageUri.
        File storageDir = new File(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES), dirName);
        //noinspection ResultOfMethodCallIgnored
        storageDir.mkdirs();
        try {
            // The suffix is used verbatim, so include the dot.
            return File.createTempFile(timeStamp + "_", suffix, storageDir);
        } catch (IOException e) {
            return null;
        }
    }
}
