/*
 * Covers the time-period list and its editor for commands 0117 and 9019: adding, the rule that a
 * period must end after it starts, deleting, and the one-period limit of 9019. Screens come from
 * CommandTest helpers, and each intent a screen starts is replayed with start(...). The editor's
 * result is handed back with receiveResult so the list refreshes as it would on return. The
 * expected JSON is built from CLASS_TIME, the single 0117 period the watch holds at the start.
 */
package com.lanvitor.watch.ui.activity;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.widget.ListView;

import com.lanvitor.watch.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Time periods: the list from the grid, the edit screen and the rules on the times picked. */
public class CommandClassTimeTest extends CommandTest {
    /**
     * Compared as an exact string, so the key order and quoting must match what value returns.
     */
    private static final String CLASS_TIME = "[{\"StartTime\":\"08:00\",\"EndTime\":\"12:00\",\"Weeks\":\"12345\",\"MainSwitch\":\"0\"}]";

    /** Picks this time in the time picker that the row opens. */
    private static void pick(Activity edit, int row, int hour, int minute) {
        edit.findViewById(row).performClick();
        // The row opens a TimePickerDialog, and it is the latest dialog shown.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        // Only the positive button applies the new time; updateTime alone changes nothing on the
        // screen.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void periodAddedFromTheListGoesToTheWatchAndBackToTheList() {
        Activity list = open("0117");
        assertTrue(texts(list), texts(list).contains("08:00-12:00"));
        shadowOf(list).clickMenuItem(Menu.FIRST + 2);
        Intent add = shadowOf(list).getNextStartedActivity();
        // The list marks the editor for a new period with EditType "Add".
        assertEquals("Add", add.getStringExtra("EditType"));
        Activity edit = start(add);
        // A new period starts out as 07:00 to 16:00.
        assertTrue(texts(edit), texts(edit).contains("07:00") && texts(edit).contains("16:00"));
        // Saving before any day is chosen is refused with a toast, and the watch value stays as it
        // was.
        shadowOf(edit).clickMenuItem(Menu.FIRST + 2);
        waitForToast(edit.getString(R.string.App_InputFullInfo));
        assertEquals(CLASS_TIME, value("0117"));
        edit.findViewById(R.id.ClassTimeWeek_RelativeLayout).performClick();
        Intent week = shadowOf(edit).getNextStartedActivity();
        assertEquals(WeekSelectActivity.class.getName(), week.getComponent().getClassName());
        // The days come back from the picker as the extra WeekStr, here Saturday and Sunday.
        shadowOf(edit).receiveResult(week, Activity.RESULT_OK, new Intent().putExtra("WeekStr", "67"));
        shadowOf(edit).clickMenuItem(Menu.FIRST + 2);
        waitForMessage("Command sent");
        // The new period goes before the old one: the expected string prepends it and drops the
        // leading bracket of CLASS_TIME.
        String both = "[{\"StartTime\":\"07:00\",\"EndTime\":\"16:00\",\"Weeks\":\"67\",\"MainSwitch\":\"0\"}," + CLASS_TIME.substring(1);
        assertEquals(both, value("0117"));
        assertTrue(edit.isFinishing());
        // Handing back the editor's result makes the list show both periods.
        shadowOf(list).receiveResult(add, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals(2, ((ListView) list.findViewById(R.id.listView)).getAdapter().getCount());
    }

    @Test
    public void periodMustEndAfterItStarts() {
        Activity list = open("0117");
        ListView rows = list.findViewById(R.id.listView);
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        Activity edit = start(shadowOf(list).getNextStartedActivity());
        // 13:00 would start after the 12:00 end, so it is refused and the start stays 08:00.
        pick(edit, R.id.StartTime_RelativeLayout, 13, 0);
        waitForToast(edit.getString(R.string.TRCMD_Command_0117Tips));
        assertTrue(texts(edit), texts(edit).contains("08:00"));
        pick(edit, R.id.StartTime_RelativeLayout, 9, 5);
        shadowOf(edit).clickMenuItem(Menu.FIRST + 2);
        waitForMessage("Command sent");
        // replace is enough here because "08:00" occurs only once, as StartTime.
        assertEquals(CLASS_TIME.replace("08:00", "09:05"), value("0117"));
    }

    @Test
    public void deletedPeriodLeavesTheWatchAndTheList() {
        Activity list = open("0117");
        ListView rows = list.findViewById(R.id.listView);
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        Intent edit = shadowOf(list).getNextStartedActivity();
        Activity screen = start(edit);
        screen.findViewById(R.id.Delete_RelativeLayout).performClick();
        waitForMessage("Command sent");
        // Deleting the only period sends an empty list.
        assertEquals("[]", value("0117"));
        shadowOf(list).receiveResult(edit, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals(0, rows.getAdapter().getCount());
    }

    @Test
    public void sleepTimeHasOneNightlyPeriod() {
        Activity list = open("9019");
        // The 9019 list already holds its one period, so adding is refused with a toast and no
        // editor is started.
        shadowOf(list).clickMenuItem(Menu.FIRST + 2);
        waitForToast(list.getString(R.string.App_Tips_Overflow));
        assertNull(shadowOf(list).getNextStartedActivity());
        ListView rows = list.findViewById(R.id.listView);
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        Activity edit = start(shadowOf(list).getNextStartedActivity());
        // 19:00 breaks the 9019 rule, so it is refused with that command's tip.
        pick(edit, R.id.StartTime_RelativeLayout, 19, 0);
        waitForToast(edit.getString(R.string.TRCMD_Command_9019Tips));
        pick(edit, R.id.EndTime_RelativeLayout, 6, 30);
        shadowOf(edit).clickMenuItem(Menu.FIRST + 2);
        waitForMessage("Command sent");
        // The refused start leaves the old 21:00, while an 06:30 end before it is accepted for
        // this nightly period; Weeks stays empty.
        assertEquals("[{\"StartTime\":\"21:00\",\"EndTime\":\"06:30\",\"Weeks\":\"\",\"MainSwitch\":\"0\"}]", value("9019"));
    }
}
