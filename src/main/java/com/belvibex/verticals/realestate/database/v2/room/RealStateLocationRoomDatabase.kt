package com.belvibex.verticals.realestate.database.v2.room

import androidx.room.RoomDatabase
import app.location.dao.LocationDao

/**
 * Room generates the implementation, including the body of locationDao.
 */
abstract class RealStateLocationRoomDatabase : RoomDatabase() {
    abstract fun locationDao(): LocationDao
}
