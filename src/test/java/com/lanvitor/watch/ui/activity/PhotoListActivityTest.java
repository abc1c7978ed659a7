/*
 * Robolectric tests of the watch photo album against the test server, which watchData() seeds with
 * two watches. The first test reads the days of one watch, opens a photo in ImagePagerActivity and
 * deletes a selected photo, checking the server through Files/GetPicture after each step. The
 * second checks that PhotoListActivity first shows DAYS_PER_PAGE days and adds an older page on
 * each onLoadmore until the server has no older days.
 */
package com.lanvitor.watch.ui.activity;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;

import com.google.gson.JsonArray;
import com.lanvitor.watch.App;
import com.lanvitor.watch.R;
import com.lanvitor.watch.StandInTest;
import com.lanvitor.watch.adapter.ImagePagerActivity;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The watch's photo album: PhotoListActivity and the full-screen ImagePagerActivity. */
public class PhotoListActivityTest extends StandInTest {
    static final String IMEI = "860000000000073", BUSY = "860000000000074";

    /** IMEI took three photos on two days; BUSY one a day on more days than a page holds. */
    @Override
    protected String watchData() {
        StringBuilder busy = new StringBuilder();
        // One photo per day from day 1 to DAYS_PER_PAGE + 1, so exactly one day is left for the
        // second page; only day 1 gets no leading comma.
        for (int day = 1; day <= PhotoListActivity.DAYS_PER_PAGE + 1; day++) {
            busy.append(day == 1 ? "" : ",").append(String.format("{\"FileName\":\"d%d.jpg\",\"Created\":\"2024-05-%02d 09:00:00\"}", day, day));
        }
        return "{\"Watches\":{\"" + IMEI + "\":{\"Device\":{\"Name\":\"Tom\"},\"Photos\":["
                + "{\"FileName\":\"a.jpg\",\"Created\":\"2024-05-01 09:00:00\"},"
                + "{\"FileName\":\"b.jpg\",\"Created\":\"2024-05-02 09:00:00\"},"
                + "{\"FileName\":\"c.jpg\",\"Created\":\"2024-05-02 10:00:00\"}]},"
                + "\"" + BUSY + "\":{\"Device\":{\"Name\":\"Ann\"},\"Photos\":[" + busy + "]}}}";
    }

    static PhotoListActivity open(String imei) {
        // as the command grid (code 107) and a photo push start it
        Intent intent = new Intent(App.getContext(), PhotoListActivity.class).putExtra("SerialNumber", imei);
        return Robolectric.buildActivity(PhotoListActivity.class, intent).setup().get();
    }

    /** The photo file names the stand-in holds, by day, newest day first. */
    String photosOnServer() {
        // Only the IMEI watch is read; each day item holds its photos in its own Items array.
        JsonArray days = post("Files/GetPicture", "{\"Imei\":\"" + IMEI + "\"}").getAsJsonArray("Items");
        StringBuilder b = new StringBuilder();
        days.forEach(d -> d.getAsJsonObject().getAsJsonArray("Items").forEach(p -> b.append(p.getAsJsonObject().get("FileName").getAsString()).append(' ')));
        return b.toString().trim();
    }

    /** The grid of the day at this index, laid out. */
    static GridView day(ExpandableListView list, int index) {
        // An ExpandableListView makes its child views only once it is measured and laid out.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        // Headers and grids alternate, so with each day expanded the grid of day index i is child
        // 2i + 1: day 0 is child 1, day 1 is child 3.
        return list.getChildAt(2 * index + 1).findViewById(R.id.ChildGridView);
    }

    @Test
    public void albumShowsDaysOpensPhotosAndDeletesSelected() {
        signIn("13800000731", "secret");
        useWatch(IMEI, "Dad");
        PhotoListActivity a = open(IMEI);
        ExpandableListView list = a.findViewById(R.id.photo_elv);
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 2);
        // The newest day, holding b.jpg and c.jpg, comes first.
        assertEquals("\n2024-05-02\n\n2024-05-01\n", texts(list));
        assertEquals(2, day(list, 0).getCount());

        // Position 1 of the newest day is c.jpg; the viewer gets the names of that whole day, and
        // its indicator then reads 2/2.
        day(list, 0).performItemClick(null, 1, 1);
        Intent viewer = shadowOf(a).getNextStartedActivity();
        assertArrayEquals(new String[]{"b.jpg", "c.jpg"}, viewer.getStringArrayExtra("image_urls"));
        assertEquals(server.baseUrl() + "files/", SharedPref.getInstance(a).getString("FileUrl", ""));
        ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, viewer).setup().get();
        assertEquals("2/2", texts(pager.findViewById(R.id.image_indicator_tv)).trim());

        // The menu item Menu.FIRST + 2 turns on selection, which shows the delete button.
        shadowOf(a).clickMenuItem(Menu.FIRST + 2);
        assertEquals(View.VISIBLE, a.findViewById(R.id.photo_delete_btn).getVisibility());
        a.findViewById(R.id.photo_delete_btn).performClick();
        assertEquals(a.getString(R.string.photo_select_tips), ShadowToast.getTextOfLatestToast());
        // With nothing selected, delete only shows the tip and the server keeps all three photos.
        assertEquals("b.jpg c.jpg a.jpg", photosOnServer());

        // Selects b.jpg, the first photo of the newest day; the delete then leaves c.jpg and a.jpg
        // on the server, one photo in that day's grid and the button hidden.
        day(list, 0).performItemClick(null, 0, 0);
        a.findViewById(R.id.photo_delete_btn).performClick();
        waitFor(() -> "c.jpg a.jpg".equals(photosOnServer()));
        waitFor(() -> day(list, 0).getCount() == 1);
        assertEquals(View.GONE, a.findViewById(R.id.photo_delete_btn).getVisibility());
    }

    @Test
    public void pullingUpLoadsOlderDaysUntilNoneAreLeft() {
        signIn("13800000732", "secret");
        useWatch(BUSY, "Dad");
        PhotoListActivity a = open(BUSY);
        ExpandableListView list = a.findViewById(R.id.photo_elv);
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == PhotoListActivity.DAYS_PER_PAGE);
        // The second page brings the one day left, the oldest.
        a.onLoadmore();
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == PhotoListActivity.DAYS_PER_PAGE + 1);
        assertTrue(texts(list).endsWith("2024-05-01\n"));
        // A further call finds no more days: it shows photo_no_more and the day count stays at
        // DAYS_PER_PAGE + 1.
        a.onLoadmore();
        waitForMessage(a.getString(R.string.photo_no_more));
        assertEquals(PhotoListActivity.DAYS_PER_PAGE + 1, list.getExpandableListAdapter().getGroupCount());
    }
}
