/*
 * Robolectric tests drive the history map opened from the tracking menu. After the empty day the
 * screen opens on, a search over a date range draws the track as a polyline. Cell-tower and Wi-Fi
 * fixes are only included when their check boxes are ticked. A stop gets a marker with its
 * duration, and the camera moves to the last point. A range whose start is not before its end is
 * refused with a dialog, and the track already drawn stays on the map.
 */
package com.lanvitor.watch.ui.activity;

import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.lanvitor.watch.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HistoryGoogleActivityTest extends MapScreenTest {
    /**
     * The three positions of the track in the order expected on the polyline.
     */
    private static final LatLng A = new LatLng(51.5074, -0.1278), B = new LatLng(51.5101, -0.1345), C = new LatLng(51.5136, -0.1365);

    private HistoryGoogleActivity open() {
        signInWithWatch();
        HistoryGoogleActivity a = Robolectric.buildActivity(HistoryGoogleActivity.class, fromTrackingMenu(R.id.history_ll, HistoryGoogleActivity.class)).setup().get();
        // It opens on today, which has no positions.
        waitForMessage(a.getString(R.string.App_NoData));
        return a;
    }

    /**
     * Sets the range fields directly instead of going through the pickers, then starts the search.
     */
    private static void search(HistoryGoogleActivity a, String start, String end) {
        ((TextView) a.findViewById(R.id.start_time_tv)).setText(start);
        ((TextView) a.findViewById(R.id.end_time_tv)).setText(end);
        a.findViewById(R.id.search_btn).performClick();
    }

    @Test
    public void drawsTheTrackOfTheChosenRange() {
        HistoryGoogleActivity a = open();
        GoogleMap map = map(a, R.id.history_map);
        search(a, "2024-05-01 00:00", "2024-05-01 23:59");
        waitFor(() -> !map.getPolylines().isEmpty());
        // Cell-tower and Wi-Fi fixes are left out unless asked for.
        assertEquals(Arrays.asList(A), map.getPolylines().get(0).getPoints());
        a.findViewById(R.id.show_lbs_cb).performClick();
        a.findViewById(R.id.show_wifi_cb).performClick();
        a.findViewById(R.id.search_btn).performClick();
        // Waiting for exactly one polyline with three points also checks that the new track
        // replaces the old one rather than being added to it.
        waitFor(() -> map.getPolylines().size() == 1 && map.getPolylines().get(0).getPoints().size() == 3);
        assertEquals(Arrays.asList(A, B, C), map.getPolylines().get(0).getPoints());
        assertEquals(1, map.getMarkers().size());
        // The single marker sits at B, the stop, and its info window shows the stop's duration of
        // 15 minutes.
        assertEquals(B, map.getMarkers().get(0).getPosition());
        map.getMarkers().get(0).showInfoWindow();
        assertTrue(texts(map.getInfoWindow()).contains(a.getString(R.string.HistoryVC_Stop, "15 min")));
        // The camera ends on C, the last point of the track.
        assertEquals(C, map.getCameraPosition().target);
    }

    @Test
    public void refusesAStartNotBeforeTheEnd() {
        HistoryGoogleActivity a = open();
        GoogleMap map = map(a, R.id.history_map);
        search(a, "2024-05-01 00:00", "2024-05-01 23:59");
        waitFor(() -> !map.getPolylines().isEmpty());
        search(a, "2024-05-01 10:00", "2024-05-01 09:00");
        assertTrue(dialogText(), dialogText().contains(a.getString(R.string.HistoryVC_StartAfterEnd)));
        // Runs any work the refused search might have posted, so that the polyline count below
        // reflects it.
        ShadowLooper.idleMainLooper();
        assertEquals(1, map.getPolylines().size());
    }
}
