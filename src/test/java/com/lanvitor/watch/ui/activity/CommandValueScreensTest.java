/*
 * Opens each command's screen from the grid, checks that its fields show the value the server
 * keeps, tries one invalid entry and then a valid one, and reads the value back from the server
 * each time. A refusal is proven by a toast plus an unchanged value, and a send by the success
 * message plus the new value. Some tests stop the server to see how a screen handles failed
 * requests, and one follows the SMS that a screen starts instead of a command.
 */
package com.lanvitor.watch.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;

import com.lanvitor.watch.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each screen opened from the grid shows the watch's value, refuses one mistake and sends the change. */
public class CommandValueScreensTest extends CommandTest {
    private static String field(Activity screen, int id) {
        return ((EditText) screen.findViewById(id)).getText().toString();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Each value screen tested here submits through the Setting_Button view; the switch screens
     * send on each toggle instead.
     */
    private static void send(Activity screen) {
        screen.findViewById(R.id.Setting_Button).performClick();
    }

    /** The screen says why and the stand-in still keeps the old value. */
    private void refused(String code, String old, String why) {
        // The toast comes first, so the value is read only after the screen has rejected the
        // input; the unchanged old value shows nothing was posted.
        waitForToast(why);
        assertEquals(old, value(code));
    }

    private void sent(String code, String value) {
        waitForMessage("Command sent");
        assertEquals(value, value(code));
    }

    @Test
    public void sosNumbers() {
        Activity screen = open("0001");
        assertEquals("112", field(screen, R.id.NO1_EditText));
        assertEquals("", field(screen, R.id.NO2_EditText));
        type(screen, R.id.NO2_EditText, "12");
        send(screen);
        refused("0001", "[{\"Number\":\"112\"}]", screen.getString(R.string.RegisterVC_PhoneError));
        type(screen, R.id.NO2_EditText, "+44 7700-900123");
        send(screen);
        // Spaces and the dash are stripped, giving +447700900123, and the stored list holds three
        // entries, the empty third slot included.
        sent("0001", "[{\"Number\":\"112\"},{\"Number\":\"+447700900123\"},{\"Number\":\"\"}]");
    }

    @Test
    public void bloodPressureIsQueuedForAnOfflineWatch() {
        Activity screen = open(OFFLINE, "9014");
        assertEquals("120", field(screen, R.id.Systolic_EditText));
        assertEquals("80", field(screen, R.id.Diastolic_EditText));
        type(screen, R.id.Systolic_EditText, "80");
        type(screen, R.id.Diastolic_EditText, "90");
        send(screen);
        // Systolic 80 with diastolic 90 is refused with the blood-pressure tip; 130 over 85 is
        // then accepted.
        refused("9014", "120,80", screen.getString(R.string.TRCMD_Tips_BloodPressure));
        type(screen, R.id.Systolic_EditText, "130");
        type(screen, R.id.Diastolic_EditText, "85");
        send(screen);
        // For the offline watch the reply reports the command as queued, yet the server's value
        // still changes to the new pair.
        waitForMessage("The watch is offline: the command is queued");
        assertEquals("130,85", value("9014"));
    }

    @Test
    public void bodyTemperatureInterval() {
        Activity screen = open("9113");
        Switch on = screen.findViewById(R.id.Switch_Switch);
        assertTrue(on.isChecked());
        assertEquals("30", field(screen, R.id.Period_EditText));
        // An empty period is refused even while the switch is on, and the stored value stays 1,30.
        type(screen, R.id.Period_EditText, "");
        send(screen);
        refused("9113", "1,30", screen.getString(R.string.App_InputFullInfo));
        on.setChecked(false);
        type(screen, R.id.Period_EditText, "60");
        send(screen);
        // The value is the switch flag then the period, so switched off with 60 it becomes 0,60.
        sent("9113", "0,60");
    }

    @Test
    public void uploadInterval() {
        Activity screen = open("0003");
        assertEquals("600", field(screen, R.id.Value_EditText));
        type(screen, R.id.Value_EditText, "5");
        send(screen);
        // 5 is below the range of 10 to 86400 named in the message; 300 lies inside it.
        refused("0003", "600", screen.getString(R.string.TRCMD_Tips_Range, 10, 86400));
        type(screen, R.id.Value_EditText, "300");
        send(screen);
        sent("0003", "300");
    }

    @Test
    public void textPush() {
        Activity screen = open("1516");
        // Sending the empty field is refused; the accepted text is stored trimmed of its outer
        // spaces.
        send(screen);
        refused("1516", "", screen.getString(R.string.App_InputFullInfo));
        type(screen, R.id.Value_EditText, " Come home at six ");
        send(screen);
        sent("1516", "Come home at six");
    }

    @Test
    public void centreNumber() {
        Activity screen = open("0009");
        assertEquals("10086", field(screen, R.id.Value_EditText));
        type(screen, R.id.Value_EditText, "call mum");
        send(screen);
        // Letters are refused; the accepted number loses its spaces and dash, so +44 20 7946-0000
        // becomes +442079460000.
        refused("0009", "10086", screen.getString(R.string.RegisterVC_PhoneError));
        type(screen, R.id.Value_EditText, "+44 20 7946-0000");
        send(screen);
        sent("0009", "+442079460000");
    }

    @Test
    public void switchSendsEachToggle() {
        Activity screen = open("0052");
        Switch alarm = screen.findViewById(R.id.Switch_Switch);
        assertTrue(alarm.isChecked());
        alarm.performClick();
        sent("0052", "0");
        assertFalse(alarm.isChecked());
    }

    @Test
    public void switchGoesBackWhenTheCommandFails() {
        Activity screen = open("0052");
        Switch alarm = screen.findViewById(R.id.Switch_Switch);
        // With the server stopped the toggle's request fails, and the screen reports a network
        // failure and puts the switch back on.
        server.stop();
        alarm.performClick();
        waitForMessage(screen.getString(R.string.App_Tips_NetWorkFailed));
        assertTrue(alarm.isChecked());
    }

    @Test
    public void languageAndTimeZone() {
        Activity screen = open("0124");
        Spinner language = screen.findViewById(R.id.Language_Spinner), zone = screen.findViewById(R.id.TimeZone_Spinner);
        // The time-zone list arrives after the screen opens, so the selections are checked only
        // once its adapter is set; index 0 of each list gives en and +00:00.
        waitFor(() -> zone.getAdapter() != null);
        assertEquals("Deutsch", language.getSelectedItem());
        assertEquals("Berlin (+01:00)", zone.getSelectedItem());
        language.setSelection(0);
        zone.setSelection(0);
        send(screen);
        sent("0124", "en,+00:00");
    }

    @Test
    public void languageAndTimeZoneSendNothingWithoutTheLists() {
        // The grid's intent is taken while the server runs, then the server stops, so the screen
        // cannot load its lists and sending gives only the fill-in toast with no dialog.
        Intent intent = tap(grid(ONLINE), "0124");
        server.stop();
        Activity screen = start(intent);
        waitForToast(screen.getString(R.string.App_Tips_NetWorkFailed));
        send(screen);
        waitForToast(screen.getString(R.string.App_InputFullInfo));
        assertEquals("", dialogText());
    }

    @Test
    public void heartRateInterval() {
        Activity screen = open("2815");
        assertTrue(((Switch) screen.findViewById(R.id.Switch_Switch)).isChecked());
        assertEquals("600", field(screen, R.id.Period_EditText));
        type(screen, R.id.Period_EditText, "30");
        send(screen);
        // 30 is under the range of 60 to 86400; the stored JSON keeps TimeInterval 600 until 120
        // is accepted.
        refused("2815", "[{\"TimeInterval\":600,\"Switch\":1}]", screen.getString(R.string.TRCMD_Tips_Range, 60, 86400));
        type(screen, R.id.Period_EditText, "120");
        send(screen);
        sent("2815", "[{\"TimeInterval\":120,\"Switch\":1}]");
    }

    @Test
    public void redFlowers() {
        Activity screen = open("0125");
        assertEquals("3", field(screen, R.id.Value_EditText));
        type(screen, R.id.Value_EditText, "100");
        send(screen);
        refused("0125", "3", screen.getString(R.string.TRCMD_Tips_Range, 0, 99));
        type(screen, R.id.Value_EditText, "5");
        send(screen);
        sent("0125", "5");
    }

    @Test
    public void heartRateAlarmRanges() {
        Activity screen = open("0314");
        assertEquals("60", field(screen, R.id.HeartStart_EditText));
        assertEquals("140", field(screen, R.id.SystolicEnd_EditText));
        type(screen, R.id.HeartStart_EditText, "110");
        send(screen);
        // Raising the heart start to 110 without changing the heart end breaks the range order;
        // the server's value was empty and stays so.
        refused("0314", "", screen.getString(R.string.TRCMD_Tips_RangeOrder));
        type(screen, R.id.HeartEnd_EditText, "120");
        send(screen);
        sent("0314", "[{\"HeartStart\":110,\"HeartEnd\":120,\"SystolicStart\":90,\"SystolicHeartEnd\":140,"
                + "\"DiastolicStart\":60,\"DiastolicEnd\":90}]");
    }

    @Test
    public void healthAlarmWithAnUnreadableValueOpensWithTheDefaults() {
        // Even for this command's value the screen opens with its default fields, for example 100
        // as the heart end and 90 as the diastolic end.
        Activity screen = open("9999");
        assertEquals("100", field(screen, R.id.HeartEnd_EditText));
        assertEquals("90", field(screen, R.id.DiastolicEnd_EditText));
    }

    @Test
    public void apnGoesToTheWatchSimBySms() {
        Activity screen = open("9101");
        type(screen, R.id.NO1_EditText, "internet");
        send(screen);
        // With the second and third fields empty, the screen shows the fill-in toast and starts
        // nothing.
        waitForToast(screen.getString(R.string.App_InputFullInfo));
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
        type(screen, R.id.NO2_EditText, "web");
        type(screen, R.id.NO3_EditText, "pass");
        send(screen);
        // No command goes to the server: a SENDTO intent addresses the smsto number, with the body
        // APN,name,user,password followed by #.
        Intent sms = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:+441632960000", sms.getDataString());
        assertEquals("APN,internet,web,pass#", sms.getStringExtra("sms_body"));

        type(screen, R.id.NO1_EditText, "cmnet");
        // The fields keep their text after sending, so changing only the first yields a new body
        // with the rest kept.
        send(screen);
        assertEquals("APN,cmnet,web,pass#", shadowOf(screen).getNextStartedActivity().getStringExtra("sms_body"));
    }
}
