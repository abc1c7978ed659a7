/*
 * Exercises the My tab of MainActivity and the screens it opens, each built with Robolectric on a
 * server seeded with an app version record. Each test checks which activity an action starts, what
 * the screen shows, and what the server and SharedPref hold afterwards. Most tests sign in, open a
 * screen, drive it by clicks, then poll with waitFor or waitForMessage, because replies arrive
 * asynchronously. find() walks view trees to reach pickers and switches inside dialogs and rows.
 * my() limits lookups to the My tab, because the home tab reuses the same ids.
 */
package com.lanvitor.watch.ui.activity;

import static com.lanvitor.watch.ui.activity.StartTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.allen.library.SuperTextView;
import com.google.gson.JsonObject;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.lanvitor.watch.App;
import com.lanvitor.watch.R;
import com.lanvitor.watch.StandInTest;
import com.lanvitor.watch.event.ModifyHeadEvent;
import com.lanvitor.watch.ui.fragment.MyFragment;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.event.BusProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import io.rong.imkit.activity.RongWebviewActivity;

/** The My tab and what it opens: change password, switch user, cancel account, notifications,
 *  map type, about; and the version check of the main screen. */
public class MySettingsTest extends StandInTest {
    /**
     * The preferences the screens read and write; the tests read MapType, LoginName, Access_Token
     * and UserId from it.
     */
    private final SharedPref sp = SharedPref.getInstance(App.getContext());

    @Override
    protected String watchData() {
        // Holds only an app record. Its VersionNo of 2.0.0 makes the version check offer an update
        // until a test sets the installed versionName to 2.0.0.
        return "{\"App\":{\"VersionNo\":\"2.0.0\",\"DownloadUrl\":\"https://www.watch-service.example/app.apk\"}}";
    }

    private static String str(int id) {
        return App.getContext().getString(id);
    }

    private static String shown() {
        // Strips the two symbol characters in the character class and trims, so assertions compare
        // only the message text.
        return dialogText().replaceAll("[\u2714\u2716]", "").trim();
    }

    private int loginState(String account, String password) {
        // Tries a login on the server and returns its State. These tests expect 0 while a password
        // works and 1 once the account is cancelled.
        return post("User/Login", "{\"Name\":\"" + account + "\",\"Pass\":\"" + password + "\"}").get("State").getAsInt();
    }

    /** Logs in from the launcher, as on a start with a saved account, and shows the My tab. */
    private MainActivity myTab() throws Exception {
        // Marks the app as already started and signs in, so start() takes the saved-account path
        // and reaches MainActivity, which is cast without a check.
        StartTest.notFirstStart();
        signIn("mum@example.com", "secret1");
        MainActivity main = (MainActivity) StartTest.start();
        ((BottomNavigationViewEx) main.findViewById(R.id.bottom_bar)).setSelectedItemId(R.id.menu_my);
        return main;
    }

    /** A view of the My tab (the home tab has views with the same ids). */
    private static <V extends View> V my(MainActivity main, int id) {
        // Looks the id up only in MyFragment's view; if no MyFragment exists, the test fails with
        // AssertionError.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) return f.getView().findViewById(id);
        }
        throw new AssertionError("no My tab");
    }

    private static String started(Activity from) {
        // Consumes the next started Intent, so repeated calls see successive starts; throws
        // NullPointerException if nothing was started.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    private static CompoundButton switchOf(Activity a, int id) {
        // Takes the first CompoundButton found anywhere inside the row's view group.
        return find((ViewGroup) a.findViewById(id), CompoundButton.class);
    }

    private static <V extends View> V find(ViewGroup group, Class<V> type) {
        // Depth first in child order: each child is tested before its own children, the first
        // match wins, and null means nothing matched.
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (type.isInstance(v)) return type.cast(v);
            V inner = v instanceof ViewGroup ? find((ViewGroup) v, type) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    /** Taps Confirm on the MaterialDialog the screen shows last. */
    private static void confirm() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    @Test
    public void myTabShowsTheUserAndOpensItsScreens() throws Exception {
        MainActivity main = myTab();
        // The name row shows the signed-in account, and the map row starts on the Google Maps
        // choice.
        assertEquals("mum@example.com", ((TextView) my(main, R.id.name_tv)).getText().toString());
        assertEquals(str(R.string.DeviceLocationVC_GoogleMaps), ((SuperTextView) my(main, R.id.switch_map_stv)).getRightString());
        int[] rows = {R.id.header_img, R.id.change_pwd_stv, R.id.notification_stv, R.id.about_stv};
        Class<?>[] screens = {PersonalInfoActivity.class, ChangePasswordActivity.class, NotifyCenterActivity.class, AboutActivity.class};
        // Clears earlier starts so that each started() call reads the start caused by the click
        // just made.
        shadowOf(main).clearNextStartedActivities();
        for (int i = 0; i < rows.length; i++) {
            click(my(main, rows[i]));
            assertEquals(screens[i].getName(), started(main));
        }
    }

    private static androidx.appcompat.app.AlertDialog updateDialog() {
        // Returns the first androidx AlertDialog among all dialogs shown so far, or null if there
        // is none.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof androidx.appcompat.app.AlertDialog) return (androidx.appcompat.app.AlertDialog) d;
        }
        return null;
    }

    @Test
    public void newVersionOffersTheDownload() throws Exception {
        MainActivity main = myTab();
        // The offer comes from the version check that runs when MainActivity launches, so it is
        // awaited rather than expected at once.
        waitFor(() -> updateDialog() != null);
        assertTrue(texts(updateDialog().getWindow().getDecorView()).contains(str(R.string.MyInfoVC_NewVersion)));
        shadowOf(main).clearNextStartedActivities();
        click(updateDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://www.watch-service.example/app.apk", download.getDataString());

        // The My tab's row checks again: the newer version is offered again; once the app has it, the row says so.
        click(my(main, R.id.update_stv));
        // offers() counts every androidx AlertDialog shown so far, so 2 means the row's check
        // offered the update a second time.
        waitFor(() -> offers() == 2);
        // Makes the installed versionName equal to the server's VersionNo. The next check finds
        // nothing newer, shows MyInfoVC_LatestVersion and opens no third offer.
        shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName()).versionName = "2.0.0";
        click(my(main, R.id.update_stv));
        waitForMessage(str(R.string.MyInfoVC_LatestVersion));
        assertEquals(2, offers());
    }

    private static long offers() {
        // Counts all androidx AlertDialogs shown during the test, dismissed ones included.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof androidx.appcompat.app.AlertDialog).count();
    }

    @Test
    public void chooseTheMapType() throws Exception {
        MainActivity main = myTab();
        SuperTextView row = my(main, R.id.switch_map_stv);
        click(row);
        // The map picker is a platform AlertDialog holding a NumberPicker; value 1 is the Google
        // Maps entry the row showed.
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        NumberPicker wheel = find((ViewGroup) picker.getWindow().getDecorView(), NumberPicker.class);
        assertEquals(1, wheel.getValue());
        // Choosing 0 and confirming stores MapType 0, and the row then names the other map type.
        wheel.setValue(0);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(0, sp.getInt("MapType", -1));
        assertEquals(str(R.string.DeviceLocationVC_IosAMaps), row.getRightString());
    }

    /** The My tab's view made anew lists each map once; once the tab is gone, a new head no longer reaches it. */
    @Test
    public void myTabOutlivesItsView() {
        signIn("mum@example.com", "secret1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof MyFragment) tab = f;
        // Detaching and then attaching destroys and rebuilds the tab's view while the fragment
        // itself stays alive.
        main.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        click(my(main, R.id.switch_map_stv));
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // A max value of 1 means two entries, so rebuilding the view did not add the maps a second
        // time.
        assertEquals(1, find((ViewGroup) picker.getWindow().getDecorView(), NumberPicker.class).getMaxValue());

        // The head event is posted after the tab is removed; the test passes as long as the post
        // does not throw.
        main.getSupportFragmentManager().beginTransaction().remove(tab).commitNow();
        BusProvider.getBus().post(new ModifyHeadEvent());
    }

    @Test
    public void changePassword() {
        signIn("dad@example.com", "secret1");
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        EditText old = screen.findViewById(R.id.old_pwd_edt), fresh = screen.findViewById(R.id.new_pwd_edt), again = screen.findViewById(R.id.confirm_pwd_edt);
        View change = screen.findViewById(R.id.change_pwd_sbt);

        // The new and confirm fields differ, so the error shows at once, with no wait for a
        // request.
        old.setText("secret1");
        fresh.setText("newpass1");
        again.setText("newpass2");
        click(change);
        assertEquals(str(R.string.ChangeVC_ConfirmPasswordError), shown());

        // The server refuses the wrong old password with ChangeVC_ChangePasswordFail4, and the old
        // password still logs in afterwards.
        old.setText("wrongpw1");
        again.setText("newpass1");
        click(change);
        waitForMessage(str(R.string.ChangeVC_ChangePasswordFail4));
        assertEquals(0, loginState("dad@example.com", "secret1"));

        old.setText("secret1");
        click(change);
        waitForMessage(str(R.string.ChangeVC_ChangePasswordSuccess));
        // Advances the main looper two seconds, so the delayed move to the login screen runs.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK must be set on the login Intent. LoginName is kept while
        // Access_Token is cleared, and the server now accepts only the new password.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("dad@example.com", sp.getString("LoginName", ""));
        assertEquals("", sp.getString("Access_Token", ""));
        assertEquals(0, loginState("dad@example.com", "newpass1"));
    }

    /** Opens the personal info screen as the My tab does, after it has loaded. */
    private PersonalInfoActivity personalInfo() {
        signIn("gran@example.com", "secret1");
        PersonalInfoActivity screen = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        // Waits until the loaded profile fills the nickname row, which in this data shows the
        // account name.
        waitFor(() -> "gran@example.com".equals(((SuperTextView) screen.findViewById(R.id.nickName_stv)).getRightString()));
        return screen;
    }

    @Test
    public void switchUserEndsTheSession() {
        PersonalInfoActivity screen = personalInfo();
        click(screen.findViewById(R.id.switching_user_stv));
        // Switch user asks first, and confirm() taps the dialog's positive button.
        assertTrue(dialogText().contains(str(R.string.MyInfoVC_ChangeAccount)));
        confirm();
        // Sign-out finishes asynchronously, so the test waits until some activity has been started
        // before reading it.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), started(screen));
        assertEquals("", sp.getString("Access_Token", ""));
        // -1 is the default passed to getInt, so it shows that no UserId remains stored; the
        // server's CheckSso for UserId 1 is then expected to answer State -1.
        assertEquals(-1, sp.getInt("UserId", -1));
        assertEquals(-1, post("User/CheckSso", "{\"UserId\":1}").get("State").getAsInt());
    }

    @Test
    public void cancelAccount() {
        PersonalInfoActivity screen = personalInfo();
        click(screen.findViewById(R.id.unregister));
        assertTrue(dialogText().contains(str(R.string.unregister_tip)));
        confirm();
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), started(screen));
        assertEquals("", sp.getString("Access_Token", ""));
        // After cancellation the same credentials are refused with State 1.
        assertEquals(1, loginState("gran@example.com", "secret1"));
    }

    private JsonObject pushSettings() {
        return post("Push/GetPushSetting", "{}").getAsJsonObject("Item");
    }

    @Test
    public void notificationSettingsSaveOnTopOfTheLoadedOnes() {
        signIn("kid@example.com", "secret1");
        // Seeds IsPush and AllDayPush as false before the screen loads, so loaded values can be
        // told apart from defaults.
        post("Push/SavePushSetting", "{\"IsPush\":false,\"AllDayPush\":false}");
        NotifyCenterActivity screen = Robolectric.buildActivity(NotifyCenterActivity.class).setup().get();
        CompoundButton sound = switchOf(screen, R.id.sound_stv), quiet = switchOf(screen, R.id.sound_disturb_stv);
        // Waits on the sound switch to mark loading done; the new-message and quiet switches then
        // match the two seeded false values.
        waitFor(sound::isChecked);
        assertFalse(switchOf(screen, R.id.new_message_stv).isChecked());
        assertFalse(quiet.isChecked());
        View times = screen.findViewById(R.id.sound_disturb_ll);
        assertEquals(View.GONE, times.getVisibility());

        // Turning quiet time on shows the time rows and saves AllDayPush true. IsPush stays false,
        // so the save is built on the loaded settings.
        quiet.performClick();
        assertEquals(View.VISIBLE, times.getVisibility());
        waitFor(() -> pushSettings().get("AllDayPush").getAsBoolean());
        assertFalse(pushSettings().get("IsPush").getAsBoolean());

        click(screen.findViewById(R.id.start_time_stv));
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        TimePicker time = find((ViewGroup) picker.getWindow().getDecorView(), TimePicker.class);
        // 7:30 is shown and stored zero-padded as 07:30, and IsPush is still false after this
        // second save.
        time.setHour(7);
        time.setMinute(30);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("07:30", ((SuperTextView) screen.findViewById(R.id.start_time_stv)).getRightString());
        waitFor(() -> "07:30".equals(pushSettings().get("StartTime").getAsString()));
        assertFalse(pushSettings().get("IsPush").getAsBoolean());
    }

    /** One picker serves both times: after a start time is picked, a blank end time confirmed unchanged is the time the picker shows. */
    @Test
    public void blankEndTimeTakesThePickersTimeNotTheStartTime() {
        signIn("kid@example.com", "secret1");
        // Blanks only EndTime; here the quiet switch loads checked, unlike in the previous test.
        post("Push/SavePushSetting", "{\"EndTime\":\"\"}");
        NotifyCenterActivity screen = Robolectric.buildActivity(NotifyCenterActivity.class).setup().get();
        waitFor(switchOf(screen, R.id.sound_disturb_stv)::isChecked);
        click(screen.findViewById(R.id.start_time_stv));
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        TimePicker time = find((ViewGroup) picker.getWindow().getDecorView(), TimePicker.class);
        // After 3:17 is confirmed as the start time, the end picker opens. Whatever time it shows,
        // confirmed unchanged, must become the end time.
        time.setHour(3);
        time.setMinute(17);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        click(screen.findViewById(R.id.end_time_stv));
        AlertDialog endPicker = ShadowAlertDialog.getLatestAlertDialog();
        TimePicker end = find((ViewGroup) endPicker.getWindow().getDecorView(), TimePicker.class);
        // Locale.ENGLISH keeps the digits ASCII to match the row's HH:mm form; for example, 9 and
        // 5 give 09:05.
        String shown = String.format(Locale.ENGLISH, "%02d:%02d", end.getHour(), end.getMinute());
        click(endPicker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(shown, ((SuperTextView) screen.findViewById(R.id.end_time_stv)).getRightString());
    }

    @Test
    public void aboutShowsTheVersionAndTheAgreementPages() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The version row text must be exactly ": 1.0".
        assertEquals(": 1.0", ((TextView) about.findViewById(R.id.version_tv)).getText().toString());
        int[] links = {R.id.yong, R.id.yin}, urls = {R.string.protocol_url, R.string.privacy_url};
        // Each link starts RongWebviewActivity with the url from resources and the link's own text
        // as its title. getNextStartedActivity consumes each start, so the loop reads them in
        // turn.
        for (int i = 0; i < links.length; i++) {
            about.findViewById(links[i]).performClick();
            Intent page = shadowOf(about).getNextStartedActivity();
            assertEquals(RongWebviewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(str(urls[i]), page.getStringExtra("url"));
            assertEquals(((TextView) about.findViewById(links[i])).getText().toString(), page.getStringExtra("title"));
        }
    }
}
