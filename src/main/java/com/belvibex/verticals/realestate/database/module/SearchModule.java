package com.belvibex.verticals.realestate.database.module;

import com.belvibex.verticals.realestate.data.parameters.RealmStringWrapper;
import com.belvibex.verticals.realestate.data.parameters.SelectedIndex;
import com.belvibex.verticals.realestate.database.module.data.RealmString;
import com.belvibex.verticals.realestate.database.module.data.search.Category;
import com.belvibex.verticals.realestate.database.module.data.search.LocationObject;
import com.belvibex.verticals.realestate.database.module.data.search.LocationPoint;
import com.belvibex.verticals.realestate.database.module.data.search.OfferType;
import com.belvibex.verticals.realestate.database.module.data.search.SearchObject;
import com.belvibex.verticals.realestate.database.module.data.search.SearchValues;

import io.realm.annotations.RealmModule;

/**
 * Model classes of the search database (search_db): categories, offer types and the current search.
 */
@RealmModule(library = false, classes = {Category.class, OfferType.class, SearchObject.class, SearchValues.class, SelectedIndex.class, LocationObject.class, LocationPoint.class, RealmString.class, RealmStringWrapper.class})
public class SearchModule {
}
