/*
 * Keeps a DataSource, DispatchConfig and ValueProvider together with a Handler, all set once in
 * the constructor.
 */
package app.mainthread;

import android.os.Handler;
import android.os.Looper;

import config.DispatchConfig;

import dependency.ValueProvider;

import source.DataSource;

public final class Dispatcher {
    private final Handler handler;
    private final DataSource source;
    private final DispatchConfig config;
    private final ValueProvider provider;
    public Dispatcher(final DataSource source,final DispatchConfig config,
                      final ValueProvider provider){
        // The Handler is bound to the main Looper, so anything posted to it runs on the main
        // thread.
        this.handler = new Handler(Looper.getMainLooper());
        this.source = source;
        this.config = config;
        this.provider = provider;
    }
}
