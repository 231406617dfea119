/*
 * Holder that keeps one MapListener in a final field, set once in the constructor.
 */
package app.di.factories;

import app.map.listeners.MapListener;

public class ProviderHolder {

    public final MapListener provider;

    public ProviderHolder(MapListener provider) {
        this.provider = provider;
    }

}
