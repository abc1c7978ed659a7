/*
 * A base for tests of command screens opened from the settings grid. watchData gives the server
 * one model, "K1", with twelve commands, each with a code and a current value, and two watches of
 * that model, one online (Status 1) and one offline (Status 0). The static helpers act like a
 * user: they launch the screen that was started last, tap toolbar items, list rows and buttons,
 * type into fields, and read the status line, the last toast and the list's rows.
 */
package com.lanvitor.watch.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lanvitor.watch.R;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Command screens opened from the settings grid, as the user taps them, against a stand-in with two watches of one model. */
public abstract class GridScreenTest extends CommandTest {
    /**
     * Serials of the two watches in watchData: ONLINE has Status 1 and OFFLINE has Status 0.
     */
    static final String ONLINE = "860000000000111", OFFLINE = "860000000000222";

    @Override
    protected String watchData() {
        // The commands are joined by cmd(); each value is the command's current setting, which is
        // sometimes a JSON list and sometimes empty.
        String commands = cmd("Working mode", "0120", "1") + cmd("Factory reset", "0011", "1")
                + cmd("Short numbers", "0304", "[{\"Name\":\"Mum\",\"Number\":\"01632960001\",\"ShortNumber\":\"1\"}]")
                + cmd("White list", "0081", "") + cmd("Phone book", "9016", "[{\"Name\":\"Dad\",\"Number\":\"01632960002\"}]")
                + cmd("Family numbers", "1319", "[{\"Name\":\"Dad\",\"Number\":\"01632960002\",\"Relation\":\"father\"}]")
                + cmd("Reminders", "9017", "[{\"Time\":\"07:30\",\"Type\":2,\"Weeks\":\"12345\",\"IsEnable\":1}]")
                + cmd("Watch alarms", "0302", "[{\"Name\":\"School\",\"Time\":\"07:00\",\"Weeks\":\"12345\",\"IsEnable\":1}]")
                + cmd("Temperature times", "9112", "[{\"Time\":\"08:00\",\"Type\":0}]")
                + cmd("Wi-Fi", "4018", "[{\"WifiName\":\"Home\",\"Ssid\":\"Home\",\"Mac\":\"a0:b1:c2:d3:e4:f5\",\"Password\":\"secret123\",\"IsCurrentLink\":true}]")
                + cmd("Step periods", "2755", "[{\"StartTime\":\"08:00\",\"EndTime\":\"12:00\",\"Weeks\":\"12345\",\"MainSwitch\":\"0\"}]")
                + cmd("Class time", "0117", "");
        // Both watches point at model 1, so they share the same command set.
        return "{'Models':{'1':{'ModelName':'K1','Commands':[" + commands + "]}},'Watches':{"
                + "'" + ONLINE + "':{'Device':{'Name':'Kid watch','Model':1,'Status':1}},"
                + "'" + OFFLINE + "':{'Device':{'Name':'Old watch','Model':1,'Status':0}}}}";
    }

    /**
     * The value is placed inside single quotes, so JSON values with double quotes stay intact
     * without escaping; every command gets SMSType 0 and empty SMS content.
     */
    private static String cmd(String name, String code, String value) {
        return "{'Name':'" + name + "','Code':'" + code + "','SMSType':0,'SMSContent':'','CmdValue':'" + value + "'},";
    }

    /** Launches the activity that this one started last. */
    protected static Activity start(Activity from) {
        // getNextStartedActivity removes the intent it returns, so each call launches the next
        // activity that was started.
        return start(shadowOf(from).getNextStartedActivity());
    }

    /** Waits for the screen's status line after a send and returns it. */
    protected static String state(Activity a) {
        TextView view = a.findViewById(R.id.State_TextView);
        // The status line stays empty until a send has been answered, so this waits for the reply.
        waitFor(() -> view.length() > 0);
        return view.getText().toString();
    }

    protected static Menu toolbarMenu(Activity a) {
        // Runs pending main-looper work first, so the menu reflects the screen's latest state.
        ShadowLooper.idleMainLooper();
        // Expects the content view's first child to hold a Toolbar as its own first child; any
        // other layout fails the cast.
        return ((Toolbar) ((ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0)).getMenu();
    }

    /** Taps the toolbar's right-hand item, which must show. */
    protected static void toolbarItem(Activity a) {
        Menu menu = toolbarMenu(a);
        // Item 2 is the third menu item, the one on the right.
        assertTrue(menu.getItem(2).isVisible());
        menu.performIdentifierAction(menu.getItem(2).getItemId(), 0);
    }

    /** Taps row i of the screen's list. */
    protected static void tapRow(Activity a, int i) {
        ListView list = a.findViewById(R.id.listView);
        // Builds row i fresh from the adapter and clicks it, with i as both the position and the
        // id.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
    }

    /** Types into the screen's field. */
    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    protected static String toast() {
        // When no toast has been shown, this gives the string "null" rather than a null.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** What the list shows: each row as its adapter draws it. */
    protected static String rows(Activity a) {
        ListView list = a.findViewById(R.id.listView);
        StringBuilder b = new StringBuilder();
        // Each row is built fresh from the adapter, so rows off screen count too; their texts are
        // joined with no separator.
        for (int i = 0; i < list.getAdapter().getCount(); i++) b.append(texts(list.getAdapter().getView(i, null, list)));
        return b.toString();
    }
}
