package app.listing.view.entry.contract;

/** Callbacks of a listing entry, held by EntryHolder for the ad detail component. */
public interface EntryCallbacks {
}
