/*
 * Tests the single-choice option screen and the one-tap confirm screen, each opened from the grid
 * with open(serial, code) for an online or offline watch. Each test checks what the screen shows,
 * through state, the dialog and the rows, and what value(code) reports for the watch afterwards.
 */
package com.lanvitor.watch.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvitor.watch.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Option select (TypeSelectActivity) and one-tap commands (Command_SetTips_Activity). */
public class CommandChoiceScreensTest extends GridScreenTest {
    /**
     * Builds a fresh row view from the adapter each call, so it reads the adapter's current state
     * rather than a view that may be out of date.
     */
    private static boolean checked(Activity a, int row) {
        ListView list = a.findViewById(R.id.listView);
        return ((CheckBox) list.getAdapter().getView(row, null, list).findViewById(R.id.Right_CheckBox)).isChecked();
    }

    @Test
    public void modeScreenSendsTheTappedOptionAndNothingForTheCurrentOne() {
        Activity a = open(ONLINE, "0120");
        assertTrue(rows(a).contains("Normal mode\n") && rows(a).contains("Real-time mode\n"));
        assertTrue(checked(a, 0));
        tapRow(a, 2);
        assertEquals("Sent to the watch", state(a));
        assertTrue(dialogText().contains("Command sent"));
        // Worked value: tapping row 2 sends "3", so the value sent is not the row's index.
        assertEquals("3", value("0120"));
        assertTrue(checked(a, 2));
        assertFalse(checked(a, 0));

        // Once the dialog's time has passed, tapping the option that is already current shows no
        // dialog, so nothing is sent again.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        tapRow(a, 2);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void oneTapScreenSendsOnConfirmOnlyAndOncePerTap() {
        Activity a = open(OFFLINE, "0011");
        String tips = ((TextView) a.findViewById(R.id.Tips_TextView)).getText().toString();
        assertTrue(tips.startsWith("Send \"Factory reset\" to the watch now?") && tips.contains("erased"));
        assertEquals("1", value("0011"));
        Button confirm = a.findViewById(R.id.Setting_Button);
        confirm.performClick();
        // The button is disabled right after the tap, so a second tap cannot send twice; it is
        // enabled again once the outcome is shown.
        assertFalse(confirm.isEnabled());
        assertEquals("The watch is offline: the command is queued", state(a));
        assertTrue(confirm.isEnabled());
        // The command was only queued for the offline watch, so the stored value is empty where it
        // was "1" before.
        assertEquals("", value("0011"));
    }
}
