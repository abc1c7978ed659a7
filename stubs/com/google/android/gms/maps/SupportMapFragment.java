// Stand-in for Google Maps (Play services): Robolectric has no Play services, so the real map never answers; this fragment shows a plain background and hands its GoogleMap to getMapAsync on the main thread.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new View(inflater.getContext());
        view.setBackgroundColor(MapView.BACKGROUND);
        return view;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        map.ready(callback);
    }
}
