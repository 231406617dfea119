// Stand-in for the fused location API's LocationSettingsResponse (play-services-location): which
// of the device's location sources are on.
package com.google.android.gms.location;

public final class LocationSettingsResponse {
    public final boolean gpsUsable;
    public final boolean networkLocationUsable;

    LocationSettingsResponse(boolean gpsUsable, boolean networkLocationUsable) {
        this.gpsUsable = gpsUsable;
        this.networkLocationUsable = networkLocationUsable;
    }
}
