/*
 * getInstance always returns the one instance kept in SingletonHolder, while b and create build a
 * new DefaultComponent on every call.
 */
package app.provider;

import com.google.android.gms.internal.ads.fd4;

public final class SingletonProvider implements fd4<DefaultComponent> {
    public static SingletonProvider getInstance() {
        return SingletonHolder.getInstance();
    }

    public static DefaultComponent create() {
        return new DefaultComponent();
    }

    @Override
    public DefaultComponent b() {
        return create();
    }
}
