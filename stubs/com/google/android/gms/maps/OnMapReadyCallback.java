// Stand-in for Google Maps (Play services): Robolectric has no Play services, so the real map never answers; the stand-in map views call this on the main thread.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
