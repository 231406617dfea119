package ads.callback;

/**
 * The screen whose tabs a TabPresenter selects (the listing fragment).
 */
public interface ListingTabsCallback {
}
