/*
 * Plain holder that keeps one LoginRouter reference in a public, reassignable field.
 */
package app.di.factories;

import app.login.router.LoginRouter;

public class CacheHolder {

    public LoginRouter cache;

    public CacheHolder(LoginRouter cache) {
        this.cache = cache;
    }

}
