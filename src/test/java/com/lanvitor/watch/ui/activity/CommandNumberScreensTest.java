/*
 * Tests the number-list command screens: short numbers, the white list and the phone book, which
 * share one list-and-form screen, and the family-number form. Each test edits through the form,
 * checks state(a) for the outcome, and compares value(code) with the exact JSON the watch
 * received. The whole list is sent on each change, so the expected values hold every remaining
 * entry.
 */
package com.lanvitor.watch.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanvitor.watch.App;
import com.lanvitor.watch.R;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;

import org.junit.Test;

/** Phone book, white list and short numbers (Command_PhoneBookList_Activity) and family numbers. */
public class CommandNumberScreensTest extends GridScreenTest {
    /**
     * The first contact on the 0304 list, exactly as value returns it.
     */
    private static final String MUM = "{\"Name\":\"Mum\",\"Number\":\"01632960001\",\"SosFlag\":0,\"Relation\":\"\",\"ShortNumber\":\"1\",\"Icon\":1}";

    @Test
    public void shortNumbersAreAddedAndDeletedAsAWholeList() {
        Activity a = open(ONLINE, "0304");
        // A row shows the name, then the number with the short number in brackets.
        assertTrue(rows(a).contains("Mum\n01632960001(1)\n"));
        toolbarItem(a);
        type(a, R.id.Name_EditText, "Gran");
        // Spaces and dashes are removed before sending, so this is stored as +441632960003.
        type(a, R.id.Number_EditText, "+44 1632-960003");
        // Seven digits is one over the six allowed.
        type(a, R.id.ShortNumber_EditText, "1234567");
        click(a, R.id.Setting_Button);
        assertEquals("The short number must be 1 to 6 digits", toast());

        type(a, R.id.ShortNumber_EditText, "2");
        click(a, R.id.Setting_Button);
        assertEquals("Sent to the watch", state(a));
        String gran = "{\"Name\":\"Gran\",\"Number\":\"+441632960003\",\"SosFlag\":0,\"Relation\":\"\",\"ShortNumber\":\"2\",\"Icon\":1}";
        // The new contact is added after the existing one, and the whole list is sent.
        assertEquals("[" + MUM + "," + gran + "]", value("0304"));
        assertTrue(rows(a).contains("Gran\n+441632960003(2)\n"));
        // The form is cleared after a send.
        assertEquals("", ((TextView) a.findViewById(R.id.Name_EditText)).getText().toString());

        // Tapping a row loads that contact into the form for editing or deleting.
        tapRow(a, 0);
        assertEquals("Mum", ((TextView) a.findViewById(R.id.Name_EditText)).getText().toString());
        ((TextView) a.findViewById(R.id.State_TextView)).setText("");
        click(a, R.id.Delete_Button);
        assertEquals("Sent to the watch", state(a));
        assertEquals("[" + gran + "]", value("0304"));
        assertFalse(rows(a).contains("Mum"));
    }

    @Test
    public void whiteListTakesNumbersAloneAndThePhoneBookItsSosFlag() {
        Activity a = open(ONLINE, "0081");
        // The white list takes a number alone, so the name field is hidden and Name is sent empty.
        assertEquals(View.GONE, a.findViewById(R.id.Name_EditText).getVisibility());
        type(a, R.id.Number_EditText, "01632960009");
        click(a, R.id.Setting_Button);
        assertEquals("Sent to the watch", state(a));
        assertEquals("[{\"Name\":\"\",\"Number\":\"01632960009\",\"SosFlag\":0,\"Relation\":\"\",\"ShortNumber\":\"\",\"Icon\":1}]", value("0081"));

        a = start(tap(grid(), "9016"));
        tapRow(a, 0);
        ((CheckBox) a.findViewById(R.id.SOS_CheckBox)).setChecked(true);
        click(a, R.id.Setting_Button);
        assertEquals("Sent to the watch", state(a));
        assertTrue(value("9016").contains("\"Name\":\"Dad\",\"Number\":\"01632960002\",\"SosFlag\":1"));
        assertTrue(rows(a).contains("SOS"));
    }

    @Test
    public void refusedListKeepsTheShownContacts() {
        Activity a = open(ONLINE, "0304");
        // Removing the binding on the server makes the next send fail.
        post("AuthShare/RemoveShare", "{\"DeviceId\":" + SharedPref.getInstance(App.getContext()).getInt("Id", -1)
                + ",\"UserId\":" + SharedPref.getInstance(App.getContext()).getInt("UserId", -1) + "}");
        tapRow(a, 0);
        click(a, R.id.Delete_Button);
        assertEquals("The command could not be sent", state(a));
        assertTrue(dialogText().contains("not bound"));
        // After a failed send the list and the form stay as they were, and the delete button stays
        // visible.
        assertTrue(rows(a).contains("Mum"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.Delete_Button).getVisibility());
    }

    @Test
    public void familyNumbersSendTheFilledRowsOnly() {
        Activity a = open(ONLINE, "1319");
        assertEquals("Dad", ((TextView) a.findViewById(R.id.Name1_EditText)).getText().toString());
        type(a, R.id.Name2_EditText, "Gran");
        type(a, R.id.Name3_EditText, "Tom");
        click(a, R.id.Setting_Button);
        // A row with a name but no number is refused.
        assertEquals("Please fill in all fields", toast());

        type(a, R.id.Number2_EditText, "01632 960003");
        // Clearing the third name leaves that row fully empty, so it is skipped and only two rows
        // are sent, with the number's space removed.
        type(a, R.id.Name3_EditText, "");
        click(a, R.id.Setting_Button);
        assertEquals("Sent to the watch", state(a));
        assertEquals("[{\"Name\":\"Dad\",\"Number\":\"01632960002\",\"SosFlag\":0,\"Relation\":\"father\",\"ShortNumber\":\"\",\"Icon\":1},"
                + "{\"Name\":\"Gran\",\"Number\":\"01632960003\",\"SosFlag\":0,\"Relation\":\"\",\"ShortNumber\":\"\",\"Icon\":1}]", value("1319"));
    }
}
