package search.save;

/**
 * Fragment callback to be used when a search is saved.
 */
public interface SearchSavedCallback {
    /**
     * searchId is whatever was passed to newInstance and may be null.
     */
    void onSearchSaved(String searchName, boolean isSaved, String searchId);
}
