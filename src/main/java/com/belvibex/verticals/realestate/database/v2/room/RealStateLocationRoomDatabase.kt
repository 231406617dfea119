/*
 * Room database at schema version 2 holding the location table, with schema export off, exposing
 * one location DAO accessor.
 */
package com.belvibex.verticals.realestate.database.v2.room

import androidx.room.Database
import androidx.room.RoomDatabase
import app.core.main.modules.search.locations.data.LocationDto
import app.location.dao.LocationDao

@Database(entities = [LocationDto::class], version = 2, exportSchema = false)
abstract class RealStateLocationRoomDatabase : RoomDatabase() {
    abstract fun locationDao(): LocationDao
}
