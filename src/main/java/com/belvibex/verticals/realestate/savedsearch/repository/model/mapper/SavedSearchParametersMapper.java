/*
 * Copies SavedSearchRepositoryParameters into the model's SavedSearchParameters field by field,
 * returning null for null input.
 */
package com.belvibex.verticals.realestate.savedsearch.repository.model.mapper;

import com.belvibex.verticals.realestate.savedsearch.model.data.SavedSearchParameters;
import com.belvibex.verticals.realestate.savedsearch.repository.model.SavedSearchRepositoryParameters;

public class SavedSearchParametersMapper {

    public SavedSearchParameters toModel(SavedSearchRepositoryParameters savedSearchRepositoryParameters) {
        if (savedSearchRepositoryParameters == null) {
            return null;
        }
        SavedSearchParameters savedSearchParametersModel = new SavedSearchParameters();
        savedSearchParametersModel.minId = savedSearchRepositoryParameters.minId;
        // The map is shared, not copied, so changes through either object show in both.
        savedSearchParametersModel.searchParams = savedSearchRepositoryParameters.searchParams;
        return savedSearchParametersModel;
    }
}
