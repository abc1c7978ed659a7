/*
 * Drives HomeChatActivity through Robolectric against a server seeded by watchData(), then checks
 * both the adapter and what the server holds through post(). Each test signs in, makes one watch
 * current and opens the screen with the extras a chat list or a chat push passes. open() waits for
 * the first load, which arrives asynchronously. Touches, menu clicks, row clicks and a push are
 * then fed in, and each result is polled with waitFor because the replies come back off the test
 * thread. The static helpers open and row are also used by HomeChatExpressionActivityTest.
 */
package com.lanvitor.watch.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanvitor.watch.App;
import com.lanvitor.watch.R;
import com.lanvitor.watch.StandInTest;
import com.lanvitor.watch.receiver.PushMessageReceiver;

import cn.jpush.android.api.NotificationMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Voice chat (also a chat push while it is open, and older pages) and delete / clear, on HomeChatActivity. */
public class HomeChatActivityTest extends StandInTest {
    /**
     * Two separate watches keep the voice and delete tests apart from the paging test, so neither
     * sees the other's chat.
     */
    static final String IMEI = "860000000000035", CHATTY = "860000000000036";

    /** IMEI holds a voice and a text message; CHATTY holds twelve texts, more than a page of ten. */
    @Override
    protected String watchData() {
        // Builds twelve text entries, Message 1 to Message 12, with Created minutes 01 to 12, so
        // ordering by time matches ordering by number.
        StringBuilder chatty = new StringBuilder();
        for (int i = 1; i <= 12; i++) {
            // Every entry except the first gets a leading comma, which keeps the JSON array valid;
            // %02d pads the minute, so i = 7 gives 10:07:00.
            chatty.append(i == 1 ? "" : ",").append(String.format("{\"Type\":2,\"Created\":\"2024-05-01 10:%02d:00\",\"Content\":\"Message %d\"}", i, i));
        }
        // The IMEI chat is one Type 1 voice entry with Long 4, which the screen shows as a 4 s
        // voice message, followed by one Type 2 text.
        return "{\"Watches\":{\"" + IMEI + "\":{\"Device\":{\"Name\":\"Tom\"},\"Chat\":["
                + "{\"Type\":1,\"Created\":\"2024-05-01 10:00:00\",\"Long\":4,\"Base64\":\"IyFBTVIK\"},"
                + "{\"Type\":2,\"Created\":\"2024-05-01 10:01:00\",\"Content\":\"Hello from the watch\"}]},"
                + "\"" + CHATTY + "\":{\"Device\":{\"Name\":\"Ann\"},\"Chat\":[" + chatty + "]}}}";
    }

    /** As ChatFragment starts it. */
    static Intent fromChatList(String imei) {
        return new Intent(App.getContext(), HomeChatActivity.class).putExtra("HomeChatActivity", 2).putExtra("imeil", imei);
    }

    /** The chat the stand-in holds for the watch, oldest first. */
    JsonArray chatOnServer() {
        // A pageCount of 50 exceeds every history these tests build, so one call returns the whole
        // chat; it always queries IMEI and never CHATTY.
        return post("Files/VoiceFileListByTime", "{\"Imei\":\"" + IMEI + "\",\"pageCount\":50}").getAsJsonArray("Items");
    }

    /** Starts the screen and waits until it lists count messages. */
    static <A extends BaseChatActivity<?>> A open(Class<A> c, Intent intent, int count) {
        // setup() takes the activity to resumed and visible, but the chat loads after that, so the
        // list can still be empty here.
        A a = Robolectric.buildActivity(c, intent).setup().get();
        // Polls until the adapter holds exactly count items, which marks the first load as
        // finished.
        waitFor(() -> a.adapter.getData().size() == count);
        return a;
    }

    /**
     * Returns the row view at an adapter position, or throws NullPointerException if no view
     * holder is bound there.
     */
    static View row(Activity a, int position) {
        RecyclerView rv = a.findViewById(R.id.chat_rv);
        // Forcing measure and layout makes the RecyclerView bind rows within a 1000 by 5000 area,
        // so a view holder exists before it is looked up.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 5000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Holds the record button for ms milliseconds; the recorder "writes" audio in between. */
    static void hold(Activity a, long ms, byte[] audio) throws IOException {
        // Sends a press, writes the audio into the cache file named VOICE_FILE, then sends a
        // release. The hold length exists only in the event times, down and down + ms, so no real
        // time passes.
        View button = a.findViewById(R.id.chat_record_btn);
        long down = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The file is written between press and release, so it is in place when the release is
        // handled; try-with-resources closes it before the release is sent.
        try (FileOutputStream out = new FileOutputStream(new File(a.getCacheDir(), BaseChatActivity.VOICE_FILE))) {
            out.write(audio);
        }
        button.dispatchTouchEvent(MotionEvent.obtain(down, down + ms, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    static void edit(Activity a) {
        // Menu.FIRST + 2 is the item id the screen gives its edit action; clicking it shows the
        // edit bar.
        shadowOf(a).clickMenuItem(Menu.FIRST + 2);
    }

    @Test
    public void voiceChatListsRecordsSendsAndMarksPlayedAsRead() throws Exception {
        signIn("13800000351", "secret");
        useWatch(IMEI, "Dad");
        HomeChatActivity a = open(HomeChatActivity.class, fromChatList(IMEI), 2);
        // The Long of 4 seeded in watchData appears as a 4 s voice message.
        assertTrue(texts(a).contains("Voice message, 4 s\n"));
        assertTrue(texts(a).contains("Hello from the watch\n"));

        // A 400 ms hold is too short: the screen toasts chat_record_short and uploads nothing, so
        // the server still holds two messages.
        hold(a, 400, new byte[]{1, 2, 3});
        assertEquals(a.getString(R.string.chat_record_short), ShadowToast.getTextOfLatestToast());
        assertEquals(2, chatOnServer().size());

        byte[] voice = "#!AMR\nvoice".getBytes();
        // A 2000 ms hold is long enough, and the upload becomes a third list item once the screen
        // reloads.
        hold(a, 2000, voice);
        waitFor(() -> a.adapter.getData().size() == 3);
        // The upload lands at server index 2, after the two seeded items, with SourceType 2 and a
        // Long of 2: 2000 ms gives 2 seconds.
        JsonObject sent = chatOnServer().get(2).getAsJsonObject();
        assertEquals(2, sent.get("SourceType").getAsInt());
        assertEquals(2, sent.get("Long").getAsInt());
        // Downloads the stored file and compares it byte for byte, showing the cache file went up
        // unchanged.
        try (InputStream in = new URL(sent.get("FileUrl").getAsString()).openStream()) {
            assertArrayEquals(voice, in.readAllBytes());
        }
        assertTrue(texts(row(a, 2)).contains("Voice message, 2 s"));
        // A visible chat_right_iv marks the row as the phone's own message.
        assertEquals(View.VISIBLE, row(a, 2).findViewById(R.id.chat_right_iv).getVisibility());

        // Row 0 is the seeded watch voice message, which starts unread.
        assertEquals(View.VISIBLE, row(a, 0).findViewById(R.id.chat_unread_tv).getVisibility());
        // Tapping the row plays it. The test waits first for IsRead on the server, then for IsRead
        // in the adapter, before checking that the unread dot is gone.
        row(a, 0).performClick();
        waitFor(() -> chatOnServer().get(0).getAsJsonObject().get("IsRead").getAsBoolean());
        waitFor(() -> a.adapter.getData().get(0).IsRead);
        assertEquals(View.GONE, row(a, 0).findViewById(R.id.chat_unread_tv).getVisibility());
    }

    @Test
    public void deletesSelectedMessagesAndClearsTheHistory() {
        signIn("13800000361", "secret");
        useWatch(IMEI, "Dad");
        // as a chat push starts it
        Intent intent = new Intent(App.getContext(), HomeChatActivity.class).putExtra("jump_intent", true)
                .putExtra("jump_DeviceID", 1).putExtra("jump_imei", IMEI);
        // Opened with push extras instead of the chat list's extras: jump_DeviceID 1 and jump_imei
        // name the watch.
        HomeChatActivity a = open(HomeChatActivity.class, intent, 2);
        edit(a);
        assertEquals(View.VISIBLE, a.findViewById(R.id.chat_edit_ll).getVisibility());

        // Delete with nothing selected only toasts chat_select_tips, and the server keeps both
        // messages.
        a.findViewById(R.id.chat_delete_btn).performClick();
        assertEquals(a.getString(R.string.chat_select_tips), ShadowToast.getTextOfLatestToast());
        assertEquals(2, chatOnServer().size());

        // Selects row 0, the voice message, so the text is the only message left after the delete.
        row(a, 0).performClick();
        a.findViewById(R.id.chat_delete_btn).performClick();
        waitFor(() -> a.adapter.getData().size() == 1);
        assertEquals(1, chatOnServer().size());
        assertEquals("Hello from the watch", chatOnServer().get(0).getAsJsonObject().get("Content").getAsString());
        // A finished delete also leaves edit mode, hiding the bar.
        assertEquals(View.GONE, a.findViewById(R.id.chat_edit_ll).getVisibility());

        edit(a);
        a.findViewById(R.id.chat_clear_btn).performClick();
        // Clear asks first. The latest dialog is that MaterialDialog, and its text must be
        // chat_clear_tips.
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.chat_clear_tips), confirm.getContentView().getText().toString());
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        // Waits until both the local list and the server history are empty.
        waitFor(() -> a.adapter.getData().isEmpty() && chatOnServer().size() == 0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.chat_empty_tv).getVisibility());
        assertFalse(texts(a).contains("Hello from the watch"));
    }

    @Test
    public void chatPushWhileTheChatIsOpenReloadsItWithoutADialog() {
        signIn("13800000352", "secret");
        useWatch(IMEI, "Dad");
        HomeChatActivity a = open(HomeChatActivity.class, fromChatList(IMEI), 2);
        // The new text goes straight onto the server, as from another phone, so only a reload can
        // bring it into the open screen.
        post("Files/ChatTextUpload", "{\"SerialNumber\":\"" + IMEI + "\",\"Content\":\"Sent from my other phone\"}");
        NotificationMessage push = new NotificationMessage();
        push.notificationContent = "New chat message";
        // The extras hold DataType "2" with the watch's DeviceID and IMEI, all as strings.
        push.notificationExtras = "{\"DataType\":\"2\",\"DeviceID\":\"1\",\"IMEI\":\"" + IMEI + "\"}";
        // The activity is passed as the receiver's Context. With the chat for that IMEI open, the
        // list is reloaded and no app dialog is raised, as the null getDialog() check confirms.
        new PushMessageReceiver().onNotifyMessageArrived(a, push);
        waitFor(() -> a.adapter.getData().size() == 3);
        assertEquals("Sent from my other phone", a.adapter.getData().get(2).Content);
        assertNull(App.getInstance().getDialog());
    }

    @Test
    public void pullingDownLoadsOlderPagesUntilNoneAreLeft() {
        signIn("13800000353", "secret");
        useWatch(CHATTY, "Dad");
        // The first load shows only the newest page of ten, Message 3 to Message 12.
        HomeChatActivity a = open(HomeChatActivity.class, fromChatList(CHATTY), 10);
        assertEquals("Message 3", a.adapter.getData().get(0).Content);
        // onRefresh is the pull-down callback; it fetches the older page and puts Message 1 and
        // Message 2 at the top, making 12 in all.
        a.onRefresh();
        waitFor(() -> a.adapter.getData().size() == 12);
        assertEquals("Message 1", a.adapter.getData().get(0).Content);
        assertEquals("Message 12", a.adapter.getData().get(11).Content);
        // No older messages remain, so another pull shows chat_no_more and the list stays at 12.
        a.onRefresh();
        waitForMessage(a.getString(R.string.chat_no_more));
        assertEquals(12, a.adapter.getData().size());
    }
}
