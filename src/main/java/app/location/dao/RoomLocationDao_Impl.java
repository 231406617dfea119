/*
 * Maps LocationDto objects to and from the locations table through a RoomDatabase. Writes use an
 * insert adapter and a shared DELETE statement, each inside its own transaction. The two read
 * queries share the bind and query helpers, which turn cursor rows into new LocationDto lists.
 * saveLocations runs the parent class's implementation inside one transaction, so everything it
 * calls on this object commits or rolls back together.
 */
package app.location.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.core.main.modules.search.locations.data.LocationDto;

import java.util.ArrayList;
import java.util.List;

/**
 * RoomLocationDao's queries on the "locations" table, in the form Room's annotation processor
 * generates.
 */
public final class RoomLocationDao_Impl extends RoomLocationDao {
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by every insertAll call; it pairs the INSERT text
   * with the field-to-parameter binding below.
   */
  private final EntityInsertionAdapter<LocationDto> __insertionAdapterOfLocationDto;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public RoomLocationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocationDto = new EntityInsertionAdapter<LocationDto>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE overwrites a row that conflicts on a key instead of failing. nullif(?,
        // 0) sends NULL for an id of 0, so a LocationDto whose id is still 0 is inserted with a
        // NULL id.
        return "INSERT OR REPLACE INTO `locations` (`id`,`name`,`latitude`,`longitude`,`type`,`parent_id`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocationDto value) {
        // Parameter indexes are 1-based and follow the column order of the query: id, name,
        // latitude, longitude, type, parent_id.
        stmt.bindLong(1, value.id);
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        // Coordinates are bound with bindLong, and query reads them back with getLong.
        stmt.bindLong(3, value.latitude);
        stmt.bindLong(4, value.longitude);
        if (value.type == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.type);
        }
        stmt.bindLong(6, value.parentId);
      }
    };
    // Compiled once and handed out through acquire and release in deleteAll.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE from locations";
      }
    };
  }

  @Override
  public void insertAll(final List<? extends LocationDto> list) {
    // The whole list goes in one transaction. If any row throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back, so none of the list is written.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLocationDto.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void saveLocations(final List<? extends LocationDto> list) {
    // Unlike the other writers, this one makes no assertNotSuspendingTransaction call. The
    // transaction covers every call super.saveLocations makes and is rolled back if it throws.
    __db.beginTransaction();
    try {
      super.saveLocations(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally, after
    // endTransaction, so it is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<LocationDto> getLocations(final String countryId) {
    // The single argument is matched against the type column. IS instead of = means a null
    // argument matches rows whose type is NULL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM locations WHERE type IS (?) ORDER BY name ASC", 1);
    bind(_statement, 1, countryId);
    return query(_statement);
  }

  @Override
  public List<LocationDto> searchLocations(final String type, final String parentId) {
    // Both arguments are compared with IS, so searchLocations(null, null) returns rows whose type
    // and parent_id are both NULL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM locations WHERE type IS (?) AND parent_id IS (?) ORDER BY name ASC", 2);
    bind(_statement, 1, type);
    bind(_statement, 2, parentId);
    return query(_statement);
  }

  /**
   * Shared by both queries: a null value becomes SQL NULL instead of a bound string.
   */
  private static void bind(RoomSQLiteQuery _statement, int _argIndex, String value) {
    if (value == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, value);
    }
  }

  private List<LocationDto> query(RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once by name before the loop; a missing column makes
      // getColumnIndexOrThrow throw.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
      // The list is sized from the row count. No matching rows gives an empty list, never null.
      final List<LocationDto> _result = new ArrayList<LocationDto>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LocationDto _item = new LocationDto();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        // name and type keep NULL as null. id, the coordinates and parent_id are read with
        // getLong, which yields 0 for a NULL cell.
        _item.name = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
        _item.latitude = _cursor.getLong(_cursorIndexOfLatitude);
        _item.longitude = _cursor.getLong(_cursorIndexOfLongitude);
        _item.type = _cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType);
        _item.parentId = _cursor.getLong(_cursorIndexOfParentId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query in finally happens even if mapping a row
      // fails.
      _cursor.close();
      _statement.release();
    }
  }
}
