/*
 * Holds one AdCallback in a public final field fixed at construction.
 */
package app.di.factories;

import app.core.base.main.ads.detail.callback.AdCallback;

public class FilterHolder {
    public final AdCallback cache;

    public FilterHolder(AdCallback cache) {
        this.cache = cache;
    }
}
