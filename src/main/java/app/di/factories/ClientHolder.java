/*
 * Wraps a LocationFetchHost in a final public field named client, set once at construction.
 */
package app.di.factories;

import location.request.contract.LocationFetchHost;

public class ClientHolder {
    public final LocationFetchHost client;

    public ClientHolder(LocationFetchHost locationFetchHost) {
        this.client = locationFetchHost;
    }
}
