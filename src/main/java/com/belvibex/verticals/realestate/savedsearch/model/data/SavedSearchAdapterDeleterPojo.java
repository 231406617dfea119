/*
 * Remembers one row position and whether that row should still be removed. Setting a position also
 * decides deletability, and setDeletable can later turn removal off while keeping the position.
 */
package com.belvibex.verticals.realestate.savedsearch.model.data;

/**
 * The saved-search row opened from the list, to be removed from the adapter when the list shows
 * again; position -1 means none.
 */
public class SavedSearchAdapterDeleterPojo {
    private int position = -1;
    private boolean deletable;

    public int getPosition() {
        return position;
    }

    /** Recording a row makes it deletable. */
    public void setPosition(int position) {
        this.position = position;
        // Position 4 makes the row deletable, and position -1 clears both. A -1 call therefore
        // cannot leave a stale row marked for removal.
        this.deletable = position != -1;
    }

    public boolean isDeletable() {
        return deletable;
    }

    /**
     * Lets the caller cancel a pending removal without forgetting which row was opened.
     */
    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
    }
}
