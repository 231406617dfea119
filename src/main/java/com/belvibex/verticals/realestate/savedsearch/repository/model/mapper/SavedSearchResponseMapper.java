/*
 * Builds the app-side saved-search result from the add or remove reply. It converts the search
 * through SavedSearchMapper and copies the counters and message unchanged.
 */
package com.belvibex.verticals.realestate.savedsearch.repository.model.mapper;

import com.belvibex.verticals.realestate.savedsearch.model.data.SavedSearchResponse;
import com.belvibex.verticals.realestate.savedsearch.repository.model.SavedSearchRepositoryResponse;

public class SavedSearchResponseMapper {
    /**
     * Public and created eagerly, so it can be swapped before toModel is called.
     */
    public SavedSearchMapper savedSearchMapper = new SavedSearchMapper();

    public SavedSearchResponse toModel(SavedSearchRepositoryResponse response) {
        SavedSearchResponse model = new SavedSearchResponse();
        // A null search, as after a refusal, is passed on unchanged. The result then depends on
        // SavedSearchMapper.
        model.search = savedSearchMapper.toModel(response.search);
        model.countsData = response.countsData;
        model.message = response.message;
        return model;
    }
}
