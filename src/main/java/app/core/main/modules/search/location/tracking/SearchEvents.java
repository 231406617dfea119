package app.core.main.modules.search.location.tracking;

/**
 * Callbacks of the location search box: box click, location chosen, parameters accepted, search
 * type shown.
 */
public interface SearchEvents {
    void onLocationSelected(String deviceLocation, SearchParams searchParams);
    void onSearchBoxClick(String deviceLocation);
    void onSearchParametersAccepted(String deviceLocation, SearchParams searchParams);

    void onSearchTypeShown(String deviceLocation, String page);
}
