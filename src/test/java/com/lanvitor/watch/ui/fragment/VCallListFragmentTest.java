/*
 * Robolectric tests of MainActivity's video-call tab (VCallListFragment). They check that the tab
 * lists every bound watch, that only a watch with a video client entry shows the call button and
 * starts a video call, and that a refresh after the last watch is unbound clears the list. The
 * first test launches through StartTest.start with RongIM logged out beforehand. The second builds
 * MainActivity directly and drives the server through post.
 */
package com.lanvitor.watch.ui.fragment;

import static com.lanvitor.watch.ui.activity.StartTest.click;
import static com.lanvitor.watch.ui.fragment.HomeFragmentTest.fragment;
import static com.lanvitor.watch.ui.fragment.HomeFragmentTest.pullToRefresh;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.lanvitor.watch.App;
import com.lanvitor.watch.R;
import com.lanvitor.watch.StandInTest;
import com.lanvitor.watch.ui.activity.MainActivity;
import com.lanvitor.watch.ui.activity.StartTest;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;

import org.junit.Test;
import org.robolectric.Robolectric;

import io.rong.callkit.RongCallKit;
import io.rong.imkit.RongIM;

/** The video-call tab lists the watches; a tap calls a watch that supports video, after the app signed in to the call service. */
public class VCallListFragmentTest extends StandInTest {
    /**
     * VIDEO has one ThirdVideoList entry of ThirdType 3 with client id "rc-kid"; PLAIN has none.
     */
    private static final String VIDEO = "358000000000041", PLAIN = "358000000000042";

    @Override
    protected String watchData() {
        return ("{'Watches':{'" + VIDEO + "':{'Device':{'Name':'Kid','ThirdVideoList':[{'ThirdType':3,'ClientId':'rc-kid'}]}},"
                + "'" + PLAIN + "':{'Device':{'Name':'Tom'}}}}").replace('\'', '"');
    }

    @Test
    public void callsOnlyWatchesWithVideo() throws Exception {
        // Logging out first means any call set up later depends on the app signing in to the call
        // service again during StartTest.start.
        RongIM.getInstance().logout();
        SharedPref.getInstance(App.getContext()).putBoolean("FirstApp", false);
        signIn("dad@example.com", "secret1");
        useWatch(VIDEO, "Dad");
        useWatch(PLAIN, "Dad");
        MainActivity main = (MainActivity) StartTest.start();
        // Granting microphone, camera and storage permissions before the tap lets the call start
        // without a permission request.
        shadowOf((Application) App.getContext()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ((BottomNavigationViewEx) main.findViewById(R.id.bottom_bar)).setSelectedItemId(R.id.menu_vcall);
        RecyclerView list = fragment(main, VCallListFragment.class).getView().findViewById(R.id.recyclerView);
        // Both bound watches are listed, including the one without video.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        assertTrue(texts(list).startsWith("Kid\n"));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.button).getVisibility());
        assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById(R.id.button).getVisibility());
        // Calls already recorded are counted first, so the asserts look only at calls this test
        // adds.
        int calls = RongCallKit.getCalls().size();

        // A tap on the watch without video must add no call.
        click(list.getChildAt(1));
        assertEquals(calls, RongCallKit.getCalls().size());
        click(list.getChildAt(0));
        assertEquals(calls + 1, RongCallKit.getCalls().size());
        RongCallKit.Call call = RongCallKit.getCalls().get(calls);
        // The call goes to the ClientId of the watch's video entry, as a video call.
        assertEquals("rc-kid", call.targetId);
        assertEquals(RongCallKit.CallMediaType.CALL_MEDIA_TYPE_VIDEO, call.mediaType);
    }

    /** Once the last watch is unbound, a pull to refresh ends with no watch left to call. */
    @Test
    public void refreshWithoutWatchesEmptiesTheList() {
        signIn("mum@example.com", "secret1");
        useWatch(VIDEO, "Mum");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationViewEx) main.findViewById(R.id.bottom_bar)).setSelectedItemId(R.id.menu_vcall);
        RecyclerView list = fragment(main, VCallListFragment.class).getView().findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        SharedPref sp = SharedPref.getInstance(App.getContext());
        // Unbinds the watch on the server for the current user, using the Id and UserId the app
        // saved in SharedPref; -1 is used if either is missing.
        post("AuthShare/RemoveShare", "{\"DeviceId\":" + sp.getInt("Id", -1) + ",\"UserId\":" + sp.getInt("UserId", -1) + "}");
        pullToRefresh(main, VCallListFragment.class);
        // The list is emptied rather than keeping the unbound watch.
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
