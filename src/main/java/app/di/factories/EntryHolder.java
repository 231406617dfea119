/*
 * Wraps EntryCallbacks, stored as given, for AppComponent's adDetailComponent to receive.
 */
package app.di.factories;

import app.listing.view.entry.contract.EntryCallbacks;

public class EntryHolder {

    public EntryCallbacks entryCallbacks;

    public EntryHolder(EntryCallbacks entryCallbacks) {
        this.entryCallbacks = entryCallbacks;
    }
}
