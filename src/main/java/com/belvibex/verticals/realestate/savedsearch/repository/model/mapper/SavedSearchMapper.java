/*
 * Builds the SavedSearch model from either repository record type, copying scalar fields, labels
 * and parameters. The plain record supplies location ids one level at a time. The sphere record
 * supplies a single location that also adds one entry to the labels map. Parameters go through
 * SavedSearchParametersMapper, and only the sphere path rejects a record without a category.
 */
package com.belvibex.verticals.realestate.savedsearch.repository.model.mapper;

import com.belvibex.verticals.realestate.savedsearch.model.data.SavedSearch;
import com.belvibex.verticals.realestate.savedsearch.repository.model.SavedSearchRepository;
import com.belvibex.verticals.realestate.savedsearch.repository.model.SphereSavedSearchRepository;

public class SavedSearchMapper {

    public SavedSearchParametersMapper parametersMapper = new SavedSearchParametersMapper();

    /**
     * Returns null for null input. A null category is accepted on this path, unlike the sphere
     * overload.
     */
    public SavedSearch toModel(SavedSearchRepository savedSearchRepository) {
        if (savedSearchRepository == null) {
            return null;
        }
        SavedSearch savedSearchModel = new SavedSearch();
        // Location
        savedSearchModel.locationObject.setRegionId(savedSearchRepository.region);
        savedSearchModel.locationObject.setSubRegionId(savedSearchRepository.subregion);
        savedSearchModel.locationObject.setCityId(savedSearchRepository.city);
        savedSearchModel.locationObject.setDistrictId(savedSearchRepository.district);
        savedSearchModel.locationObject.setStreetId(savedSearchRepository.street);
        savedSearchModel.locationObject.setName(savedSearchRepository.locationName);
        // rest
        savedSearchModel.name = savedSearchRepository.name;
        savedSearchModel.category = savedSearchRepository.category;
        savedSearchModel.found = savedSearchRepository.found;
        savedSearchModel.found_all_label = savedSearchRepository.found_all_label;
        savedSearchModel.id = savedSearchRepository.id;
        // A missing alarm flag becomes false.
        savedSearchModel.alarm = savedSearchRepository.alarm == null ? false : savedSearchRepository.alarm.booleanValue();
        // The labels maps are assigned by reference, so the model and the record share them.
        savedSearchModel.upperLabels = savedSearchRepository.upperLabels;
        savedSearchModel.labels = savedSearchRepository.labels;
        savedSearchModel.parameters = parametersMapper.toModel(savedSearchRepository.parameters);
        savedSearchModel.mobileLabels = savedSearchRepository.mobileLabels;
        savedSearchModel.locationDescription = savedSearchRepository.locationDescription;
        savedSearchModel.searchParametersDescription = savedSearchRepository.searchParametersDescription;
        return savedSearchModel;
    }

    /**
     * Unlike the plain overload, this one does not copy locationDescription or
     * searchParametersDescription.
     */
    public SavedSearch toModel(SphereSavedSearchRepository sphereSavedSearchRepository) {
        if (sphereSavedSearchRepository == null) {
            return null;
        }
        SavedSearch savedSearchModel = new SavedSearch();
        savedSearchModel.name = sphereSavedSearchRepository.name;
        savedSearchModel.category = sphereSavedSearchRepository.category;
        savedSearchModel.found = sphereSavedSearchRepository.found;
        savedSearchModel.found_all_label = sphereSavedSearchRepository.found_all_label;
        savedSearchModel.id = sphereSavedSearchRepository.id;
        savedSearchModel.alarm = sphereSavedSearchRepository.alarm == null ? false : sphereSavedSearchRepository.alarm.booleanValue();
        savedSearchModel.upperLabels = sphereSavedSearchRepository.upperLabels;
        savedSearchModel.labels = sphereSavedSearchRepository.labels;
        savedSearchModel.parameters = parametersMapper.toModel(sphereSavedSearchRepository.parameters);
        savedSearchModel.mobileLabels = sphereSavedSearchRepository.mobileLabels;

        // Without a sphereLocation, the location object keeps its defaults and no label is added.
        if (sphereSavedSearchRepository.sphereLocation != null) {
            savedSearchModel.locationObject.setId(sphereSavedSearchRepository.sphereLocation.locationId);

            // fullName is preferred over name for both the location name and the added label. For
            // example, label "loc", fullName "A, B" and name "A" yields locationObject name "A, B"
            // and labels["loc"] = "A, B".
            if (sphereSavedSearchRepository.sphereLocation.fullName != null) {

                savedSearchModel.locationObject.setName(sphereSavedSearchRepository.sphereLocation.fullName);
                // put modifies the map shared with the repository record, and throws
                // NullPointerException if the record's labels are null.
                savedSearchModel.labels.put(sphereSavedSearchRepository.sphereLocation.label, sphereSavedSearchRepository.sphereLocation.fullName);

            } else {

                savedSearchModel.locationObject.setName(sphereSavedSearchRepository.sphereLocation.name);
                savedSearchModel.labels.put(sphereSavedSearchRepository.sphereLocation.label, sphereSavedSearchRepository.sphereLocation.name);
            }

            // Called last, after the id and name have been set.
            savedSearchModel.locationObject.createId();
        }
        // Checked only after all copying, so a record without a category throws and the partly
        // built model is discarded.
        if (savedSearchModel.category == null) {
            throw new IllegalStateException("A saved search must have an category associated");
        }
        return savedSearchModel;
    }
}
