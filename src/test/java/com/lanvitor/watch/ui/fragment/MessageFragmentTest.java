/*
 * Robolectric tests of the Messages tab of MainActivity, covering its alarm list (InfoFragment)
 * and its share-request list (NotificationFragment). watchData gives one watch 21 SOS alarms and
 * another none. Each test signs in, binds a watch and opens a list through messages, then acts on
 * rows built by row and checks both the screen and the server's replies through post. Share
 * requests come from a second account: requestFromAunt swaps the shared token field to that
 * account and back. The tab asks for its lists more than once, so firstPage and settle wait a
 * fixed second to let late replies land before any step that counts rows.
 */
package com.lanvitor.watch.ui.fragment;

import static com.lanvitor.watch.ui.activity.StartTest.click;
import static com.lanvitor.watch.ui.fragment.HomeFragmentTest.fragment;
import static com.lanvitor.watch.ui.fragment.HomeFragmentTest.pullToRefresh;
import static com.lanvitor.watch.ui.fragment.HomeFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.lanvitor.watch.Constant;
import com.lanvitor.watch.R;
import com.lanvitor.watch.StandInTest;
import com.lanvitor.watch.model.ExceptionMessageListModel;
import com.lanvitor.watch.model.ExceptionMessageListRequestModel;
import com.lanvitor.watch.ui.activity.AlarmPositionGoogleActivity;
import com.lanvitor.watch.ui.activity.MainActivity;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** Share requests and alarm messages: the Messages tab of MainActivity and its two lists. */
public class MessageFragmentTest extends StandInTest {
    /**
     * ALARMS has 21 alarms, one full page of 20 plus one; QUIET has none, so its alarm list shows
     * the empty text.
     */
    private static final String ALARMS = "358000000000031", QUIET = "358000000000032";

    @Override
    protected String watchData() {
        StringBuilder alarms = new StringBuilder();
        // Builds 21 alarm objects, separated by commas and numbered from 1. Alarm i has the
        // message "SOS i" and falls on day i of the month (zero-padded by %02d), so a higher
        // number means a later alarm, and the tests expect "SOS 21" at the top.
        for (int i = 1; i <= 21; i++) {
            alarms.append(i == 1 ? "" : ",").append(String.format("{'ExceptionName':'SOS','Message':'SOS %d','DeviceDate':'2024-05-%02d 10:00:00',"
                    + "'Lat':22.5,'Lng':114.1,'Address':'School'}", i, i));
        }
        // Single quotes become double quotes at the end, so no value may contain an apostrophe.
        return ("{'Watches':{'" + ALARMS + "':{'Device':{'Name':'Kid'},'Profile':{'Nickname':'Lily'},'Alarms':[" + alarms + "]},"
                + "'" + QUIET + "':{'Device':{'Name':'Tom'}}}}").replace('\'', '"');
    }

    /** Opens the Messages tab and one of its lists, as the user does. */
    private MainActivity messages(int tab) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationViewEx) main.findViewById(R.id.bottom_bar)).setSelectedItemId(R.id.menu_message);
        // The radio button passed in picks the list: message_radio_btn for alarms,
        // notification_radio_btn for share requests.
        click(main.findViewById(tab));
        // Clears any activity started while the tab opened, so a later getNextStartedActivity sees
        // only what the test's own taps started; alarmsAreDeleted's assertNull depends on this.
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    private static RecyclerView list(MainActivity main, Class<? extends Fragment> c) {
        return fragment(main, c).getView().findViewById(R.id.recyclerView);
    }

    private static View row(MainActivity main, Class<? extends Fragment> c, int i) {
        RecyclerView list = list(main, c);
        // A RecyclerView only creates child views during layout, so measuring and laying out in a
        // 1080 by 10000 px box binds the rows before getChildAt. An index past the last row laid
        // out gives null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 10000);
        return list.getChildAt(i);
    }

    private static String edit(MainActivity main) {
        // The edit label shows Edit, then Cancel in edit mode with nothing chosen, and Delete once
        // a row is chosen.
        return ((TextView) main.findViewById(R.id.edit_tv)).getText().toString();
    }

    /** The watch's administrator gets the request of a second account, which asks to follow the watch. */
    private void requestFromAunt() {
        // The token field carries the signed-in account for post; it is saved here and restored at
        // the end, so later calls act as the administrator again.
        String mine = token;
        token = register("aunt@example.com", "secret2").get("AccessToken").getAsString();
        JsonObject check = post("Device/CheckDevice", "{\"SerialNumber\":\"" + QUIET + "\"}");
        // The test expects State 1107 for the check and for the add request alike.
        assertEquals(1107, check.get("State").getAsInt());
        // The Info text is what the request row later shows, and is the marker the tests wait for.
        JsonObject add = post("Device/AddDeviceAndUserGroup", "{\"DeviceId\":" + check.get("DeviceId")
                + ",\"RelationName\":\"Aunt\",\"Info\":\"Aunt Mary here\"}");
        assertEquals(1107, add.get("State").getAsInt());
        token = mine;
    }

    @Test
    public void shareRequestIsAgreed() {
        signIn("mum@example.com", "secret1");
        useWatch(QUIET, "Mum");
        requestFromAunt();
        MainActivity main = messages(R.id.message_radio_btn);
        // QUIET has no alarms, so the alarm list shows the empty text first.
        waitFor(() -> text(main, InfoFragment.class).contains(Constant.EMPTY_CONTEXT));
        click(main.findViewById(R.id.notification_radio_btn));
        waitFor(() -> text(main, NotificationFragment.class).contains("Aunt Mary here"));
        // Lets repeated list requests finish, so a late reply cannot rebuild the rows between the
        // next steps.
        settle();
        // The row joins the requesting account, a localised label and ":" with the watch name.
        assertTrue(text(main, NotificationFragment.class).contains("aunt@example.com" + main.getString(R.string.MessageVC_infoinfo) + ":Tom"));

        click(row(main, NotificationFragment.class, 0).findViewById(R.id.agree_btn));
        waitFor(() -> "Agreed".equals(ShadowToast.getTextOfLatestToast()));
        // The row is looked up again after the agree toast, because the answer may rebind or
        // replace the old row view.
        View row = row(main, NotificationFragment.class, 0);
        assertEquals(View.GONE, row.findViewById(R.id.agree_btn).getVisibility());
        assertEquals(main.getString(R.string.MessageVC_agreed), ((TextView) row.findViewById(R.id.result_tv)).getText().toString());
        // Signs in as the aunt account; its device list now holds QUIET, which shows the agreement
        // reached the server.
        token = post("User/Login", "{\"Name\":\"aunt@example.com\",\"Pass\":\"secret2\"}").get("AccessToken").getAsString();
        assertEquals(QUIET, post("Device/PersonDeviceList", "{}").getAsJsonArray("Items").get(0).getAsJsonObject().get("SerialNumber").getAsString());
    }

    /** Edit with nothing chosen only enters and leaves edit mode; a chosen request is deleted. */
    @Test
    public void shareRequestsAreDeleted() {
        signIn("mum@example.com", "secret1");
        useWatch(QUIET, "Mum");
        requestFromAunt();
        MainActivity main = messages(R.id.notification_radio_btn);
        waitFor(() -> text(main, NotificationFragment.class).contains("Aunt Mary here"));
        settle();
        // Two taps with nothing chosen go into edit mode and out again, and the delete marker
        // stays hidden.
        click(main.findViewById(R.id.edit_tv));
        assertEquals(main.getString(R.string.App_Cancel), edit(main));
        click(main.findViewById(R.id.edit_tv));
        assertEquals(main.getString(R.string.App_Edit), edit(main));
        assertEquals(View.GONE, row(main, NotificationFragment.class, 0).findViewById(R.id.delete_img).getVisibility());

        click(main.findViewById(R.id.edit_tv));
        // In edit mode a tap on a row chooses it, and the label changes to Delete.
        click(row(main, NotificationFragment.class, 0));
        assertEquals(main.getString(R.string.App_Delete), edit(main));
        click(main.findViewById(R.id.edit_tv));
        waitFor(() -> list(main, NotificationFragment.class).getAdapter().getItemCount() == 0);
        // The test expects State 100 from the server's request list once the only request is
        // deleted.
        assertEquals(100, post("AuthShare/RequestList", "{}").get("State").getAsInt());
        // The refresh reloads the list from the server, so the empty text shows the deletion was
        // not only local.
        pullToRefresh(main, NotificationFragment.class);
        assertTrue(text(main, NotificationFragment.class).contains(Constant.EMPTY_CONTEXT));
    }

    /** 20 alarms a page: a later page adds to the list, an empty one adds nothing, a refresh starts again. A tap shows where. */
    @Test
    public void alarmsListPageByPage() {
        signIn("mum@example.com", "secret1");
        useWatch(ALARMS, "Mum");
        MainActivity main = messages(R.id.message_radio_btn);
        InfoFragment info = fragment(main, InfoFragment.class);
        RecyclerView list = firstPage(main);
        // A row's text is the nickname, a line containing the year and the message; the newest
        // alarm, "SOS 21", comes first.
        assertTrue(texts(row(main, InfoFragment.class, 0)).matches("Lily\n.*2024.*\nSOS 21\n"));
        info.onLoadmore();
        // The second page holds the 21st alarm, which is added after the first 20.
        waitFor(() -> list.getAdapter().getItemCount() == 21);
        for (int i = 0; i < 2; i++) {
            info.onLoadmore();
            // Each extra load asks for a page past the last one, which is empty. The test then
            // expects the private request model's PageNo, read by reflection, to stay at 2, and
            // the count to stay 21.
            waitFor(() -> ((ExceptionMessageListRequestModel) ReflectionHelpers.getField(info, "exceptionMessageListRequestModel")).PageNo == 2);
        }
        assertEquals(21, list.getAdapter().getItemCount());
        info.onRefresh();
        // A refresh starts again from the first page, so the list shrinks back to 20.
        waitFor(() -> list.getAdapter().getItemCount() == 20);

        click(row(main, InfoFragment.class, 1));
        Intent shown = shadowOf(main).getNextStartedActivity();
        assertEquals(AlarmPositionGoogleActivity.class.getName(), shown.getComponent().getClassName());
        // After the refresh, row 1 is "SOS 20", and its item reaches AlarmPositionGoogleActivity
        // under the extra "AlarmPositionModel".
        assertEquals("SOS 20", ((ExceptionMessageListModel.ItemsBean) shown.getSerializableExtra("AlarmPositionModel")).Message);
    }

    /** A reply that is no JSON (a proxy's error page) ends the alarm list's refresh with the network error. */
    @Test
    public void alarmsShowTheErrorWhenTheReplyIsAnErrorPage() throws Exception {
        signIn("mum@example.com", "secret1");
        useWatch(ALARMS, "Mum");
        MainActivity main = messages(R.id.message_radio_btn);
        firstPage(main);
        // Port 0 lets the system pick a free loopback port, read back through getAddress.
        HttpServer proxy = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        proxy.createContext("/", ex -> {
            // The handler answers every path with a 502 status and an HTML body, so the app gets a
            // reply that is not JSON.
            byte[] page = "<html><body>502 Bad Gateway</body></html>".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(502, page.length);
            ex.getResponseBody().write(page);
            ex.close();
        });
        proxy.start();
        // The test relies on the app taking its API base from this system property, so the refresh
        // goes to this server.
        System.setProperty("watch.api.base", "http://127.0.0.1:" + proxy.getAddress().getPort() + "/api/");
        try {
            fragment(main, InfoFragment.class).onRefresh();
            waitFor(() -> text(main, InfoFragment.class).contains(Constant.ERROR_TITLE));
        } finally {
            proxy.stop(0);
        }
    }

    /** Edit with nothing chosen only enters and leaves edit mode; in edit mode a tap chooses the alarm instead of opening it. */
    @Test
    public void alarmsAreDeleted() {
        signIn("mum@example.com", "secret1");
        useWatch(ALARMS, "Mum");
        MainActivity main = messages(R.id.message_radio_btn);
        RecyclerView list = firstPage(main);
        click(main.findViewById(R.id.edit_tv));
        assertEquals(main.getString(R.string.App_Cancel), edit(main));
        click(main.findViewById(R.id.edit_tv));
        assertEquals(main.getString(R.string.App_Edit), edit(main));
        click(main.findViewById(R.id.edit_tv));
        // Chooses rows 0 and 2, "SOS 21" and "SOS 19"; in edit mode these taps must not open the
        // alarm screen, which the next assert checks.
        click(row(main, InfoFragment.class, 0));
        click(row(main, InfoFragment.class, 2));
        assertNull(shadowOf(main).getNextStartedActivity());
        click(main.findViewById(R.id.edit_tv));
        // Only page one is loaded, so deleting two of its 20 rows leaves 18, with "SOS 20" now
        // first.
        waitFor(() -> list.getAdapter().getItemCount() == 18);
        assertTrue(texts(row(main, InfoFragment.class, 0)).contains("SOS 20\n"));
        // The server's total drops from 21 to 19.
        assertEquals(19, post("ExceptionMessage/ExcdeptionListWhitoutCode", "{}").get("Total").getAsInt());
    }

    /** The first 20 alarms, once every page-1 request of the tab has had its reply. */
    private static RecyclerView firstPage(MainActivity main) {
        RecyclerView list = list(main, InfoFragment.class);
        // Waits until 20 rows show, settles, then checks 20 again, so a late duplicate reply that
        // changed the list would fail here.
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        settle();
        assertEquals(20, list.getAdapter().getItemCount());
        return list;
    }

    /** The tabs ask for their lists more than once; lets every reply arrive, so that none lands after the next step. */
    private static void settle() {
        // A fixed second of wall-clock time; waitFor keeps polling until the clock passes it.
        long settled = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > settled);
    }
}
