package com.belvibex.verticals.realestate.database.module;

import com.belvibex.verticals.realestate.savedsearch.repository.database.SavedSearchDatabasePojo;

import io.realm.annotations.RealmModule;

/**
 * Model classes of the saved search names database (saved_search_db).
 */
@RealmModule(library = false, classes = {SavedSearchDatabasePojo.class})
public class SavedSearchModule {
}
