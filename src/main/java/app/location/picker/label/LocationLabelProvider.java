/*
 * Builds a short label for a location from the cached region row in a Realm, with a text that
 * names the hierarchy level the location sits on. The single method opens its own Realm through
 * the injected config manager, reads the configured location level from AppConfig, and logs
 * failures to the bug tracker instead of throwing.
 */
package app.location.picker.label;

import android.content.Context;

import com.belvibex.verticals.realestate.bugtracker.BugTrackInterface;
import com.belvibex.verticals.realestate.database.module.data.search.LocationObject;

import common.util.AppUtils;
import g.c.a.a.app.realm.RealmConfigManager;
import app.model.search.AppConfig;

import io.realm.Realm;
import io.realm.RealmQuery;

import ua.otodom.R;

/**
 * Constructs label for a given location
 */

public class LocationLabelProvider {

    public final AppConfig settings;
    public BugTrackInterface bugTracker;
    public RealmConfigManager locationCache;

    public LocationLabelProvider(BugTrackInterface bugTracker, AppConfig settings, RealmConfigManager locationCache) {
        this.bugTracker = bugTracker;
        this.settings = settings;
        this.locationCache = locationCache;
    }

    /**
     * Opens a Realm from the locations_db config on each call and closes it before returning. A
     * label is built only when the item has neither a street id nor a district id and
     * settings.locationLevel is 3; in every other case the result is the empty string.
     */
    public String labelFor(LocationObject item, Context context) {
        Realm realm = Realm.getInstance(locationCache.configFor("locations_db"));
        String label = "";
        if (AppUtils.isEmpty(item.getStreetId()) && AppUtils.isEmpty(item.getDistrictId())) {
            try {
                // Finds the item's region row: same regionId, no subRegionId, and marked cached.
                RealmQuery<LocationObject> query = realm.where(LocationObject.class)
                        .equalTo("regionId", item.getRegionId())
                        .isNull("subRegionId")
                        .equalTo("cached", true);

                LocationObject location = (LocationObject) query.findFirst();
                String name = location.getName();
                // City takes precedence over sub-region, and sub-region over region. For example,
                // an item with a regionId and a cityId gives ", " + region name + " (" +
                // third-level text + ")". The region-only case leaves the name out.
                if (settings.locationLevel == 3) {

                    if (AppUtils.isNotEmpty(item.getCityId())) {
                        label = ", " + name +
                                " (" + context.getString(R.string.third_location_level) + ")";
                    } else if (AppUtils.isNotEmpty(item.getSubRegionId())) {
                        label = ", " + name +
                                " (" + context.getString(R.string.second_location_level) + ")";

                    } else if (AppUtils.isNotEmpty(item.getRegionId())) {
                        label = " (" + context.getString(R.string.first_location_level) + ")";
                    }
                }
            } catch (Exception e) {
                // Any failure is logged and the label stays empty. This includes a missing region
                // row, because findFirst then returns null and getName throws.
                bugTracker.log(e);
            }
        }
        realm.close();
        return label;
    }

}
