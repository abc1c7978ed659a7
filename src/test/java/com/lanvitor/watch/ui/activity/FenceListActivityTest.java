/*
 * Robolectric tests drive the geofence list opened from the tracking menu, against fences added on
 * the server with addFence. A row shows the fence's name and address and an on/off switch that
 * updates the fence's InUse flag; a long press deletes the fence after an AlertDialog. The add
 * action and a row tap both start AddFenceGoogleActivity for REQUEST_FENCE, a new fence without
 * EXTRA_FENCE and an edited one with it. After a RESULT_OK the list reloads from the server. State
 * is checked through fence(i) and fences(), which read the server's list in the order the fences
 * were added.
 */
package com.lanvitor.watch.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.watch.R;
import com.lanvitor.watch.model.GeoFenceModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FenceListActivityTest extends MapScreenTest {

    /** Opens the list from the tracking menu once it shows this many rows. */
    private FenceListActivity open(int rows) {
        // setup() takes the activity through create, start and resume, so its first load is
        // already under way.
        FenceListActivity a = Robolectric.buildActivity(FenceListActivity.class, fromTrackingMenu(R.id.fence_ll, FenceListActivity.class)).setup().get();
        // Waits for laid-out rows, since the switches are read from child views.
        waitFor(() -> list(a).getChildCount() == rows);
        return a;
    }

    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.fence_rv);
    }

    private static Switch rowSwitch(Activity a, int row) {
        return list(a).getChildAt(row).findViewById(R.id.GeoFenceSwitch);
    }

    @Test
    public void listsTheFencesAndSwitchesOneOff() {
        signInWithWatch();
        addFence("School", true);
        addFence("Home", false);
        FenceListActivity a = open(2);
        String shown = texts(a);
        // A row shows the fence name above its address.
        assertTrue(shown, shown.contains("School\nTrafalgar Square, London") && shown.contains("Home"));
        assertTrue(rowSwitch(a, 0).isChecked());
        assertFalse(rowSwitch(a, 1).isChecked());
        // Switching the first row off must change only that fence on the server.
        rowSwitch(a, 0).performClick();
        waitFor(() -> !fence(0).get("InUse").getAsBoolean());
        assertFalse(fence(1).get("InUse").getAsBoolean());
    }

    @Test
    public void deletesAfterConfirmationWithoutSwitchingTheRowsThatMoveUp() {
        signInWithWatch();
        addFence("School", true);
        addFence("Home", false);
        addFence("Park", true);
        FenceListActivity a = open(3);
        // The long press opens the confirmation; cancelling must keep all three fences.
        list(a).getChildAt(0).performLongClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(3, fences().size());
        list(a).getChildAt(0).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForMessage(a.getString(R.string.SafetyAreaVC_DeleteSuccess));
        waitFor(() -> list(a).getChildCount() == 2);
        // The reused rows now show Home (off) and Park (on): re-binding them must not switch anything.
        assertFalse(rowSwitch(a, 0).isChecked());
        assertTrue(rowSwitch(a, 1).isChecked());
        // After the delete, row 1 is Park, which is fence 1 on the server; switching it off must
        // leave Home untouched.
        rowSwitch(a, 1).performClick();
        waitFor(() -> !fence(1).get("InUse").getAsBoolean());
        assertEquals("Home", fence(0).get("FenceName").getAsString());
        assertFalse(fence(0).get("InUse").getAsBoolean());
        // The success message comes in a dialog, whose text is read here after the list has
        // settled.
        assertTrue(dialogText(), dialogText().contains(a.getString(R.string.SafetyAreaVC_DeleteSuccess)));
    }

    @Test
    public void opensTheEditorToAddOrEditAndReloadsAfterASave() {
        signInWithWatch();
        addFence("School", true);
        FenceListActivity a = open(1);
        ShadowActivity shadow = shadowOf(a);
        // Menu.FIRST + 2 is the add action; it starts the editor for a result with no fence
        // attached, which means a new fence.
        shadow.clickMenuItem(Menu.FIRST + 2);
        ShadowActivity.IntentForResult add = shadow.getNextStartedActivityForResult();
        assertEquals(FenceListActivity.REQUEST_FENCE, add.requestCode);
        assertEquals(AddFenceGoogleActivity.class.getName(), add.intent.getComponent().getClassName());
        assertNull(add.intent.getSerializableExtra(AddFenceGoogleActivity.EXTRA_FENCE));
        // A row tap starts the editor with that row's fence as EXTRA_FENCE.
        list(a).getChildAt(0).performClick();
        ShadowActivity.IntentForResult edit = shadow.getNextStartedActivityForResult();
        assertEquals("School", ((GeoFenceModel) edit.intent.getSerializableExtra(AddFenceGoogleActivity.EXTRA_FENCE)).FenceName);
        // A fence added on the server only shows if the list reloads after the editor reports
        // RESULT_OK.
        addFence("Home", false);
        shadow.receiveResult(add.intent, Activity.RESULT_OK, new Intent());
        waitFor(() -> list(a).getChildCount() == 2);
    }
}
