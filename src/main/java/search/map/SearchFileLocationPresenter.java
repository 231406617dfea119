package search.map;

import android.util.Log;

import app.core.main.modules.config.AppConfig;

import search.storage.SearchRepository;

/**
 * Holds the search repository and logs each new instance when debug is on.
 */
public class SearchFileLocationPresenter {
    public SearchRepository fileLocationView;
    public SearchFileLocationPresenter(SearchRepository fileLocationView) {
        AppConfig appConfig = AppConfig.getInstance();
        StringBuilder sb = new StringBuilder();
        sb.append("SearchFileLocationPresenter:");
        // The log text holds this object's default string form, so each instance is told apart.
        sb.append(this);
        String message = sb.toString();
        // Traces the created instance when debug output is on
        if (appConfig.debug) {
            Log.d("Dagger", message);
        }
        this.fileLocationView = fileLocationView;
    }
}
