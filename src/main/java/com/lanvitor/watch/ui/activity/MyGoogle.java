/*
 * Shows a screen whose layout holds a map fragment and asks that fragment for its map in the
 * background, with this activity as the callback. The map arrives in onMapReady, whose body is
 * empty, so the fields here are never assigned.
 */
package com.lanvitor.watch.ui.activity;

import android.location.Location;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvitor.watch.R;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;

public class MyGoogle extends AppCompatActivity implements OnMapReadyCallback {


    private Location mLastLocation;
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    private GoogleMap googleMap;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_googe);

        // The layout must hold a SupportMapFragment with the id my_map; otherwise the cast fails
        // or the next call hits a null.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager() .findFragmentById(R.id.my_map);
        // The map is delivered later through onMapReady, not returned here.
        mapFragment.getMapAsync(this);

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
    }
}
