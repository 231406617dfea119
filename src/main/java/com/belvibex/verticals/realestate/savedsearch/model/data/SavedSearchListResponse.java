/*
 * The saved-search list and the e-mail notification flag, in the form the app uses.
 */
package com.belvibex.verticals.realestate.savedsearch.model.data;

import java.util.List;

/**
 * The user's saved searches and the state of the e-mail notifications for them.
 */
public class SavedSearchListResponse {
    public List<SavedSearch> searchesList;
    public boolean emailNotificationStatus;
}
