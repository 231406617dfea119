/*
 * Plain holder filled by DeepLinkSearchDataMapper; a field stays null when the server's answer
 * lacks it.
 */
package com.belvibex.verticals.realestate.deeplink.searchads.model;

import com.belvibex.verticals.realestate.savedsearch.model.data.SavedSearch;

/** A search decoded from a search deep link: the saved search and its location's label. */
public class DeepLinkSearchData {
    public SavedSearch params;
    public String locationLabel;
}
