/*
 * Holds one stored row of the tracks table: its SQLite id and the queued track text.
 */
package com.solrarel.clm.clm_android_ninja_base.database;

public class TrackEntry {

    public long id;
    public String track;

    public TrackEntry(long id, String track) {
        this.id = id;
        this.track = track;
    }

    public long getId() {
        return id;
    }

    public String getTrack() {
        return track;
    }

}
