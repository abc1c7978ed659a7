/*
 * Tests reminder, temperature-time and step-period screens, and the weekday picker those editors
 * start for result 100. weekPicker builds the picker from the intent the screen started and checks
 * which days arrive ticked. pickDays saves the picker and feeds its result back to the screen,
 * which is how the chosen days reach the editor. Saved values are checked as the exact JSON lists
 * held for each command.
 */
package com.lanvitor.watch.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanvitor.watch.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Alarms and reminders, temperature times, step-counting periods, and the weekday picker
 * (WeekSelectActivity) as the alarm and the period editors start it.
 */
public class CommandScheduleScreensTest extends GridScreenTest {
    /** Opens the weekday picker that the screen started for result 100 and ticks these days (1 Monday .. 7 Sunday). */
    private static WeekSelectActivity weekPicker(Activity from, String expectedWeeks) {
        // The picker must have been started for result with request code 100; the assert fails
        // otherwise.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(100, started.requestCode);
        WeekSelectActivity picker = Robolectric.buildActivity(WeekSelectActivity.class, started.intent).setup().get();
        String shown = "";
        // Collects the ticked days in week order as digits, so ticking Tuesday and Sunday reads
        // "27".
        for (int day = 1; day <= 7; day++) {
            if (((CheckBox) picker.findViewById(weekBox(day))).isChecked()) shown += day;
        }
        assertEquals(expectedWeeks, shown);
        return picker;
    }

    private static int weekBox(int day) {
        // Maps day 1 to 7 onto its box; any other day throws ArrayIndexOutOfBoundsException.
        return new int[]{R.id.Week1_CheckBox, R.id.Week2_CheckBox, R.id.Week3_CheckBox, R.id.Week4_CheckBox,
                R.id.Week5_CheckBox, R.id.Week6_CheckBox, R.id.Week7_CheckBox}[day - 1];
    }

    /** Ticks the days in this order, saves the picker and hands its result back to the screen that started it. */
    private static void pickDays(Activity from, WeekSelectActivity picker, int... days) {
        for (int day : days) ((CheckBox) picker.findViewById(weekBox(day))).setChecked(true);
        toolbarItem(picker);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The picker's own starting intent is passed back, matching what the screen sent out.
        shadowOf(from).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static void pickTime(Activity a, int rowId, int hour, int minute) {
        click(a, rowId);
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the looper applies any UI update the dialog posted.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void reminderIsAddedWithItsDaysAndSwitchedOffFromItsRow() {
        Activity a = open(ONLINE, "9017");
        // A row shows the time, the reminder text and the days, in that order.
        assertEquals("07:30\nDrink water,\nWeekdays\n\n", rows(a));
        toolbarItem(a);
        // 25:00 fails the HH:mm check before any other field is looked at.
        type(a, R.id.Time_EditText, "25:00");
        click(a, R.id.Setting_Button);
        assertEquals("Enter the time as HH:mm, e.g. 07:30", toast());
        type(a, R.id.Time_EditText, "21:05");
        click(a, R.id.Setting_Button);
        assertEquals("Please fill in all fields", toast());

        ((RadioGroup) a.findViewById(R.id.Type_RadioGroup)).check(R.id.Sedentariness_RadioButton);
        click(a, R.id.Repeat_TextView);
        // Days are ticked as 5, 1, 3 yet come back in week order as "135", shown as Mon Wed Fri.
        pickDays(a, weekPicker(a, ""), 5, 1, 3);
        assertEquals(" Mon Wed Fri", ((TextView) a.findViewById(R.id.Repeat_TextView)).getText().toString());
        click(a, R.id.Setting_Button);
        assertEquals("Sent to the watch", state(a));
        String old = "{\"Name\":\"\",\"Time\":\"07:30\",\"Type\":2,\"Weeks\":\"12345\",\"IsEnable\":1,\"BellType\":0,\"isCheck\":false}";
        // The new reminder is added after the existing one.
        assertEquals("[" + old + ",{\"Name\":\"\",\"Time\":\"21:05\",\"Type\":3,\"Weeks\":\"135\",\"IsEnable\":1,\"BellType\":0,\"isCheck\":false}]", value("9017"));
        assertTrue(rows(a).contains("21:05\nTime to move,\n Mon Wed Fri\n"));

        ListView list = a.findViewById(R.id.listView);
        ((CompoundButton) list.getAdapter().getView(0, null, list).findViewById(R.id.Switch_CheckBox)).setChecked(false);
        waitFor(() -> value("9017").startsWith("[" + old.replace("\"IsEnable\":1", "\"IsEnable\":0")));
    }

    @Test
    public void watchAlarmListIsReadOnly() {
        Activity a = open(ONLINE, "0302");
        // 0302 is read-only: the form and the third toolbar item are hidden, and rows have no
        // switch.
        assertEquals(View.GONE, a.findViewById(R.id.Edit_LinearLayout).getVisibility());
        assertFalse(toolbarMenu(a).getItem(2).isVisible());
        ListView list = a.findViewById(R.id.listView);
        assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.Switch_CheckBox).getVisibility());
        assertEquals("07:00\nSchool,\nWeekdays\n", rows(a));
    }

    @Test
    public void temperatureTimeIsQueuedForAnOfflineWatchAndShown() {
        Activity a = open(OFFLINE, "9112");
        toolbarItem(a);
        // 24:00 is refused just as 25:00 is.
        type(a, R.id.Time_EditText, "24:00");
        click(a, R.id.Setting_Button);
        assertEquals("Enter the time as HH:mm, e.g. 07:30", toast());
        type(a, R.id.Time_EditText, "21:30");
        ((RadioGroup) a.findViewById(R.id.Type_RadioGroup)).check(R.id.Once_RadioButton);
        click(a, R.id.Setting_Button);
        assertEquals("The watch is offline: the command is queued", state(a));
        // The queued value holds the old entry followed by the new one, with Type 1 for Once.
        assertEquals("[{\"Time\":\"08:00\",\"Type\":0},{\"Time\":\"21:30\",\"Type\":1}]", value("9112"));
        assertTrue(rows(a).contains("21:30"));
    }

    @Test
    public void stepPeriodIsEditedWithItsEndAfterItsStart() {
        Activity list = open(ONLINE, "2755");
        assertEquals("08:00-12:00\nWeekdays\n", rows(list));
        tapRow(list, 0);
        // Tapping a step period starts the shared period editor for result.
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        Activity edit = Robolectric.buildActivity(Command_ClassTimeEdit_Activity.class, started.intent).setup().get();
        // 07:00 is before the 08:00 start, so it is refused and the end stays 12:00.
        pickTime(edit, R.id.EndTime_RelativeLayout, 7, 0);
        assertEquals("The end time must be later than the start time", toast());
        assertEquals("12:00", ((TextView) edit.findViewById(R.id.EndTime_TextView)).getText().toString());
        pickTime(edit, R.id.EndTime_RelativeLayout, 17, 30);
        toolbarItem(edit);
        // Saving finishes the editor only after the send, so the test polls for it.
        waitFor(edit::isFinishing);
        assertEquals("[{\"StartTime\":\"08:00\",\"EndTime\":\"17:30\",\"Weeks\":\"12345\",\"MainSwitch\":\"0\"}]", value("2755"));
        // Handing back the editor's result refreshes the row to the new end time.
        shadowOf(list).receiveResult(started.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("08:00-17:30\nWeekdays\n", rows(list));
    }

    @Test
    public void classTimeEditorTakesItsDaysFromThePicker() {
        Activity list = open(ONLINE, "0117");
        toolbarItem(list);
        Activity edit = start(list);
        click(edit, R.id.ClassTimeWeek_RelativeLayout);
        WeekSelectActivity picker = weekPicker(edit, "");
        // Saving the picker with no day ticked is refused, and the picker stays open.
        toolbarItem(picker);
        assertEquals("Choose at least one day", toast());
        assertFalse(picker.isFinishing());
        // Ticking Sunday then Tuesday still reads " Tue Sun" in week order.
        pickDays(edit, picker, 7, 2);
        assertEquals(" Tue Sun", ((TextView) edit.findViewById(R.id.ClassTimeWeek_TextView)).getText().toString());
        click(edit, R.id.ClassTimeWeek_RelativeLayout);
        // Reopening the picker shows "27" ticked, so the editor passes its current days into the
        // picker.
        weekPicker(edit, "27");
        toolbarItem(edit);
        waitFor(edit::isFinishing);
        assertEquals("[{\"StartTime\":\"07:00\",\"EndTime\":\"16:00\",\"Weeks\":\"27\",\"MainSwitch\":\"0\"}]", value("0117"));
    }
}
