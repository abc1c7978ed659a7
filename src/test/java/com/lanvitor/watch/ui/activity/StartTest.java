/*
 * Robolectric tests of the app's start path against the test server, entered through the
 * manifest's launcher intent. start() launches the launcher activity, waits until it starts its
 * next screen, then launches that one, so each test sees where a start leads from the saved state:
 * the guide on a first run, the login screen without a usable saved account, or MainActivity after
 * auto-login. Other tests cover the login form's checks, a start screen destroyed while its login
 * is pending, and the main screen's tab bar and pager kept in step.
 */
package com.lanvitor.watch.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.lanvitor.watch.App;
import com.lanvitor.watch.R;
import com.lanvitor.watch.StandInTest;
import com.lanvitor.watch.event.MessageUnreadEvent;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.event.BusProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.net.ServerSocket;
import java.net.Socket;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start and auto-login, first-run guide, log in, main tabs: from the manifest's launcher. */
public class StartTest extends StandInTest {

    /** Starts the activity that this intent names, as the system would. */
    public static Activity launch(Intent intent) throws Exception {
        // Loads the named class and runs it through create, start and resume; an intent naming a
        // class that is not an Activity fails the cast.
        Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    public static Intent launcher() {
        // Returns null if the package has no launcher activity, which would make launch fail.
        return App.getContext().getPackageManager().getLaunchIntentForPackage(App.getContext().getPackageName());
    }

    /** Starts the launcher and returns the screen it leads to, after replies have arrived. */
    public static Activity start() throws Exception {
        Activity show = launch(launcher());
        // The start screen decides after its login reply, so the test waits; peek leaves the
        // intent in place for the call below to take.
        waitFor(() -> shadowOf(show).peekNextStartedActivity() != null);
        return launch(shadowOf(show).getNextStartedActivity());
    }

    static void notFirstStart() {
        // With FirstApp false, a start skips the guide.
        SharedPref.getInstance(App.getContext()).putBoolean("FirstApp", false);
    }

    @Test
    public void guideShowsOnTheFirstStartOnly() throws Exception {
        Activity guide = start();
        assertTrue(guide instanceof GuideActivity);
        ((ViewPager) guide.findViewById(R.id.view_pager)).setCurrentItem(2);
        click(guide.findViewById(R.id.experience_btn));
        assertEquals(LoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

        // A second start goes to login, so the first run has marked the app as started before.
        assertTrue(start() instanceof LoginActivity);
    }

    @Test
    public void startWithoutSavedAccountOpensLogin() throws Exception {
        notFirstStart();
        assertTrue(start() instanceof LoginActivity);
    }

    /** Logged in on the login screen, push registers this phone; the next start logs in with its id and the session stays. */
    @Test
    public void startWithSavedAccountLogsInToMain() throws Exception {
        notFirstStart();
        register("13800000001", "secret1");
        Activity login = start();
        ((EditText) login.findViewById(R.id.phone_number_edt)).setText("13800000001");
        ((EditText) login.findViewById(R.id.password_edt)).setText("secret1");
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        click(login.findViewById(R.id.login_btn));
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        // Takes the MainActivity intent without launching it; only the saved state matters here.
        shadowOf(login).getNextStartedActivity();
        SharedPref sp = SharedPref.getInstance(App.getContext());
        // Copies the saved session token into the inherited token field before the next start.
        token = sp.getString("Access_Token", "");
        assertFalse(sp.getString("JPUSH_REGISTRATION_ID", "").isEmpty());

        Activity next = start();
        assertTrue(next.getClass().getName(), next instanceof MainActivity);
        // Waits for the main screen's calls to finish before reading the saved token and the
        // server's CheckSso state.
        waitForCalls();
        assertFalse(sp.getString("Access_Token", "").isEmpty());
        assertEquals(0, post("User/CheckSso", "{\"UserId\":" + sp.getInt("UserId", -1) + "}").get("State").getAsInt());
    }

    /** Left while its login waits on a slow network, the start screen opens nothing once the reply comes. */
    @Test
    public void leavingTheStartBeforeItsLoginOpensNothing() throws Exception {
        notFirstStart();
        signIn("13800000005", "secret5");
        ActivityController<ShowActivity> show;
        // Port 0 picks a free port; the socket accepts but never answers, so the start screen's
        // login stays pending.
        try (ServerSocket slow = new ServerSocket(0)) {
            // Points the app's API base at that socket for calls made from here on.
            System.setProperty("watch.api.base", "http://127.0.0.1:" + slow.getLocalPort() + "/api/");
            show = Robolectric.buildActivity(ShowActivity.class).setup();
            // accept returns once the login request connects, and the screen is destroyed while
            // that request is still out; closing the socket then ends it.
            try (Socket login = slow.accept()) {
                show.destroy();
            }
        }
        // For three seconds the main looper runs any reply handling that arrives, so a late
        // navigation would be caught.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        assertNull(shadowOf(show.get()).getNextStartedActivity());
    }

    @Test
    public void savedAccountWithChangedPasswordFallsBackToLogin() throws Exception {
        notFirstStart();
        signIn("13800000002", "secret2");
        // A wrong saved password makes the auto-login fail, which must lead to the login screen.
        SharedPref.getInstance(App.getContext()).putString("pwd", "stale");
        Activity show = launch(launcher());
        waitFor(() -> shadowOf(show).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(show).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginWithAnAccountMadeOnTheStandIn() throws Exception {
        notFirstStart();
        register("13800000003", "secret3");
        Activity login = start();
        EditText name = login.findViewById(R.id.phone_number_edt);
        EditText password = login.findViewById(R.id.password_edt);

        name.setText("");
        click(login.findViewById(R.id.login_btn));
        // An empty phone number is caught and reported in the progress dialog.
        assertEquals(login.getString(R.string.RegisterVC_PhoneNumberEmpty), progressText());

        name.setText("13800000003");
        password.setText("secret3");
        click(login.findViewById(R.id.login_btn));
        // Without the privacy box checked, the login stops at a message and opens nothing.
        assertEquals(login.getString(R.string.LoginVC_AgreePrivacy), progressText());
        assertNull(shadowOf(login).getNextStartedActivity());

        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        password.setText("wrong");
        click(login.findViewById(R.id.login_btn));
        // The server's rejection of the wrong password is shown, and no screen opens.
        waitForMessage("Wrong account or password");
        assertNull(shadowOf(login).getNextStartedActivity());

        password.setText("secret3");
        click(login.findViewById(R.id.login_btn));
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // A successful login keeps the password under pwd, which the start screen's auto-login
        // uses.
        assertEquals("secret3", SharedPref.getInstance(App.getContext()).getString("pwd", ""));
    }

    @Test
    public void mainTabsSwitchPages() throws Exception {
        notFirstStart();
        signIn("13800000004", "secret4");
        Activity main = start();
        BottomNavigationViewEx bar = main.findViewById(R.id.bottom_bar);
        ViewPager pager = main.findViewById(R.id.viewPager);
        assertEquals(5, bar.getItemCount());
        assertEquals(5, pager.getAdapter().getCount());
        bar.setSelectedItemId(R.id.menu_message);
        // The bar and pager stay in step both ways: the menu_message item selects page 2, and page
        // 4 selects the menu_vcall item.
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(4);
        assertEquals(R.id.menu_vcall, bar.getSelectedItemId());

        // A main screen that has closed no longer follows the unread events. Its tabs' Retrofit calls are held, so that
        // no reply comes to them once it has closed.
        TestScheduler io = new TestScheduler();
        RxJavaHooks.setOnIOScheduler(s -> io);
        try {
            ActivityController<MainActivity> closed = Robolectric.buildActivity(MainActivity.class).setup();
            waitForCalls();
            // Destroyed while its held calls never ran; the event posted afterwards must reach no
            // closed screen, and the test fails if handling it throws.
            closed.destroy();
        } finally {
            RxJavaHooks.reset();
        }
        BusProvider.getBus().post(new MessageUnreadEvent(0));
    }

    /** Clicks, then lets the main looper re-enable the debounced click listeners. */
    public static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String progressText() {
        waitFor(() -> !dialogText().isEmpty());
        // Drops the ✖ mark from the dialog text and trims it.
        return dialogText().replace("✖", "").trim();
    }
}
