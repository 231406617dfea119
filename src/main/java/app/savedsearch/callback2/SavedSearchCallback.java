package app.savedsearch.callback2;

/**
 * listener that listens saved search specific events
 */
public interface SavedSearchCallback {

}
