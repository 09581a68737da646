package emoticons;

import android.content.Context;
import android.os.AsyncTask;

import com.selrito.photoframe.application.XApplication;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.util.List;

/**
 * Reads a JSON list from the app's assets off the main thread and hands the list, or null when it
 * cannot be read, to its callback on the main thread.
 */
public class AssetsListTask<T> extends AsyncTask<Void, Void, List<T>> {

    public interface Callback<T> {
        void onLoaded(List<T> list);
    }

    private final Context context;
    private final String path;
    private final Type type;
    private final Callback<T> callback;

    public AssetsListTask(Context context, String path, Type type, Callback<T> callback) {
        this.context = context.getApplicationContext();
        this.path = path;
        this.type = type;
        this.callback = callback;
    }

    @Override
    protected List<T> doInBackground(Void... voids) {
        // Assets are read as UTF-8. The reader closes the asset stream after parsing.
        try (Reader reader = new InputStreamReader(context.getAssets().open(path), "UTF-8")) {
            return XApplication.getGson().fromJson(reader, type);
        } catch (Exception e) {
            // A missing asset, bad JSON or an I/O error all become a null list. An empty file also
            // gives null from Gson.
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<T> list) {
        // Runs on the main thread, so callbacks may touch views and view models.
        callback.onLoaded(list);
    }
}
