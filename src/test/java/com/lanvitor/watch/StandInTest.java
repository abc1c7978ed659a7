package com.lanvitor.watch;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lanvitor.watch.utils.DeviceListUtil;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.zhy.http.okhttp.OkHttpUtils;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import watchservice.WatchServer;

/**
 * Base of the tests: each test starts the watch-service stand-in on a free port of this machine with the watch
 * data it gives, and points the app at it by the watch.api.base setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {
    protected WatchServer server;
    protected String token;

    /** The watch data the stand-in starts with (its format is in stubs/watchservice/WatchStore.java). */
    protected String watchData() {
        return null;
    }

    @Before
    public void startStandIn() {
        server = WatchServer.start(0, watchData());
        System.setProperty("watch.api.base", server.baseUrl());
        // ButterKnife takes one click until a task on the main looper re-enables it; Robolectric drops that task
        // when a test ends right after a click, which would leave the clicks of later tests ignored.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    @After
    public void stopStandIn() {
        ShadowLooper.idleMainLooper();
        server.stop();
        System.clearProperty("watch.api.base");
    }

    /** Posts JSON to the stand-in, with the session token, and returns its reply. */
    protected JsonObject post(String path, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            if (token != null) c.setRequestProperty("Token", token);
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                return new Gson().fromJson(s.next(), JsonObject.class);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Makes an account on the stand-in with the code it logs, and returns its login reply. */
    protected JsonObject register(String account, String password) {
        return register(account, password, "");
    }

    /** As above, logging in from a phone whose push registration id is regId ("": push has not registered). */
    protected JsonObject register(String account, String password, String regId) {
        post("User/SendCodeForEmail", "{\"LoginName\":\"" + account + "\",\"codeType\":1}");
        post("User/Register", "{\"LoginName\":\"" + account + "\",\"Password\":\"" + password
                + "\",\"SMSCode\":\"" + server.lastCode(account) + "\"}");
        return post("User/Login", "{\"Name\":\"" + account + "\",\"Pass\":\"" + password + "\",\"RegId\":\"" + regId + "\"}");
    }

    protected void signIn(String account, String password) {
        signIn(account, password, "");
    }

    /** Makes an account and keeps its session as the login screen does. */
    protected void signIn(String account, String password, String regId) {
        JsonObject login = register(account, password, regId);
        token = login.get("AccessToken").getAsString();
        SharedPref sp = SharedPref.getInstance(App.getContext());
        sp.putInt("UserId", login.getAsJsonObject("Item").get("UserId").getAsInt());
        sp.putString("LoginName", account);
        sp.putString("pwd", password);
        sp.putString("Access_Token", token);
        Constant.User.Token = token;
    }

    /** Binds the watch with this IMEI to the signed-in account and makes it the current watch, as the app does. */
    protected void useWatch(String imei, String relation) {
        JsonObject check = post("Device/CheckDevice", "{\"SerialNumber\":\"" + imei + "\"}");
        post("Device/AddDeviceAndUserGroup", "{\"DeviceId\":" + check.get("DeviceId") + ",\"RelationName\":\"" + relation + "\"}");
        final boolean[] loaded = {false};
        new DeviceListUtil(App.getContext(), false).personDeviceList()
                .setOnDeviceListListener(list -> loaded[0] = true);
        waitFor(() -> loaded[0]);
    }

    /** Waits until the app's OkHttpUtils calls have all come back and their replies have been handled. */
    protected static void waitForCalls() {
        Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper until the condition holds: replies come back from other threads. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The text of the dialog shown last (ProgressView and the other dialogs), or "" when none shows. */
    protected static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || d.getWindow() == null ? "" : texts(d.getWindow().getDecorView());
    }

    /** The text of the toast shown last (the app's ToastUtils shows its text in a view of its own), or "". */
    protected static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return "";
        return ShadowToast.getTextOfLatestToast() + "\n" + (toast.getView() != null ? texts(toast.getView()) : "");
    }

    /** Waits until the last dialog or toast says this text. */
    protected static void waitForMessage(String text) {
        waitFor(() -> dialogText().contains(text) || toastText().contains(text));
    }

    /** Every text shown under this view, in order. */
    protected static String texts(View view) {
        StringBuilder b = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) b.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) b.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return b.toString();
    }

    protected static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }
}
