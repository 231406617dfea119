/*
 * Maps a stored tab name to a tab type number: "tab-compact" gives 2, "tab-map" gives 4, and
 * anything else gives 3.
 */
package app.ads.listing.source;

import app.prefs.PreferencesStore;

public class TabTypeResolver {

    public final PreferencesStore tabStore;

    public TabTypeResolver(PreferencesStore tabStore) {
        this.tabStore = tabStore;
    }

    public int resolveTabType(String lastTab) {
        // A switch on a null String throws NullPointerException, so lastTab must be non-null.
        switch (lastTab) {
            case "tab-compact":
                return 2;
            case "tab-map":
                return 4;
            default:
                return 3;
        }
    }
}
