package app.listing.view.results.contract;

/** Callbacks of a results list, held by ResultHolder. */
public interface ResultsCallbacks {
}
