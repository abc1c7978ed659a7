/*
 * Robolectric tests of the live tracking map built on MapScreenTest helpers: signInWithWatch gives
 * the account a watch, tracking() starts the screen and map() returns its GoogleMap. They check
 * the marker, camera and info window, the navigation intents, the ten-second refresh that
 * RealTimeTrackingService drives through RealTimeRefresh events on the bus, and a refused location
 * permission. One test routes RxJava's io scheduler to a TestScheduler, so replies arrive only
 * when triggerActions runs, and resets the hooks in finally so later tests get normal scheduling.
 */
package com.lanvitor.watch.ui.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.lanvitor.watch.R;
import com.lanvitor.watch.RealTimeTrackingService;
import com.lanvitor.watch.event.RealTimeRefresh;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.xiaochao.lcrapiddeveloplibrary.event.BusProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Base64;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import rx.Subscription;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RealTimeTrackingGoogleActivityTest extends MapScreenTest {

    @Test
    public void showsTheWatchAtItsLatestPositionWithItsInfoWindow() {
        signInWithWatch();
        RealTimeTrackingGoogleActivity a = tracking().get();
        GoogleMap map = map(a, R.id.googleMap);
        // The watch's latest position; both the single marker and the camera target must sit here.
        LatLng last = new LatLng(51.5136, -0.1365);
        assertEquals(1, map.getMarkers().size());
        assertEquals(last, map.getMarkers().get(0).getPosition());
        assertEquals(last, map.getCameraPosition().target);
        TextView address = map.getInfoWindow().findViewById(R.id.car_address_tv);
        // The address fills in after its own reply, so the test waits for it instead of reading it
        // at once.
        waitFor(() -> "Soho Square, London".equals(address.getText().toString()));
        String window = texts(map.getInfoWindow());
        // The window text goes into the failure message to show what it held.
        assertTrue(window, window.contains("Mia") && window.contains(a.getString(R.string.LocationVC_WIFI)));
        // DeviceParams 201,202: battery and signal shown, satellite not.
        assertEquals(View.VISIBLE, a.findViewById(R.id.electricity_iv).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.signal_iv).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.satellite_iv).getVisibility());
    }

    @Test
    public void showsTheWatchWithItsPhoto() throws Exception {
        signInWithWatch();
        ByteArrayOutputStream photo = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // Saves a real JPEG as the watch's avatar, so the marker is drawn with a photo; its
        // position must not change.
        post("Person/SavePersonProfile", "{'Item':{'SerialNumber':'" + IMEI + "','Avatar':'"
                + Base64.getEncoder().encodeToString(photo.toByteArray()) + "'}}");
        GoogleMap map = map(tracking().get(), R.id.googleMap);
        assertEquals(new LatLng(51.5136, -0.1365), map.getMarkers().get(0).getPosition());
    }

    @Test
    public void navigatesToTheWatch() throws Exception {
        signInWithWatch();
        ActivityController<RealTimeTrackingGoogleActivity> c = Robolectric.buildActivity(RealTimeTrackingGoogleActivity.class).create().start().resume();
        RealTimeTrackingGoogleActivity a = c.get();
        // Clears anything started during launch, so the null check below sees only what the
        // navigation click starts.
        shadowOf(a).clearNextStartedActivities();
        // Tapped before the watch's position is in, there is nowhere to go yet.
        a.findViewById(R.id.navigation_iv).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        // Making the screen visible lets the map load the watch's marker, which the next click
        // needs.
        GoogleMap map = map(c.visible().get(), R.id.googleMap);
        waitFor(() -> !map.getMarkers().isEmpty());
        // Without Google Maps any map app shows the point.
        a.findViewById(R.id.navigation_iv).performClick();
        // The geo URI gives the point both as its location and as its query.
        assertEquals("geo:51.5136,-0.1365?q=51.5136,-0.1365", shadowOf(a).getNextStartedActivity().getDataString());
        ComponentName maps = new ComponentName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        ShadowPackageManager pm = shadowOf(a.getPackageManager());
        pm.addActivityIfNotPresent(maps);
        IntentFilter navigation = new IntentFilter(Intent.ACTION_VIEW);
        navigation.addCategory(Intent.CATEGORY_DEFAULT);
        navigation.addDataScheme("google.navigation");
        // Registers a Google Maps activity that answers google.navigation view intents; the screen
        // now sends a navigation intent aimed at that package instead of the geo one.
        pm.addIntentFilterForActivity(maps, navigation);
        ShadowLooper.idleMainLooper(); // ButterKnife takes one click a frame
        a.findViewById(R.id.navigation_iv).performClick();
        Intent nav = shadowOf(a).getNextStartedActivity();
        assertEquals("google.navigation:q=51.5136,-0.1365", nav.getDataString());
        assertEquals(maps.getPackageName(), nav.getPackage());
    }

    @Test
    public void refreshesEveryTenSecondsOnlyWhileShown() {
        signInWithWatch();
        int[] refreshes = {0};
        // Counts each RealTimeRefresh posted on the bus; unsubscribed in finally so the counter
        // ends with the test.
        Subscription bus = BusProvider.getBus().toObservable(RealTimeRefresh.class).subscribe(r -> refreshes[0]++);
        try {
            ActivityController<RealTimeTrackingGoogleActivity> c = tracking();
            Intent started = shadowOf(c.get()).getNextStartedService();
            assertEquals(RealTimeTrackingService.class.getName(), started.getComponent().getClassName());
            // Robolectric does not run a started service by itself, so the test builds it from the
            // intent the screen sent and starts it.
            ServiceController<RealTimeTrackingService> service =
                    Robolectric.buildService(RealTimeTrackingService.class, started).create().startCommand(0, 1);
            GoogleMap map = map(c.get(), R.id.googleMap);
            Marker first = map.getMarkers().get(0);
            // Nine seconds bring no refresh and the tenth brings one, so the period is 10 s; ten
            // more seconds make two.
            ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
            assertEquals(0, refreshes[0]);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertEquals(1, refreshes[0]);
            // The screen asks the server again and redraws the watch.
            waitFor(() -> map.getMarkers().size() == 1 && map.getMarkers().get(0) != first);
            ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
            assertEquals(2, refreshes[0]);
            // Pausing the screen stops the service; once the service is destroyed, 30 more seconds
            // post nothing and the count stays at 2.
            c.pause();
            assertEquals(RealTimeTrackingService.class.getName(), shadowOf(c.get()).getNextStoppedService().getComponent().getClassName());
            service.destroy();
            ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
            assertEquals(2, refreshes[0]);
        } finally {
            bus.unsubscribe();
        }
    }

    @Test
    public void aClosedScreenTakesNoAddress() {
        signInWithWatch();
        // The replies wait until the test lets them come, so the user can leave while the watch's address is out.
        TestScheduler io = new TestScheduler();
        RxJavaHooks.setOnIOScheduler(s -> io);
        try {
            ActivityController<RealTimeTrackingGoogleActivity> c = Robolectric.buildActivity(RealTimeTrackingGoogleActivity.class).setup();
            GoogleMap map = map(c.get(), R.id.googleMap);
            // Runs the queued calls for the watch's data, so the marker can be drawn.
            io.triggerActions();
            waitFor(() -> !map.getMarkers().isEmpty());
            // The screen is gone before the address call is let run, so its info window must keep
            // the empty text.
            c.pause().stop().destroy();
            io.triggerActions();
            ShadowLooper.idleMainLooper();
            assertEquals("", ((TextView) map.getInfoWindow().findViewById(R.id.car_address_tv)).getText().toString());
        } finally {
            RxJavaHooks.reset();
        }
    }

    @Test
    public void myLocationWithoutPermissionShowsTheTip() {
        signInWithWatch();
        RealTimeTrackingGoogleActivity a = tracking().get();
        a.findViewById(R.id.location_type_iv).performClick();
        ShadowLooper.idleMainLooper();
        // The user refuses the location permission.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof RxPermissions.RequestFragment) {
                f.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
            }
        }
        assertEquals(a.getString(R.string.LocationVC_NoPermission_tips), ShadowToast.getTextOfLatestToast());
        // The my-location layer stays off after the refusal.
        assertFalse(map(a, R.id.googleMap).isMyLocationEnabled());
    }
}
