/*
 * Robolectric tests of the chat tab of MainActivity against the test server, seeded with two
 * watches. The first checks that each listed watch opens its own chat screen: Tom's opens
 * HomeChatActivity with the watch number, and Amy's opens HomeChatExpressionActivity, which then
 * shows her stored message. The second unbinds the only watch and checks that a pull to refresh
 * leaves the list empty. Fragments are found and refreshed with helpers from HomeFragmentTest.
 */
package com.lanvitor.watch.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lanvitor.watch.App;
import com.lanvitor.watch.R;
import com.lanvitor.watch.StandInTest;
import com.lanvitor.watch.ui.activity.HomeChatActivity;
import com.lanvitor.watch.ui.activity.HomeChatExpressionActivity;
import com.lanvitor.watch.ui.activity.MainActivity;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.lanvitor.watch.ui.fragment.HomeFragmentTest.fragment;
import static com.lanvitor.watch.ui.fragment.HomeFragmentTest.pullToRefresh;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Choose a watch to chat with: the chat tab of the main screen. */
public class ChatFragmentTest extends StandInTest {
    @Override
    protected String watchData() {
        // Amy's watch differs by WechatType 3 and one stored chat message; Tom's has neither.
        return "{\"Watches\":{\"860000000000341\":{\"Device\":{\"Name\":\"Tom\"}},"
                + "\"860000000000342\":{\"Device\":{\"Name\":\"Amy\",\"WechatType\":3},"
                + "\"Chat\":[{\"Type\":2,\"Created\":\"2024-05-01 10:00:00\",\"Content\":\"Hi, I am Amy\"}]}}}";
    }

    @Test
    public void chatTabOpensTheChatOfTheChosenWatch() {
        signIn("13800000341", "secret");
        useWatch("860000000000341", "Dad");
        useWatch("860000000000342", "Dad");
        shadowOf((Application) App.getContext()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(1);
        ChatFragment chat = null;
        // Picks the ChatFragment among the main screen's fragments; if none is there, chat stays
        // null and the next line fails.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof ChatFragment) chat = (ChatFragment) f;
        RecyclerView list = chat.getView().findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The RecyclerView makes its rows only after measure and layout.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals("Tom\n", texts(list.getChildAt(0)));
        assertEquals("Amy\n", texts(list.getChildAt(1)));

        shadowOf(main).clearNextStartedActivities();
        // Tom's row opens HomeChatActivity with the watch number under the imeil extra.
        list.getChildAt(0).performClick();
        Intent voice = shadowOf(main).getNextStartedActivity();
        assertEquals(HomeChatActivity.class.getName(), voice.getComponent().getClassName());
        assertEquals("860000000000341", voice.getStringExtra("imeil"));

        // Amy's row opens HomeChatExpressionActivity with 2 under a key named after that class;
        // building that screen shows her stored message.
        list.getChildAt(1).performClick();
        Intent text = shadowOf(main).getNextStartedActivity();
        assertEquals(HomeChatExpressionActivity.class.getName(), text.getComponent().getClassName());
        assertEquals(2, text.getIntExtra("HomeChatExpressionActivity", 0));
        Activity screen = Robolectric.buildActivity(HomeChatExpressionActivity.class, text).setup().get();
        waitFor(() -> texts(screen).contains("Hi, I am Amy\n"));
    }

    /** Once the last watch is unbound, a pull to refresh ends with an empty list. */
    @Test
    public void refreshWithoutWatchesEmptiesTheList() {
        signIn("13800000343", "secret");
        useWatch("860000000000341", "Dad");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(1);
        RecyclerView list = fragment(main, ChatFragment.class).getView().findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        SharedPref sp = SharedPref.getInstance(App.getContext());
        // Removes this user's share of the bound watch, using the Id and UserId saved in the
        // preferences, so the account has no watches left.
        post("AuthShare/RemoveShare", "{\"DeviceId\":" + sp.getInt("Id", -1) + ",\"UserId\":" + sp.getInt("UserId", -1) + "}");
        pullToRefresh(main, ChatFragment.class);
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
