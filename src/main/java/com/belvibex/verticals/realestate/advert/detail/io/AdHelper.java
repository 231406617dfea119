/*
 * Static list helper that is never instantiated; it edits the given list in place and returns
 * nothing.
 */
package com.belvibex.verticals.realestate.advert.detail.io;

import java.util.Iterator;

/**
 * Helpers over the compact advert lists.
 */
public final class AdHelper {

    private AdHelper() {
    }

    /** Drops the ad with this id from the list, if it is there. */
    public static void removeAdvertFromList(AdCompactList list, String id) {
        // A page without ads has nothing to remove.
        if (list.ads == null) {
            return;
        }
        // Removing through the iterator avoids ConcurrentModificationException; every ad whose id
        // matches is dropped, not only the first.
        for (Iterator<AdCompact> it = list.ads.iterator(); it.hasNext(); ) {
            if (it.next().id.equals(id)) {
                it.remove();
            }
        }
    }
}
