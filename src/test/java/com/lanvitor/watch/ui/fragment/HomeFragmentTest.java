/*
 * Robolectric tests of the home tab (HomeFragment) inside MainActivity, run against the watches
 * that watchData describes, which the app loads through its usual server calls. Each test signs
 * in, can bind a watch and builds MainActivity through home. It then waits with waitFor until the
 * fragment's flattened text shows the expected values, before tapping views and checking the next
 * started activity, service, dialog or message. The static helpers fragment, text and
 * pullToRefresh are imported by MessageFragmentTest and VCallListFragmentTest, so changing them
 * changes those tests too.
 */
package com.lanvitor.watch.ui.fragment;

import static com.lanvitor.watch.ui.activity.StartTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.model.LatLng;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.lanvitor.watch.App;
import com.lanvitor.watch.Constant;
import com.lanvitor.watch.DeviceListService;
import com.lanvitor.watch.R;
import com.lanvitor.watch.StandInTest;
import com.lanvitor.watch.event.TimedRefresh;
import com.lanvitor.watch.ui.activity.AddDviceActivity;
import com.lanvitor.watch.ui.activity.DeviceInfoActivity;
import com.lanvitor.watch.ui.activity.HealthBloodO2Activity;
import com.lanvitor.watch.ui.activity.MainActivity;
import com.xiaochao.lcrapiddeveloplibrary.event.BusProvider;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** Home overview, locate now, call the watch, auto-refresh, first-use hints: the home tab of MainActivity. */
public class HomeFragmentTest extends StandInTest {
    /**
     * The first watch has status 1, a profile with a SIM number, a position, heart-rate and
     * blood-pressure records and a step count; the second has status 0 and no profile, which
     * offlineWatchWithoutSim relies on.
     */
    static final String IMEI = "358000000000021", NO_SIM = "358000000000022";

    @Override
    protected String watchData() {
        // Written with single quotes, which the final replace turns into double quotes, so no
        // value here may contain an apostrophe. The asserts trace back to these values: Battery 85
        // gives "85%", Heartbeat 72 gives "72 ", Steps 1234 gives "1234 ", Shrink 120 and
        // Diastolic 80 give "120/80", and Lat 22.54 with Lng 114.05 places the map marker.
        return ("{'Watches':{'" + IMEI + "':{'Device':{'Name':'Kid','Status':1,'Battery':85,"
                + "'HealthConfig':{'Step':true,'HeartRate':true,'BloodPressure':true,'Sleep':true,'BloodSugar':true,'BloodOxygen':true}},"
                + "'Profile':{'Nickname':'Lily','Sim':'13912345678'},"
                + "'Positions':[{'Time':'2024-05-20 10:00:00','Lat':22.54,'Lng':114.05,'PositionType':1,'Address':'1 Park Road'}],"
                + "'Health':[{'TypeId':1,'LastUpdate':'2024-05-20 09:00:00','Heartbeat':72},"
                + "{'TypeId':2,'LastUpdate':'2024-05-20 09:30:00','Shrink':120,'Diastolic':80}],"
                + "'Steps':[{'Time':'2024-05-20 08:00:00','Steps':1234,'Distance':0.9,'Cariello':50}]},"
                + "'" + NO_SIM + "':{'Device':{'Name':'Tom','Status':0}}}}").replace('\'', '"');
    }

    /** The fragment of this class in the activity, at any depth. */
    public static <F extends Fragment> F fragment(FragmentActivity a, Class<F> c) {
        // Returns null when no fragment of the class is found, so text and pullToRefresh throw a
        // NullPointerException before the tab's fragment exists.
        return find(a.getSupportFragmentManager().getFragments(), c);
    }

    /**
     * Depth-first search that returns the first match in fragment-manager order, checking each
     * fragment before its children.
     */
    private static <F extends Fragment> F find(List<Fragment> list, Class<F> c) {
        for (Fragment f : list) {
            if (c.isInstance(f)) return c.cast(f);
            // Only added fragments have their children searched; the search goes down through any
            // number of nested child fragment managers.
            F in = f.isAdded() ? find(f.getChildFragmentManager().getFragments(), c) : null;
            if (in != null) return in;
        }
        return null;
    }

    /** Signs in with the watch, opens the main screen and waits until the home tab shows the watch. */
    private MainActivity home(String imei, String name) {
        signIn("dad@example.com", "secret1");
        // A null imei leaves the account with no watch, which homeWithoutWatchOffersToAddOne uses
        // to reach the empty state.
        if (imei != null) useWatch(imei, "Dad");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Callers pass the name with a trailing newline, because texts ends each text with one
        // (MessageFragmentTest's row pattern relies on this too), so "Lily\n" matches a whole text
        // and not just its start.
        waitFor(() -> text(main, HomeFragment.class).contains(name));
        return main;
    }

    static String text(FragmentActivity a, Class<? extends Fragment> c) {
        // Throws if the fragment is missing or its view has not been created yet.
        return texts(fragment(a, c).getView());
    }

    /** Pulls the fragment's list down, as the user does, and waits until the refresh has ended. */
    static void pullToRefresh(FragmentActivity a, Class<? extends Fragment> c) {
        SpringView spring = fragment(a, c).getView().findViewById(R.id.springview);
        // callFresh starts the refresh the same way a pull-down does, so the fragment's own
        // refresh listener runs.
        spring.callFresh();
        waitFor(() -> {
            // The refresh counts as finished once every child of the SpringView has sprung back to
            // a translationY of 0.
            for (int i = 0; i < spring.getChildCount(); i++) if (spring.getChildAt(i).getTranslationY() != 0) return false;
            return true;
        });
    }

    @Test
    public void homeShowsTheCurrentWatch() {
        MainActivity main = home(IMEI, "Lily\n");
        // The name appears before the position and the health values, so the test waits for the
        // address and the heart rate as well before it reads the text once.
        waitFor(() -> text(main, HomeFragment.class).contains("1 Park Road") && text(main, HomeFragment.class).contains("72 "));
        String shown = text(main, HomeFragment.class);
        assertTrue(shown, shown.contains("85%"));
        // The test expects the label for PositionType 1, then two spaces, then the address.
        assertTrue(shown, shown.contains(main.getString(R.string.LocationVC_GPS) + "  1 Park Road"));
        assertTrue(shown, shown.contains("1234 "));
        assertTrue(shown, shown.contains("120/80"));
        // The first marker on the fragment's googleMap must sit at the seeded Lat and Lng.
        assertEquals(new LatLng(22.54, 114.05), fragment(main, HomeFragment.class).googleMap.getMarkers().get(0).getPosition());
        View bloodO2 = fragment(main, HomeFragment.class).getView().findViewById(R.id.bloodoO2_stv);
        // The test expects the blood-oxygen entry to be visible for this watch, whose HealthConfig
        // turns BloodOxygen on.
        assertEquals(View.VISIBLE, bloodO2.getVisibility());
        click(bloodO2);
        assertEquals(HealthBloodO2Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeWithoutWatchOffersToAddOne() {
        MainActivity main = home(null, Constant.ERROR_CONTEXT_ADD);
        // Runs the posted main-looper tasks, so the first-use hint is added before the check.
        ShadowLooper.idleMainLooper();
        assertTrue(texts(main).contains(main.getString(R.string.GuideVC_HomeAdd)));
        // After a refresh the page still has no watch, and its error-state button leads to the
        // add-device screen.
        pullToRefresh(main, HomeFragment.class);
        ProgressActivity page = fragment(main, HomeFragment.class).getView().findViewById(R.id.progress_activity);
        click(page.getErrorStateButton());
        assertEquals(AddDviceActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void locateNowAsksTheWatchForItsPosition() {
        MainActivity main = home(IMEI, "Lily\n");
        click(main.findViewById(R.id.location_ll));
        // Status 1 counts as online, so the plain confirmation appears rather than the queued
        // message.
        waitForMessage("\u2714 Command sent");
    }

    @Test
    public void callDialsTheWatchSim() {
        MainActivity main = home(IMEI, "Lily\n");
        click(main.findViewById(R.id.call_ll));
        Intent dial = shadowOf(main).getNextStartedActivity();
        // ACTION_DIAL only opens the dialer with the number filled in; the expected number is the
        // profile's Sim with a "tel:" prefix.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13912345678", dial.getDataString());
    }

    /** An offline watch queues the locate command; without a SIM number, Call asks for it in the wearer profile. */
    @Test
    public void offlineWatchWithoutSim() {
        MainActivity main = home(NO_SIM, "Tom\n");
        click(main.findViewById(R.id.location_ll));
        // The second watch's status 0 leads to the queued-command message.
        waitForMessage("\u2714 The watch is offline: the command is queued");

        click(main.findViewById(R.id.call_ll));
        // Without a profile SIM number, Call opens a dialog instead of dialing, and its positive
        // button leads to DeviceInfoActivity.
        assertTrue(dialogText().contains(main.getString(R.string.HealthVC_NoSIMCard)));
        click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        assertEquals(DeviceInfoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** The refresh service runs while the home tab shows; each of its TimedRefresh events reloads the watch. */
    @Test
    public void homeRefreshesWhileShown() {
        MainActivity main = home(IMEI, "Lily\n");
        ShadowApplication app = shadowOf((Application) App.getContext());
        // getNextStartedService and getNextStoppedService each remove the intent they return, so
        // the start, stop and start checks must stay in this order.
        assertEquals(DeviceListService.class.getName(), app.getNextStartedService().getComponent().getClassName());
        BottomNavigationViewEx bar = main.findViewById(R.id.bottom_bar);
        bar.setSelectedItemId(R.id.menu_message);
        assertEquals(DeviceListService.class.getName(), app.getNextStoppedService().getComponent().getClassName());
        bar.setSelectedItemId(R.id.menu_home);
        assertEquals(DeviceListService.class.getName(), app.getNextStartedService().getComponent().getClassName());

        // Changes the nickname on the server only. DeviceID 1 is the bound watch, as the expected
        // "Lucy" shows, and the screen changes only after the TimedRefresh event below.
        post("Person/SavePersonProfile", "{\"Item\":{\"DeviceID\":1,\"Nickname\":\"Lucy\"}}");
        // Posting on the app's bus does what DeviceListService does on each of its refreshes.
        BusProvider.getBus().post(new TimedRefresh(DeviceListService.REFRESH));
        waitFor(() -> text(main, HomeFragment.class).contains("Lucy\n"));
    }

    /** Each hint shows page by page, on the first use only. */
    @Test
    public void hintsShowOnce() {
        MainActivity main = home(IMEI, "Lily\n");
        // Idling lets the first hint attach as the last child of the content view.
        ShadowLooper.idleMainLooper();
        ViewGroup content = main.findViewById(android.R.id.content);
        // Each hint page is the content view's last child; a tap replaces it with the next page,
        // and after the second page none is left.
        View hint = content.getChildAt(content.getChildCount() - 1);
        assertTrue(texts(hint).contains(main.getString(R.string.GuideVC_HomeMore)));
        click(hint);
        hint = content.getChildAt(content.getChildCount() - 1);
        assertTrue(texts(hint).contains(main.getString(R.string.GuideVC_HomeMap)));
        click(hint);
        // The child count with no hint showing, which is compared against a second activity of the
        // same app.
        int views = content.getChildCount();

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> text(again, HomeFragment.class).contains("Lily\n"));
        ShadowLooper.idleMainLooper();
        content = again.findViewById(android.R.id.content);
        // The same child count in the new activity means no hint view was added, so having seen
        // the hints once is remembered across activities.
        assertEquals(views, content.getChildCount());
        assertFalse(texts(again).contains(main.getString(R.string.GuideVC_HomeMore)));
    }
}
