/*
 * Keeps a queue of track strings in a one-table SQLite database, one row per track. Rows get
 * increasing ids on insert, and readers and deleters rely on that order. getTracks returns the
 * rows oldest first, removeOlders trims from the low end, and removeTracks deletes exactly the
 * rows a caller read earlier. Every operation catches SQLiteException and logs it, so callers get
 * a zero count, an unchanged table or a partial list instead of an exception.
 */
package com.solrarel.clm.clm_android_ninja_base.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.solrarel.clm.clm_android_ninja_base.utils.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TracksDB extends SQLiteOpenHelper {

    private static final String TABLE_NAME = "hydra_tracks";
    private static final String FIELD_TRACK = "track";
    private static final String FIELD_ID = "id";
    private static final String DATA_BASE_NAME = "hydraDB.sqlite";
    private static final String LOG_TAG = "NINJA-DB";
    public static final String[] COLUMNS = {FIELD_ID, FIELD_TRACK};

    public TracksDB(Context context) {
        super(context, DATA_BASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // An INTEGER PRIMARY KEY column is SQLite's rowid, so inserts that leave out id get one
        // assigned automatically.
        db.execSQL("CREATE TABLE IF NOT EXISTS '"+TABLE_NAME+"' ("+FIELD_ID+" INTEGER PRIMARY KEY, "+FIELD_TRACK+" TEXT)");
        Logger.i(LOG_TAG, "Created Data Base.");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A schema version change discards every queued track before the table is recreated.
        db.execSQL("DROP TABLE IF EXISTS '"+TABLE_NAME+"'");
        Logger.i(LOG_TAG, "Droped Data Base.");
        onCreate(db);
    }

    public long size(){
        long count = 0;
        try{
            // A failed count is logged and reported as zero.
            count = DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE_NAME);
        } catch (SQLiteException e) {
            Logger.e(LOG_TAG, "Error querying DB size.");
        }
        return count;
    }

    public void addTrack(String track){
        try {
            ContentValues values = new ContentValues(1);
            values.put(FIELD_TRACK, track);
            // insert returns -1 instead of throwing on most failures, so the result needs its own
            // check.
            long result = getWritableDatabase().insert(TABLE_NAME, null, values);
            if (result == -1) {
                Logger.e(LOG_TAG, "Couldn't insert into DB.");
            }
        } catch (SQLiteException e) {
            Logger.e(LOG_TAG, "Error inserting on DB [" + e.getClass() + "].");
        }
    }

    public void removeOlders(long num){
        if (num <= 0) {
            return;
        }
        try {
            // Deletes the num lowest ids. With ids 5 to 10 and num 3, rows 5, 6 and 7 are removed.
            getWritableDatabase().execSQL(String.format(" DELETE FROM hydra_tracks WHERE id IN (" +
                    "  SELECT id FROM hydra_tracks ORDER BY id ASC " +
                    " LIMIT %d )", num));
        } catch (SQLiteException e) {
            Logger.e(LOG_TAG, "Error deleting from DB.");
        }
    }

    public void removeTracks(List<TrackEntry> tracks) {
        if(tracks != null && !tracks.isEmpty()) {
            StringBuilder inClause = new StringBuilder();
            // Builds a comma-separated id list such as 4, 7, 9 for the IN clause. The ids are
            // longs, so they need no quoting.
            for (Iterator<TrackEntry> iterator = tracks.iterator(); iterator.hasNext();) {
                TrackEntry track = iterator.next();
                inClause.append(track.getId());
                if (iterator.hasNext()) {
                    inClause.append(", ");
                }
            }
            try {
                int deleted = getWritableDatabase().delete(TABLE_NAME, FIELD_ID + " IN (" + inClause.toString() + ")", null);
                if (deleted == -1) {
                    Logger.e(LOG_TAG, "Error deleting from DB.");
                }
            } catch (SQLiteException e) {
                Logger.e(LOG_TAG, "Error deleting from DB.");
            }
        }
    }

    public List<TrackEntry> getTracks() {
        List<TrackEntry> tracks = new ArrayList<>();
        try {
            Cursor cursor = getReadableDatabase().query(TABLE_NAME, COLUMNS, null, null, null, null, FIELD_ID + " ASC");
            // On an empty table moveToFirst leaves the cursor after the last row, so the loop body
            // never runs and an empty list is returned.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                long id = cursor.getLong(0);
                String track = cursor.getString(1);
                tracks.add(new TrackEntry(id, track));
                cursor.moveToNext();
            }
            cursor.close();
        } catch (SQLiteException e) {
            Logger.e(LOG_TAG, "Error reading from DB ["+e.getClass()+"].");
        }
        return tracks;
    }
}
