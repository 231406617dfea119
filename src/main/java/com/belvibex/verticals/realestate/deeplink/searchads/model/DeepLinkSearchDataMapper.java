/*
 * Copies both fields one to one. The SavedSearch reference is shared, not copied, so a change to
 * it shows through both objects.
 */
package com.belvibex.verticals.realestate.deeplink.searchads.model;

/** Maps the server's deep-link answer to the model the consumers read. */
public class DeepLinkSearchDataMapper {
    public DeepLinkSearchData toModel(DeepLinkSearchDataRepository response) {
        DeepLinkSearchData data = new DeepLinkSearchData();
        data.params = response.params;
        data.locationLabel = response.locationLabel;
        return data;
    }
}
