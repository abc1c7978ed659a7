package com.lanvitor.watch.receiver;

import static com.lanvitor.watch.ui.activity.StartTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.widget.RadioButton;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.lanvitor.watch.App;
import com.lanvitor.watch.R;
import com.lanvitor.watch.StandInTest;
import com.lanvitor.watch.ui.activity.HomeChatActivity;
import com.lanvitor.watch.ui.activity.LoginActivity;
import com.lanvitor.watch.ui.activity.MainActivity;
import com.lanvitor.watch.ui.activity.StartTest;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;
import io.rong.imkit.RongIM;

/** Push registration and alias, a push arriving while the app is open, a tapped push and the forced logout push. */
public class PushMessageReceiverTest extends StandInTest {
    private static final String IMEI = "358000000000051";

    @Override
    protected String watchData() {
        return "{\"Watches\":{\"" + IMEI + "\":{\"Device\":{\"Name\":\"Kid\"}}}}";
    }

    /** Starts the app with a saved account and its watch, as a user who signed in before. */
    private MainActivity start() throws Exception {
        // Marks the app as started before, so StartTest.start() opens the main screen instead of
        // the guide; the cast below relies on that.
        SharedPref.getInstance(App.getContext()).putBoolean("FirstApp", false);
        signIn("dad@example.com", "secret1");
        useWatch(IMEI, "Dad");
        return (MainActivity) StartTest.start();
    }

    /**
     * Builds the message both receiver callbacks take; content becomes the dialog text and extras
     * is the JSON the receiver reads DataType, DeviceID, IMEI and Voice from.
     */
    private static NotificationMessage push(String content, String extras) {
        NotificationMessage m = new NotificationMessage();
        m.notificationId = 7;
        m.notificationContent = content;
        m.notificationExtras = extras;
        return m;
    }

    /**
     * Each arrival goes through a new receiver object, as the platform would deliver it.
     */
    private static void arrives(String content, String extras) {
        new PushMessageReceiver().onNotifyMessageArrived(App.getContext(), push(content, extras));
    }

    /**
     * The cast fails with ClassCastException if the latest dialog is not a MaterialDialog, which
     * makes that a check too.
     */
    private static MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void pushFollowsTheSignedInUser() throws Exception {
        start();
        SharedPref sp = SharedPref.getInstance(App.getContext());
        // The registration id is saved after start() returns, so the test runs the main looper
        // until it shows up, for at most 20 seconds.
        waitFor(() -> !sp.getString("JPUSH_REGISTRATION_ID", "").isEmpty());
        assertEquals(JPushInterface.getRegistrationID(App.getContext()), sp.getString("JPUSH_REGISTRATION_ID", ""));
        // The alias is "U" followed by the UserId that signIn saved.
        assertEquals("U" + sp.getInt("UserId", 0), JPushInterface.prefs(App.getContext()).getString("alias", null));
        assertFalse(JPushInterface.isPushStopped(App.getContext()));
    }

    /** A push with the default voice rings; a new push replaces the dialog of the last; Confirm opens the requests list or the alarm list by DataType. */
    @Test
    public void pushDialogOpensItsList() throws Exception {
        MainActivity main = start();
        BottomNavigationViewEx bar = main.findViewById(R.id.bottom_bar);
        // Robolectric's player can only load a data source it has media info for; this gives the
        // default notification sound a 500 ms clip, so the player can reach STARTED.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(App.getContext(), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)),
                new ShadowMediaPlayer.MediaInfo(500, 0));
        ((AudioManager) App.getContext().getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_NOTIFICATION, 5, 0);
        // Collects every player the app creates; the only sound a push with Voice "Default" plays
        // is the first one.
        List<MediaPlayer> sounds = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(player));
        arrives("Lily pressed SOS", "{\"DataType\":\"1\",\"DeviceID\":\"1\",\"Voice\":\"Default\"}");
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(sounds.get(0)).getState());
        Dialog first = dialog();
        // A second push while the first dialog is up must close that dialog and show a dialog of
        // its own.
        arrives("Mary asks to follow Lily", "{\"DataType\":\"3\",\"DeviceID\":\"1\"}");
        assertFalse(first.isShowing());
        assertTrue(dialogText().contains("Mary asks to follow Lily"));
        click(dialog().getActionButton(DialogAction.POSITIVE));
        // Confirming a DataType 3 push restarts MainActivity with jump 2, while the running main
        // screen switches to the message tab with its notification page checked.
        Intent jump = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), jump.getComponent().getClassName());
        assertEquals(2, jump.getIntExtra("jump", -1));
        assertEquals(R.id.menu_message, bar.getSelectedItemId());
        assertTrue(((RadioButton) main.findViewById(R.id.notification_radio_btn)).isChecked());

        // The same confirm step with a DataType 1 push must check the message page instead, so the
        // page depends only on DataType.
        arrives("Lily pressed SOS", "{\"DataType\":\"1\",\"DeviceID\":\"1\",\"IMEI\":\"" + IMEI + "\"}");
        click(dialog().getActionButton(DialogAction.POSITIVE));
        assertTrue(((RadioButton) main.findViewById(R.id.message_radio_btn)).isChecked());
    }

    @Test
    public void tappedVoicePushOpensTheChat() throws Exception {
        MainActivity main = start();
        // Drops the starts made while the main screen opened, so the next started activity is the
        // one the tapped push starts.
        shadowOf(main).clearNextStartedActivities();
        new PushMessageReceiver().onNotifyMessageOpened(App.getContext(),
                push("New voice message", "{\"DataType\":\"2\",\"DeviceID\":\"1\",\"IMEI\":\"" + IMEI + "\"}"));
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(HomeChatActivity.class.getName(), chat.getComponent().getClassName());
        // The DeviceID "1" from the extras arrives as the int extra 1, and the IMEI passes through
        // unchanged.
        assertEquals(1, chat.getIntExtra("jump_DeviceID", -1));
        assertEquals(IMEI, chat.getStringExtra("jump_imei"));
    }

    /** A voice push with an empty DeviceID still opens its watch's chat, from the dialog and from the shade. */
    @Test
    public void voicePushWithoutDeviceIdOpensTheChat() throws Exception {
        MainActivity main = start();
        shadowOf(main).clearNextStartedActivities();
        // The empty DeviceID leaves the IMEI as the only way to find the watch, both from the
        // dialog's Confirm and from a tap in the shade.
        String extras = "{\"DataType\":\"2\",\"DeviceID\":\"\",\"IMEI\":\"" + IMEI + "\"}";
        arrives("New voice message", extras);
        click(dialog().getActionButton(DialogAction.POSITIVE));
        assertEquals(IMEI, shadowOf(main).getNextStartedActivity().getStringExtra("jump_imei"));
        new PushMessageReceiver().onNotifyMessageOpened(App.getContext(), push("New voice message", extras));
        assertEquals(IMEI, shadowOf(main).getNextStartedActivity().getStringExtra("jump_imei"));
    }

    /** When the default sound cannot be loaded, its player is not started (the platform reports an error) but released. */
    @Test
    public void defaultSoundThatCannotLoadIsNotStarted() {
        // Loading the default sound throws this IOException, so the player never gets prepared.
        ShadowMediaPlayer.addException(DataSource.toDataSource(App.getContext(), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)),
                new IOException("no sound"));
        ((AudioManager) App.getContext().getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_NOTIFICATION, 5, 0);
        List<ShadowMediaPlayer> sounds = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            // With EMULATE, a call made in the wrong state acts as on a device instead of being
            // ignored, so a start after the failed load cannot go unseen; END here means the
            // player was released.
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
            sounds.add(shadow);
        });
        arrives("Lily pressed SOS", "{\"DataType\":\"1\",\"DeviceID\":\"1\",\"Voice\":\"Default\"}");
        assertEquals(ShadowMediaPlayer.State.END, sounds.get(0).getState());
    }

    /** The logout push cannot be dismissed; Confirm ends the session, the call service and push, and opens the login. */
    @Test
    public void logoutPushSignsOut() throws Exception {
        MainActivity main = start();
        shadowOf(main).clearNextStartedActivities();
        arrives("Your account signed in on another phone", "{\"DataType\":\"99\"}");
        // The logout dialog must not close on back or outside taps; only Confirm leads on.
        assertFalse(shadowOf(dialog()).isCancelable());
        click(dialog().getActionButton(DialogAction.POSITIVE));
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // CLEAR_TASK means the login screen replaces the whole back stack rather than opening
        // above the main screen.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // Confirm must clear the saved token, sign out of the video-call service, stop push and
        // remove the alias that the first test checked.
        assertEquals("", SharedPref.getInstance(App.getContext()).getString("Access_Token", ""));
        assertNull(RongIM.getInstance().getCurrentUserId());
        assertTrue(JPushInterface.isPushStopped(App.getContext()));
        assertNull(JPushInterface.prefs(App.getContext()).getString("alias", null));
    }
}
