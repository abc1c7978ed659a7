package com.lanvitor.watch.ui.activity;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanvitor.watch.R;
import com.lanvitor.watch.StandInTest;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The map screens' tests: one watch with a track, an alarm and room for three geofences, signed in and current. */
public abstract class MapScreenTest extends StandInTest {
    static final String IMEI = "860000000000011";

    @Override
    protected String watchData() {
        return "{'Watches':{'" + IMEI + "':{'Device':{'Name':'Kid watch','Status':1,'Battery':80,'Signal':4,'Satellite':7,"
                + "'DeviceParams':'201,202','FenceConfig':{'Maximum':3}},'Profile':{'Nickname':'Mia'},'Positions':["
                + "{'Time':'2024-05-01 08:00:00','Lat':51.5074,'Lng':-0.1278,'PositionType':1,'Address':'Trafalgar Square, London'},"
                + "{'Time':'2024-05-01 08:20:00','Lat':51.5101,'Lng':-0.1345,'PositionType':2,'IsStop':1,'StopTimeStr':'15 min'},"
                + "{'Time':'2024-05-01 08:40:00','Lat':51.5136,'Lng':-0.1365,'PositionType':3,'Address':'Soho Square, London'}],"
                + "'Alarms':[{'ExceptionName':'SOS','Message':'SOS alarm','DeviceDate':'2024-05-01 09:00:00',"
                + "'Lat':51.5033,'Lng':-0.1196,'Address':'London Eye'}]}}}";
    }


    /** Signs in and makes the watch current, as the app has done before any map screen opens. */
    void signInWithWatch() {
        signIn("parent@example.com", "secret1");
        useWatch(IMEI, "Mum");
    }

    /** The map stand-in a screen's map fragment hands out. */
    static GoogleMap map(FragmentActivity activity, int fragmentId) {
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(fragmentId)).getMapAsync(m -> map[0] = m);
        ShadowLooper.idleMainLooper();
        return map[0];
    }

    /** Opens the tracking screen as the home page does, once its tracking reply is on the map. */
    ActivityController<RealTimeTrackingGoogleActivity> tracking() {
        ActivityController<RealTimeTrackingGoogleActivity> c = Robolectric.buildActivity(RealTimeTrackingGoogleActivity.class).setup();
        GoogleMap map = map(c.get(), R.id.googleMap);
        waitFor(() -> !map.getMarkers().isEmpty());
        return c;
    }

    /** The Intent the tracking screen's menu item starts. */
    Intent fromTrackingMenu(int itemId, Class<?> screen) {
        RealTimeTrackingGoogleActivity a = tracking().get();
        shadowOf(a).clearNextStartedActivities();
        a.findViewById(R.id.fab).performClick();
        ShadowLooper.idleMainLooper(); // ButterKnife takes one click a frame
        a.findViewById(itemId).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The watch's geofences as the stand-in keeps them. */
    JsonArray fences() {
        return post("Geofence/GeofenceList", "{'SerialNumber':'" + IMEI + "'}").getAsJsonArray("Items");
    }

    JsonObject fence(int index) {
        return fences().get(index).getAsJsonObject();
    }

    /** Makes a geofence on the stand-in, as another phone of the family would. */
    void addFence(String name, boolean inUse) {
        post("Geofence/CreateGeofence", "{'Item':{'SerialNumber':'" + IMEI + "','FenceName':'" + name + "','Latitude':'51.5074',"
                + "'Longitude':'-0.1278','Radius':200,'AlarmType':3,'Address':'Trafalgar Square, London','InUse':" + inUse + "}}");
    }
}
