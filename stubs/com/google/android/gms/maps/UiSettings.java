// Stand-in for Google Maps (Play services): Robolectric has no Play services, so the real map never answers; these settings are only kept.
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean zoomControls = true, compass = true, myLocationButton = true, mapToolbar = true, gestures = true;

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public boolean isZoomControlsEnabled() {
        return zoomControls;
    }

    public void setCompassEnabled(boolean enabled) {
        compass = enabled;
    }

    public boolean isCompassEnabled() {
        return compass;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButton;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbar = enabled;
    }

    public boolean isMapToolbarEnabled() {
        return mapToolbar;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        gestures = enabled;
    }

    /** True unless setAllGesturesEnabled(false) was the last call. */
    public boolean isAllGesturesEnabled() {
        return gestures;
    }
}
