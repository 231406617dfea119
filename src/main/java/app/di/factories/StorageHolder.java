/*
 * Plain holder that keeps one RateStateMarker reference in a public, reassignable field.
 */
package app.di.factories;

import app.rate.state.RateStateMarker;

public class StorageHolder {

    public RateStateMarker storage;

    public StorageHolder(RateStateMarker storage) {
        this.storage = storage;
    }

}
