/*
 * Converts either kind of repository list response into the same SavedSearchListResponse model.
 * Each overload copies emailNotificationStatus and, when a search list is present, maps every
 * entry in order through the shared SavedSearchMapper. The two overloads differ only in the entry
 * type and so in which SavedSearchMapper overload runs.
 */
package com.belvibex.verticals.realestate.savedsearch.repository.model.mapper;

import com.belvibex.verticals.realestate.savedsearch.model.data.SavedSearch;
import com.belvibex.verticals.realestate.savedsearch.model.data.SavedSearchListResponse;
import com.belvibex.verticals.realestate.savedsearch.repository.model.SavedSearchListRepositoryResponse;
import com.belvibex.verticals.realestate.savedsearch.repository.model.SavedSearchRepository;
import com.belvibex.verticals.realestate.savedsearch.repository.model.SphereSavedSearchListRepositoryResponse;
import com.belvibex.verticals.realestate.savedsearch.repository.model.SphereSavedSearchRepository;

import java.util.ArrayList;

public class SavedSearchListResponseMapper {

    /**
     * Public and mutable, so a caller can replace the mapper used for every entry.
     */
    public SavedSearchMapper savedSearchMapper = new SavedSearchMapper();

    /**
     * A null response argument throws NullPointerException at the first field access.
     */
    public SavedSearchListResponse toModel(SavedSearchListRepositoryResponse savedSearchListRepositoryResponse) {
        SavedSearchListResponse savedSearchListResponseModel = new SavedSearchListResponse();
        // Search List
        if (savedSearchListRepositoryResponse.searchesList != null) {
            savedSearchListResponseModel.searchesList = new ArrayList<>();
            for (SavedSearchRepository savedSearchRepository : savedSearchListRepositoryResponse.searchesList) {
                SavedSearch savedSearch = savedSearchMapper.toModel(savedSearchRepository);
                savedSearchListResponseModel.searchesList.add(savedSearch);
            }
        }
        // rest
        savedSearchListResponseModel.emailNotificationStatus = savedSearchListRepositoryResponse.emailNotificationStatus;
        return savedSearchListResponseModel;
    }

    public SavedSearchListResponse toModel(SphereSavedSearchListRepositoryResponse sphereSavedSearchListRepositoryResponse) {
        SavedSearchListResponse savedSearchListResponseModel = new SavedSearchListResponse();
        // Search List
        if (sphereSavedSearchListRepositoryResponse.searchesList != null) {
            savedSearchListResponseModel.searchesList = new ArrayList<>();
            for (SphereSavedSearchRepository sphereSavedSearchRepository : sphereSavedSearchListRepositoryResponse.searchesList) {
                // Each entry whose mapped category is null throws IllegalStateException here,
                // which aborts the whole conversion and loses entries already mapped.
                SavedSearch savedSearch = savedSearchMapper.toModel(sphereSavedSearchRepository);
                savedSearchListResponseModel.searchesList.add(savedSearch);
            }
        }
        // rest
        savedSearchListResponseModel.emailNotificationStatus = sphereSavedSearchListRepositoryResponse.emailNotificationStatus;
        return savedSearchListResponseModel;
    }
}
