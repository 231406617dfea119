package app.core.main.modules.search.location.tracking;

/**
 * Callbacks for search start, result, filter and search events.
 */
public interface SearchEvents {
    void trackSearch(String tracking, SearchParams params);
    void trackSearchStart(String search);
    void trackSearchResult(String results, SearchParams searchParams);

    void trackSearchFilter(String method, String filter);
}
