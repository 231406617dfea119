/*
 * Holds a SearchRepository and, when the debug settings have verbose set, logs its own creation
 * under the tag "Dagger".
 */
package search.map;

import android.util.Log;

import app.debug.DebugSettings;

import search.storage.SearchRepository;

public class SearchFileLocationPresenter {
    public SearchRepository fileLocationView;
    public SearchFileLocationPresenter(SearchRepository fileLocationView) {
        DebugSettings appConfig = DebugSettings.getInstance();
        // The message is built on every construction, even when verbose is off and nothing is
        // logged.
        StringBuilder sb = new StringBuilder();
        sb.append("SearchFileLocationPresenter:");
        sb.append(this);
        String message = sb.toString();
        // Traces the created instance when debug output is on
        if (appConfig.verbose) {
            Log.d("Dagger", message);
        }
        this.fileLocationView = fileLocationView;
    }
}
