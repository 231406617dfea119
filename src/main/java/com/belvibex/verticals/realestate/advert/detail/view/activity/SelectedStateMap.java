/*
 * Static holder of gallery positions shared across the whole process.
 */
package com.belvibex.verticals.realestate.advert.detail.view.activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Gallery page selected per advert while the gallery is open; cleared when it closes.
 */
public final class SelectedStateMap {

    /**
     * A plain HashMap without synchronization; entries stay until reset runs.
     */
    public static final Map<String, Integer> SELECTED = new HashMap<>();

    private SelectedStateMap() {
    }

    public static void reset() {
        SELECTED.clear();
    }
}
