/*
 * Drives the geofence editor through Robolectric: placing a fence by tapping the map, editing and
 * deleting a stored one, and each check that refuses a save. Every test signs in with the
 * inherited helpers and then works the screen through its views and the map's click listener. It
 * then reads the stored fences back with fences() and fence(i) to see what was kept. open reaches
 * the editor the way a user would, through a real fence list, so the editor gets the same extras
 * the list sends.
 */
package com.lanvitor.watch.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.lanvitor.watch.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddFenceGoogleActivityTest extends MapScreenTest {
    /**
     * Fixed point used as the tap target; tests compare the marker, the circle centre and the
     * saved coordinates against it, the last within 1e-9.
     */
    private static final LatLng SOHO = new LatLng(51.5136, -0.1365);

    /** The editor as the fence list starts it: from its add icon, or (row >= 0) from a tapped row. */
    private AddFenceGoogleActivity open(int row) {
        FenceListActivity list = Robolectric.buildActivity(FenceListActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.fence_rv);
        // Rows are bound after a load, so this waits for one row per stored fence; without it
        // getChildAt(row) could return null.
        waitFor(() -> rv.getChildCount() == fences().size());
        // The add entry is clicked by its menu id; any row index of zero or more taps that row
        // instead.
        if (row < 0) shadowOf(list).clickMenuItem(Menu.FIRST + 2);
        else rv.getChildAt(row).performClick();
        // The list starts the editor for a result, and Robolectric only records that intent, so it
        // is replayed into a freshly built editor.
        Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(AddFenceGoogleActivity.class, intent).setup().get();
    }

    /**
     * The name is set exactly as given, blanks included, so validation can be tested with it.
     */
    private static void save(Activity a, String name) {
        ((EditText) a.findViewById(R.id.fence_name_edt)).setText(name);
        a.findViewById(R.id.fence_save_btn).performClick();
    }

    /** Waits for the success message, then for the screen to close with RESULT_OK. */
    private static void waitForSuccess(Activity a, int message) {
        waitForMessage(a.getString(message));
        // Moves the main looper's clock two seconds forward so work posted with a delay runs
        // before the close is checked.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void makesAFenceAroundTheTappedPoint() {
        signInWithWatch();
        AddFenceGoogleActivity a = open(-1);
        GoogleMap map = map(a, R.id.fence_map);
        // Calls the map's click listener directly, which is what a tap on the map would do.
        map.getOnMapClickListener().onMapClick(SOHO);
        assertEquals(SOHO, map.getMarkers().get(0).getPosition());
        assertEquals(SOHO, map.getCircles().get(0).getCenter());
        // The address arrives from an asynchronous lookup, so the test polls for the text instead
        // of asserting at once.
        waitFor(() -> "Soho Square, London".equals(((TextView) a.findViewById(R.id.address)).getText().toString()));
        ((SeekBar) a.findViewById(R.id.radius_sb)).setProgress(2);
        assertEquals(300, map.getCircles().get(0).getRadius(), 0);
        // Choosing the inward alarm button is what makes the saved AlarmType equal 1.
        a.findViewById(R.id.alarm_in_rb).performClick();
        save(a, "School");
        waitForSuccess(a, R.string.SafetyAreaVC_SaveSuccess);
        JsonObject saved = fence(0);
        assertEquals("School", saved.get("FenceName").getAsString());
        assertEquals(SOHO.latitude, saved.get("Latitude").getAsDouble(), 1e-9);
        assertEquals(SOHO.longitude, saved.get("Longitude").getAsDouble(), 1e-9);
        assertEquals(300, saved.get("Radius").getAsInt());
        assertEquals(1, saved.get("AlarmType").getAsInt());
        assertEquals("Soho Square, London", saved.get("Address").getAsString());
    }

    @Test
    public void aClosedScreenTakesNoAddress() {
        signInWithWatch();
        ActivityController<AddFenceGoogleActivity> c = Robolectric.buildActivity(AddFenceGoogleActivity.class).setup();
        // The user leaves while the tapped point's address is still being looked up: the lookup waits until then.
        TestScheduler io = new TestScheduler();
        // All io-scheduler work goes to the TestScheduler, so the address lookup stays pending
        // until triggerActions runs it.
        RxJavaHooks.setOnIOScheduler(s -> io);
        try {
            map(c.get(), R.id.fence_map).getOnMapClickListener().onMapClick(SOHO);
            // The screen is torn down while the lookup is still held back.
            c.pause().stop().destroy();
            // The lookup now runs after destroy, and idling the looper delivers anything it posted
            // to the main thread.
            io.triggerActions();
            ShadowLooper.idleMainLooper();
        } finally {
            // Resetting in finally gives later tests the real schedulers even if an assertion
            // above throws.
            RxJavaHooks.reset();
        }
        // The lookup's result must be dropped for a destroyed screen, so the address text stays
        // empty.
        assertEquals("", ((TextView) c.get().findViewById(R.id.address)).getText().toString());
    }

    @Test
    public void editsAndDeletesAFence() {
        signInWithWatch();
        // The stored fence's centre and its 200 m radius are the values the next asserts expect
        // the editor to show.
        addFence("School", true);
        AddFenceGoogleActivity a = open(0);
        GoogleMap map = map(a, R.id.fence_map);
        assertEquals(new LatLng(51.5074, -0.1278), map.getCircles().get(0).getCenter());
        assertEquals(200, map.getCircles().get(0).getRadius(), 0);
        assertEquals("School", ((EditText) a.findViewById(R.id.fence_name_edt)).getText().toString());
        // A new tap moves only the centre; the radius stays 200, as the later check on Radius
        // shows.
        map.getOnMapClickListener().onMapClick(SOHO);
        save(a, "New school");
        waitForSuccess(a, R.string.SafetyAreaVC_SaveSuccess);
        // Saving an opened fence replaces it rather than adding one, so the count stays 1.
        assertEquals(1, fences().size());
        assertEquals("New school", fence(0).get("FenceName").getAsString());
        assertEquals(SOHO.latitude, fence(0).get("Latitude").getAsDouble(), 1e-9);
        assertEquals(200, fence(0).get("Radius").getAsInt());

        AddFenceGoogleActivity b = open(0);
        // Delete asks for confirmation first; only the positive button goes on to delete.
        b.findViewById(R.id.fence_delete_btn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForSuccess(b, R.string.SafetyAreaVC_DeleteSuccess);
        assertEquals(0, fences().size());
    }

    @Test
    public void refusesAFenceWithoutNameOrCentreOrRoom() {
        signInWithWatch();
        AddFenceGoogleActivity a = open(-1);
        GoogleMap map = map(a, R.id.fence_map);
        // A name of a single space is treated as empty.
        save(a, " ");
        assertTrue(dialogText(), dialogText().contains(a.getString(R.string.SafetyAreaVC_NameEmpty)));
        // A valid name with no tapped point fails on the missing centre instead.
        save(a, "School");
        assertTrue(dialogText(), dialogText().contains(a.getString(R.string.SafetyAreaVC_CentreEmpty)));
        // The watch keeps at most three.
        addFence("Home", true);
        // Together with the next line, this brings the watch up to its limit before the save is
        // tried again.
        addFence("Park", true);
        addFence("Club", true);
        map.getOnMapClickListener().onMapClick(SOHO);
        save(a, "School");
        // The server refuses the extra fence, so the screen stays open and the count stays 3.
        waitForMessage("This watch has the most geofences it can keep");
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(a.isFinishing());
        assertEquals(3, fences().size());
    }
}
