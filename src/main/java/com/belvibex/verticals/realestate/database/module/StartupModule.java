package com.belvibex.verticals.realestate.database.module;

import com.belvibex.verticals.realestate.advert.report.model.data.AdReportReason;
import com.belvibex.verticals.realestate.data.parameters.RealmInt;
import com.belvibex.verticals.realestate.database.module.data.StartupObject;
import com.belvibex.verticals.realestate.database.module.data.VersionObject;
import com.belvibex.verticals.realestate.menu.model.data.SearchSortObject;

import io.realm.annotations.RealmModule;

/**
 * Model classes of the startup database (startup_db).
 */
@RealmModule(library = false, classes = {StartupObject.class, AdReportReason.class, SearchSortObject.class, RealmInt.class, VersionObject.class})
public class StartupModule {
}
