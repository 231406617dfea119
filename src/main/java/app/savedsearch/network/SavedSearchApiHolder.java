/*
 * Holds one SavedSearchApi in a public final field so other code can reach the saved-search
 * endpoints through it.
 */
package app.savedsearch.network;

import app.savedsearch.network.api.SavedSearchApi;

public class SavedSearchApiHolder {

    public final SavedSearchApi api;

    public SavedSearchApiHolder(SavedSearchApi api) {
        this.api = api;
    }
}
