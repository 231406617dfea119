/*
 * Room DAO for the locations table: reads rows matched by type, or by type and parent id, sorted
 * by name, and replaces the whole table on save.
 */
package app.location.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import app.core.main.modules.search.locations.data.LocationDto;

import java.util.List;

@Dao
public abstract class RoomLocationDao implements LocationDao {

    /**
     * Compares the argument with the type column; SQLite's IS also matches when both sides are
     * NULL.
     */
    @Override
    @Query("SELECT * FROM locations WHERE type IS (:countryId) ORDER BY name ASC")
    public abstract List<LocationDto> getLocations(String countryId);

    @Override
    @Query("SELECT * FROM locations WHERE type IS (:type) AND parent_id IS (:parentId) ORDER BY name ASC")
    public abstract List<LocationDto> searchLocations(String type, String parentId);


    // Replaces all stored locations in one transaction.
    @Override
    @Transaction
    public void saveLocations(List<? extends LocationDto> list) {
        // Delete runs first, so rows missing from the new list do not survive; @Transaction
        // commits both steps together.
        deleteAll();
        insertAll(list);

    }

    @Query("DELETE from locations")
    public abstract void deleteAll();

    /**
     * REPLACE overwrites any row whose key collides, including duplicates within the list.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertAll(List<? extends LocationDto> list);
}
