package com.belvibex.verticals.realestate.database.module.data;

import io.realm.RealmObject;

/**
 * Listed in the startup database's model classes; the app reads none of its fields.
 */
public class VersionObject extends RealmObject {
}
