/*
 * Builds ContextService instances from a Context and a ServiceConfig. On every call, b calls b on
 * each stored vd4 and passes both results to createService, so each call constructs a new
 * ContextService and nothing is cached here.
 */
package app.provider;

import android.content.Context;

import com.google.android.gms.internal.ads.fd4;
import com.google.android.gms.internal.ads.vd4;

import settings.ServiceConfig;

public final class ServiceProviderFactory implements fd4<ContextService> {
    private final vd4<Context> contextProvider;
    private final vd4<ServiceConfig> configProvider;

    public ServiceProviderFactory(vd4<Context> contextProvider,
                                  vd4<ServiceConfig> configProvider) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
    }

    public static ServiceProviderFactory create(vd4<Context> contextProvider,
                                                vd4<ServiceConfig> configProvider) {
        return new ServiceProviderFactory(contextProvider, configProvider);
    }

    /**
     * Usable directly when the Context and ServiceConfig are already at hand, without going
     * through the stored vd4 values.
     */
    public static ContextService createService(Context context,
                                               ServiceConfig config) {
        return new ContextService(context, config);
    }

    @Override
    public ContextService b() {
        // contextProvider.b() runs before configProvider.b(), since Java evaluates arguments left
        // to right.
        return createService(contextProvider.b(), configProvider.b());
    }


}
