/*
 * Wraps a search id in a new single-entry map under the key "id", creating a fresh map on each
 * call. For example, "42" becomes {id=42}, and a null id gives {id=null} because HashMap allows
 * null values.
 */
package app.savedsearch.mapping;

import app.savedsearch.repository.SavedSearchRemoteSource;

import java.util.HashMap;

public final class SearchIdParamsMapper implements io.reactivex.functions.Function {
    public final SavedSearchRemoteSource service;

    public SearchIdParamsMapper(SavedSearchRemoteSource savedSearchRepository2) {
        this.service = savedSearchRepository2;
    }

    @Override
    public final Object apply(Object obj) {
        String searchId = (String) obj;
        HashMap<String, String> params = new HashMap<>();
        params.put("id", searchId);
        return params;
    }
}
