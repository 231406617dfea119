/*
 * Supplies a new java.net CookieManager, with its own in-memory cookie store, on each call.
 */
package app.di.factories;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.Objects;

import javax.inject.Provider;

public final class CookieManagerProvider implements Provider {
    public final AppModule2 module;

    public CookieManagerProvider(AppModule2 appModule2) {
        this.module = appModule2;
    }

    @Override
    public Object get() {
        AppModule2 appModule2 = this.module;
        Objects.requireNonNull(appModule2);
        CookieManager cookieManager = new CookieManager();
        // The default policy keeps only cookies from the original server; ACCEPT_ALL also stores
        // third-party cookies.
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        return cookieManager;
    }
}
