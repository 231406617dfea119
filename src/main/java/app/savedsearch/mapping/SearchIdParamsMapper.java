package app.savedsearch.mapping;

import java.util.HashMap;

/**
 * Wraps a search id into the request parameters {"id": searchId}; the service field is not read
 * here.
 */
public final class SearchIdParamsMapper implements j.b.c0.d {
    public final SavedSearchRepository2 service;

    public SearchIdParamsMapper(SavedSearchRepository2 savedSearchRepository2) {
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
