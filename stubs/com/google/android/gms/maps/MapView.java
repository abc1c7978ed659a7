// Stand-in for Google Maps (Play services): Robolectric has no Play services, so the real map never answers; this view shows a plain background and hands its GoogleMap to getMapAsync on the main thread.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    static final int BACKGROUND = 0xFFE8E4DA;
    private final GoogleMap map = new GoogleMap();

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(BACKGROUND);
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        map.ready(callback);
    }

    // The stand-in map holds no resources and no state worth saving, so the lifecycle it is handed changes nothing.
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }
}
