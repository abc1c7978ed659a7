/*
 * Robolectric tests drive the watch list screen, where the user switches the current watch or
 * unbinds one. Picking a row stores the watch's Id and SerialNumber in preferences and returns it
 * to the caller under the extra "DeviceMode", and the home tab then reloads its position.
 * Unbinding goes through a row menu and a confirm dialog, or for a non-admin straight to the
 * dialog; the hand-over item detours through ChangeMasterUserActivity first. Each test binds
 * watches before launching, waits for asynchronous loads with waitFor, and checks the server's
 * lists through post and postAs.
 */
package com.lanvitor.watch.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.google.gson.JsonElement;
import com.lanvitor.watch.App;
import com.lanvitor.watch.R;
import com.lanvitor.watch.model.DeviceListModel;
import com.lanvitor.watch.ui.fragment.HomeFragment;
import com.lanvitor.watch.ui.fragment.HomeFragmentTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import static com.lanvitor.watch.ui.activity.StartTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Switch the current watch and unbind one (after handing it over). */
public class DeviceListActivityTest extends DeviceAreaTest {

    /**
     * Launches the list and returns it only once the given number of watches is both in the
     * adapter and laid out as child views.
     */
    private DeviceListActivity open(int rows) {
        DeviceListActivity list = launch(DeviceListActivity.class, null);
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        // Both counts are checked because the adapter can hold items before the RecyclerView has
        // laid out rows, and row() reads laid-out children.
        waitFor(() -> rv.getAdapter().getItemCount() == rows && rv.getChildCount() == rows);
        return list;
    }

    /**
     * Returns the laid-out child at position i, which for a short list is also the adapter
     * position.
     */
    private static View row(DeviceListActivity list, int i) {
        return ((RecyclerView) list.findViewById(R.id.recyclerView)).getChildAt(i);
    }

    /** From the home tab, whose position label then reads the picked watch's position type. */
    @Test
    public void tappingAWatchMakesItCurrentAndReturnsIt() {
        // Anna binds two watches, so the list opens with two rows: Mia first, then "Grandpa
        // watch".
        signIn("anna@example.com", "secret1");
        useWatch(KID, "Dad");
        useWatch(GRANDPA, "Son");
        // The start's permission request is answered (the result of the picker would otherwise go to it).
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        MainActivity main = launch(MainActivity.class, null);
        // Waiting for the first watch's GPS fix here lets the later wait detect that the home tab
        // really reloaded for the picked watch.
        waitFor(() -> home(main).contains(main.getString(R.string.LocationVC_GPS) + "  1 School Lane"));
        click(main.findViewById(R.id.switch_device_btn));
        DeviceListActivity list = next(main, DeviceListActivity.class);
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        waitFor(() -> rv.getAdapter().getItemCount() == 2 && rv.getChildCount() == 2);
        String shown = texts(list);
        assertTrue(shown, shown.contains("Mia") && shown.contains("Grandpa watch"));

        // Tapping a row finishes the list at once with the picked watch as its result.
        row(list, 1).performClick();
        assertTrue(list.isFinishing());
        DeviceListModel.ItemsBean picked = (DeviceListModel.ItemsBean) shadowOf(list).getResultIntent().getSerializableExtra("DeviceMode");
        assertEquals("Grandpa watch", picked.NickName);
        // The picked watch is saved as current before the list closes, so the home tab can read it
        // when it resumes.
        assertEquals(picked.Id, sp().getInt("Id", -1));
        assertEquals(GRANDPA, sp().getString("SerialNumber", ""));
        // Hands the list's result back to the main screen, which reloads for the new watch: its
        // fix is a cell-tower (LBS) one, hence the different label.
        returnResult(main, list);
        waitFor(() -> home(main).contains("2 Garden Street"));
        assertTrue(home(main), home(main).contains(main.getString(R.string.LocationVC_LBS) + "  2 Garden Street"));
    }

    /**
     * All text under the home fragment's view, joined, so a label and an address can be matched in
     * one string.
     */
    private static String home(MainActivity main) {
        return texts(HomeFragmentTest.fragment(main, HomeFragment.class).getView());
    }

    @Test
    public void unbindingTheCurrentWatchAsksThenLeavesItAndMovesOn() {
        signIn("anna@example.com", "secret1");
        useWatch(KID, "Dad");
        useWatch(GRANDPA, "Son");
        DeviceListActivity list = open(2);
        // The admin's unbind control opens a menu first; its first item leads to the unbind
        // confirmation.
        row(list, 0).findViewById(R.id.unbind_ll).performClick();
        tapInLastDialog(R.id.dialog_item1);
        assertTrue(dialogText().contains(list.getString(R.string.DeviceListVC_UnbindTips)));
        // Cancelling closes the dialog and must leave both watches bound; the same steps are then
        // repeated and confirmed.
        confirm(DialogAction.NEGATIVE);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        row(list, 0).findViewById(R.id.unbind_ll).performClick();
        tapInLastDialog(R.id.dialog_item1);
        confirm(DialogAction.POSITIVE);
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        // The server agrees that only one watch is left, and the current watch has moved on to the
        // remaining one.
        assertEquals(1, post("Device/PersonDeviceList", "{}").getAsJsonArray("Items").size());
        assertEquals(GRANDPA, sp().getString("SerialNumber", ""));
        // No row was tapped, yet the result intent still carries the new current watch for the
        // caller.
        list.finish();
        DeviceListModel.ItemsBean now = (DeviceListModel.ItemsBean) shadowOf(list).getResultIntent().getSerializableExtra("DeviceMode");
        assertEquals(GRANDPA, now.SerialNumber);
    }

    /** A member leaves a shared watch without the admin's choices; the watch stays with its admin. */
    @Test
    public void leavingASharedWatchKeepsItForItsAdmin() {
        // Ben binds the watch first and so becomes its admin; Anna then joins it as "Mom" and
        // becomes a member once accept is called with Ben's token.
        String ben = other("ben@example.com", "Dad", KID).get("AccessToken").getAsString();
        signIn("anna@example.com", "secret1");
        useWatch(KID, "Mom");
        accept(ben);
        DeviceListActivity list = open(1);
        // As a member, Anna's unbind goes straight to the confirmation, with no menu to tap first.
        row(list, 0).findViewById(R.id.unbind_ll).performClick();
        assertTrue(dialogText().contains(list.getString(R.string.DeviceListVC_UnbindTips)));
        confirm(DialogAction.POSITIVE);
        waitFor(() -> texts(list).contains(list.getString(R.string.App_NoBinding)));
        assertEquals(0, post("Device/PersonDeviceList", "{}").getAsJsonArray("Items").size());
        // The default 0 makes the check fail if the key is simply missing; -1 is what the screen
        // writes when no watch is left.
        assertEquals(-1, sp().getInt("Id", 0));
        // Ben's own member list for device 1 still has one entry, so the watch stays bound to its
        // admin.
        assertEquals(1, postAs(ben, "AuthShare/ShareList", "{\"DeviceId\":1}").getAsJsonArray("Items").size());
    }

    /** The admin of both watches hands the one that is not current to a family member, then leaves it. */
    @Test
    public void handingOverAnotherWatchThenLeavingIt() {
        signIn("anna@example.com", "secret1");
        useWatch(KID, "Dad");
        useWatch(GRANDPA, "Son");
        // Ben binds both watches as "Mom", so he is a family member of each and can be chosen as
        // the new admin.
        String ben = other("ben@example.com", "Mom", KID, GRANDPA).get("AccessToken").getAsString();
        DeviceListActivity list = open(2);
        row(list, 1).findViewById(R.id.unbind_ll).performClick();
        // Row 1 is the watch that is not current; the menu's second item is the hand-over path.
        tapInLastDialog(R.id.dialog_item2);

        ChangeMasterUserActivity change = next(list, ChangeMasterUserActivity.class);
        RecyclerView rv = change.findViewById(R.id.recyclerView);
        waitFor(() -> rv.getChildCount() == 1);
        // The list of candidates shows only the other members, never the admin herself.
        assertTrue(texts(change).contains("Mom(ben@example.com)"));
        assertFalse(texts(change).contains("anna@example.com"));
        rv.getChildAt(0).performClick();
        confirm(DialogAction.NEGATIVE);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        rv.getChildAt(0).performClick();
        confirm(DialogAction.POSITIVE);
        waitFor(change::isFinishing);
        // Result code 1 tells the list that the hand-over went through, and the list answers it by
        // asking to unbind.
        assertEquals(1, shadowOf(change).getResultCode());

        returnResult(list, change);
        assertTrue(dialogText().contains(list.getString(R.string.DeviceListVC_UnbindTips)));
        confirm(DialogAction.POSITIVE);
        RecyclerView mine = list.findViewById(R.id.recyclerView);
        waitFor(() -> mine.getAdapter().getItemCount() == 1);
        // Maps each of Ben's watches by serial to IsShared: he remains a shared member of KID,
        // while GRANDPA is now his own, so it is not shared.
        Map<String, Boolean> bensShared = new HashMap<>();
        for (JsonElement w : postAs(ben, "Device/PersonDeviceList", "{}").getAsJsonArray("Items"))
            bensShared.put(w.getAsJsonObject().get("SerialNumber").getAsString(), w.getAsJsonObject().get("IsShared").getAsBoolean());
        assertEquals(Map.of(KID, true, GRANDPA, false), bensShared);
    }
}
