/*
 * A Realm row holding one public string field, value, which callers read and write directly
 * without accessors.
 */
package com.belvibex.verticals.realestate.database.module.data;

import io.realm.RealmObject;

/**
 * A string kept in a Realm list; listed in the search database's model classes.
 */
public class RealmString extends RealmObject {
    public String value;
}
