package com.belvibex.verticals.realestate.database.module;

import com.belvibex.verticals.realestate.history.model.RealmAdvert;

import io.realm.annotations.RealmModule;

/**
 * Model classes of the recently viewed adverts database (adverts_db).
 */
@RealmModule(library = false, classes = {RealmAdvert.class})
public class AdvertModule {
}
