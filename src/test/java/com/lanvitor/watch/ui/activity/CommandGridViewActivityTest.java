/*
 * Tests the command grid and the older list. It checks that grid taps open each command's screen
 * with its value and that a shared user is stopped. It also covers an empty command list, one-tap
 * and video-guardianship commands, and calls from the top row. tap(grid, code) returns the intent
 * the tap started, or null when nothing started, which several tests assert. Calls are counted by
 * reading RongCallKit.getCalls() before and after the taps.
 */
package com.lanvitor.watch.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanvitor.watch.App;
import com.lanvitor.watch.R;
import com.lanvitor.watch.model.SOSModel;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import io.rong.callkit.RongCallKit;
import io.rong.imkit.RongIM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The command grid and its older list, one-tap commands, video guardianship and calls from the grid. */
public class CommandGridViewActivityTest extends CommandTest {
    @Before
    public void allowCalls() {
        // Grants audio, camera and storage permissions before each test so the call paths are not
        // stopped by a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The chat SDK is set up and connected with the parent's account before each test, so the
        // call and video tests have a signed-in user.
        RongIM.init(RuntimeEnvironment.getApplication(), "key", false);
        RongIM.connect("parent-rong", null);
    }

    @Test
    public void gridListsTheWatchCommandsAndOpensEachScreenWithItsValue() {
        CommandGridViewActivity grid = grid(ONLINE);
        String shown = texts(grid);
        assertTrue(shown, shown.contains("Video call") && shown.contains("SOS numbers") && shown.contains("Heart-rate alarm"));
        Intent sos = tap(grid, "0001");
        assertEquals(Command_SOSNumber_Activity.class.getName(), sos.getComponent().getClassName());
        assertEquals("SOS numbers", sos.getStringExtra("CmdName"));
        // Unchecked cast: the extra is read as the list the grid serialised.
        List<SOSModel> numbers = (List<SOSModel>) sos.getSerializableExtra("SOSModelList");
        assertEquals(3, numbers.size());
        assertEquals("112", numbers.get(0).Number);
        Intent language = tap(grid, "0124");
        assertEquals(Command_LanguageTimeZone_Activity.class.getName(), language.getComponent().getClassName());
        // The command's current value is passed on as CmdValue.
        assertEquals("de,+01:00", language.getStringExtra("CmdValue"));
        // A value changed elsewhere shows when the grid comes back to the front.
        post("Command/SendCommand", "{\"DeviceId\":" + SharedPref.getInstance(App.getContext()).getInt("Id", -1)
                + ",\"CmdCode\":\"0124\",\"Params\":\"en,+00:00\"}");
        // Pausing and resuming brings the grid back to the front, and the reload is asynchronous,
        // hence the polling.
        gridScreen.pause().resume();
        waitFor(() -> "en,+00:00".equals(tap(grid, "0124").getStringExtra("CmdValue")));
    }

    @Test
    public void sharedUserCannotOpenCommands() {
        grid(ONLINE);
        // The admin's token is kept so the test can act as both accounts by swapping the shared
        // token field.
        String admin = token;
        // A second account signs in and asks to join the watch.
        signIn("grandma@example.com", "secret2");
        JsonObject check = post("Device/CheckDevice", "{\"SerialNumber\":\"" + ONLINE + "\"}");
        post("Device/AddDeviceAndUserGroup", "{\"DeviceId\":" + check.get("DeviceId") + ",\"RelationName\":\"Grandma\"}");
        String shared = token;
        // As admin, the test approves the first pending request with TypeId 1.
        token = admin;
        int request = post("AuthShare/RequestList", "{}").getAsJsonArray("Items").get(0).getAsJsonObject().get("RequestId").getAsInt();
        post("AuthShare/Process", "{\"RequestId\":" + request + ",\"TypeId\":1}");
        token = shared;
        useWatch(ONLINE, "Grandma");
        CommandGridViewActivity grid = Robolectric.buildActivity(CommandGridViewActivity.class).setup().get();
        GridView commands = grid.findViewById(R.id.Command_GridView);
        waitFor(() -> commands.getAdapter().getCount() > 0);
        // A shared user's tap starts no screen and shows a toast instead.
        assertNull(tap(grid, "0003"));
        waitForToast(grid.getString(R.string.WearerVC_Tips_IsSharedChange));
    }

    @Test
    public void watchWithoutCommandsShowsNoData() {
        signIn("parent@example.com", "secret1");
        useWatch("860000000000033", "Mum");
        Robolectric.buildActivity(CommandGridViewActivity.class).setup();
        // This watch has no commands, so the grid shows the empty-data message.
        waitForMessage("No data");
    }

    @Test
    public void oneTapCommandOpensTheConfirmScreen() {
        // 0039 is a one-tap command, so the grid opens the confirm screen with its code and name.
        Intent intent = tap(grid(ONLINE), "0039");
        assertEquals(Command_SetTips_Activity.class.getName(), intent.getComponent().getClassName());
        assertEquals("0039", intent.getStringExtra("CmdCode"));
        assertEquals("Locate", intent.getStringExtra("CmdName"));
    }

    @Test
    public void videoGuardianshipSendsTheVideoAccountWithoutAScreen() {
        CommandGridViewActivity grid = grid(ONLINE);
        // The user's video-call account, as a device list with a ThirdVideo entry stores it (the stand-in's has none).
        SharedPref.getInstance(App.getContext()).putString("ThirdUserName", "parent-rong");
        // No screen opens; the command is sent at once with the stored video account as its value.
        assertNull(tap(grid, "9036"));
        waitForMessage("Command sent");
        assertEquals("parent-rong", value("9036"));
    }

    @Test
    public void topRowCallsTheWatchByVideoOrVoice() {
        CommandGridViewActivity grid = grid(ONLINE);
        GridView top = grid.findViewById(R.id.Photo_GridView);
        int calls = RongCallKit.getCalls().size();
        // Top-row positions 1 and 2 start a video call and then a voice call to the watch's
        // account.
        top.performItemClick(null, 1, 1);
        top.performItemClick(null, 2, 2);
        // The asserts index from the count taken before the taps, so calls made earlier in the run
        // do not matter.
        waitFor(() -> RongCallKit.getCalls().size() == calls + 2);
        assertEquals("rong-watch-11", RongCallKit.getCalls().get(calls).targetId);
        assertEquals(RongCallKit.CallMediaType.CALL_MEDIA_TYPE_VIDEO, RongCallKit.getCalls().get(calls).mediaType);
        assertEquals(RongCallKit.CallMediaType.CALL_MEDIA_TYPE_AUDIO, RongCallKit.getCalls().get(calls + 1).mediaType);
    }

    @Test
    public void watchThatMustBeWokenIsNotCalledWhileOffline() {
        CommandGridViewActivity grid = grid(OFFLINE);
        int calls = RongCallKit.getCalls().size();
        ((GridView) grid.findViewById(R.id.Photo_GridView)).performItemClick(null, 0, 0);
        waitForMessage("The watch is offline: the command is queued");
        assertEquals(calls, RongCallKit.getCalls().size());
    }

    @Test
    public void olderListShowsTheTopRowAndServerCommandsAndOpensTheirScreens() {
        signIn("parent@example.com", "secret1");
        useWatch(ONLINE, "Mum");
        CommandListActivity list = Robolectric.buildActivity(CommandListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Three fixed top-row entries plus 18 commands from the server.
        waitFor(() -> rows.getAdapter().getItemCount() == 3 + 18);
        // Measuring and laying out the RecyclerView binds its holders; without this,
        // findViewHolderForAdapterPosition would return null.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 4000);
        String shown = texts(rows);
        assertTrue(shown, shown.contains("Album") && shown.contains("Upload interval"));
        // Position 3 is the first server command after the top row, the SOS numbers.
        rows.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(Command_SOSNumber_Activity.class.getName(), intent.getComponent().getClassName());
        assertEquals(3, ((List<?>) intent.getSerializableExtra("SOSModelList")).size());
    }
}
