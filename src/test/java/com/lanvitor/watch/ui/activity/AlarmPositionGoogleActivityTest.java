/*
 * Checks the alarm location map: an alarm row read from the server's list is passed under the
 * extra "AlarmPositionModel". The screen must then show one marker with the camera at that point
 * and an info window with the wearer, the alarm type and the address. It must also start the
 * real-time tracking service.
 */
package com.lanvitor.watch.ui.activity;

import android.content.Intent;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.lanvitor.watch.App;
import com.lanvitor.watch.R;
import com.lanvitor.watch.RealTimeTrackingService;
import com.lanvitor.watch.model.ExceptionMessageListModel;
import com.lanvitor.watch.net.GsonProvider;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AlarmPositionGoogleActivityTest extends MapScreenTest {

    @Test
    public void showsWhereTheAlarmHappened() {
        signInWithWatch();
        // The alarm row as the message list holds it, handed on as ExceptionMessageAdapter does.
        ExceptionMessageListModel alarms = GsonProvider.getInstance().getGson().fromJson(
                post("ExceptionMessage/ExcdeptionListWhitoutCode", "{'TypeID':0,'PageNo':1,'PageCount':20}"), ExceptionMessageListModel.class);
        Intent intent = new Intent(App.getContext(), AlarmPositionGoogleActivity.class);
        intent.putExtra("AlarmPositionModel", alarms.Items.get(0));
        AlarmPositionGoogleActivity a = Robolectric.buildActivity(AlarmPositionGoogleActivity.class, intent).setup().get();
        GoogleMap map = map(a, R.id.my_map);
        // The alarm's coordinates as the server returns them for the first row.
        LatLng eye = new LatLng(51.5033, -0.1196);
        assertEquals(1, map.getMarkers().size());
        assertEquals(eye, map.getMarkers().get(0).getPosition());
        assertEquals(eye, map.getCameraPosition().target);
        String window = texts(map.getInfoWindow());
        // texts joins the info window's strings with newlines, so the wearer and the alarm type
        // show as separate lines.
        assertTrue(window, window.contains("Mia\nSOS\n") && window.contains("London Eye"));
        // Only the first started service is checked, and it must be the tracking service.
        assertEquals(RealTimeTrackingService.class.getName(), shadowOf(a).getNextStartedService().getComponent().getClassName());
    }
}
