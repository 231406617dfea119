// Stand-in for Google Maps' UiSettings (play-services-maps): keeps the switches the code sets.
package com.google.android.gms.maps;

/**
 * Only two switches can be read back in this stub; the real class has a getter for every setting.
 */
public final class UiSettings {
    private boolean myLocationButton = true, tilt = true, zoomControls, zoomGestures = true, scrollGestures = true, mapToolbar = true;

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        tilt = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGestures = enabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGestures = enabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbar = enabled;
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButton;
    }

    public boolean isScrollGesturesEnabled() {
        return scrollGestures;
    }
}
