package com.lanvitor.watch.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanvitor.watch.App;
import com.lanvitor.watch.StandInTest;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/** Three watches on the stand-in, and the sharing steps the tests of the device, family and profile screens need. */
public abstract class DeviceAreaTest extends StandInTest {
    static final String KID = "860000000000101", GRANDPA = "860000000000102", TRACKER = "860000000000103";

    @Override
    protected String watchData() {
        return "{\"Watches\":{\"" + KID + "\":{\"Device\":{\"Name\":\"Kid watch\",\"Model\":1,\"DeviceType\":1,\"Status\":1},"
                + "\"Profile\":{\"Nickname\":\"Mia\",\"Gender\":2,\"Birthday\":\"2016-03-04\",\"Height\":\"128\",\"Weight\":\"26.5\"},"
                + "\"Positions\":[{\"Time\":\"2024-05-20 10:00:00\",\"Lat\":22.5,\"Lng\":114.1,\"PositionType\":1,\"Address\":\"1 School Lane\"}]},"
                + "\"" + GRANDPA + "\":{\"Device\":{\"Name\":\"Grandpa watch\",\"Model\":2,\"DeviceType\":2,\"Status\":0},"
                + "\"Positions\":[{\"Time\":\"2024-05-20 10:00:00\",\"Lat\":22.6,\"Lng\":114.2,\"PositionType\":2,\"Address\":\"2 Garden Street\"}]},"
                + "\"" + TRACKER + "\":{\"Device\":{\"Name\":\"Car tracker\",\"DeviceType\":4,\"IsActivation\":0,\"HomeFx\":\"\",\"Status\":1}}}}";
    }

    static SharedPref sp() {
        return SharedPref.getInstance(App.getContext());
    }

    /**
     * Another account binds these watches: as their admin when they have none, else with the request the signed-in
     * user (their admin) then accepts. Returns its login reply.
     */
    protected JsonObject other(String account, String relation, String... imeis) {
        String mine = token;
        JsonObject login = register(account, "secret2");
        token = login.get("AccessToken").getAsString();
        for (String imei : imeis) {
            JsonObject check = post("Device/CheckDevice", "{\"SerialNumber\":\"" + imei + "\"}");
            post("Device/AddDeviceAndUserGroup", "{\"DeviceId\":" + check.get("DeviceId") + ",\"RelationName\":\"" + relation + "\",\"Info\":\"x\"}");
        }
        token = mine;
        if (mine != null) accept(mine);
        return login;
    }

    /** The admin with this session token accepts every request to share a watch of theirs. */
    protected void accept(String admin) {
        for (JsonElement q : postAs(admin, "AuthShare/RequestList", "{}").getAsJsonArray("Items"))
            postAs(admin, "AuthShare/Process", "{\"RequestId\":" + q.getAsJsonObject().get("RequestId") + ",\"TypeId\":1}");
    }

    /** The stand-in's reply to path for the session token t. */
    protected JsonObject postAs(String t, String path, String json) {
        String mine = token;
        token = t;
        try {
            return post(path, json);
        } finally {
            token = mine;
        }
    }

    static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent == null ? new Intent(App.getContext(), type) : intent).setup().get();
    }

    /** The screen that activity started last, launched with the very Intent it built. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).peekNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName()))
            throw new AssertionError("did not start " + type.getSimpleName() + ": " + intent);
        return launch(type, shadowOf(from).getNextStartedActivity());
    }

    /** Hands the result that screen set back to the activity that started it. */
    static void returnResult(Activity from, Activity screen) {
        Intent started = screen.getIntent();
        shadowOf(from).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    static void confirm(DialogAction which) {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(which).performClick();
    }

    static void tapInLastDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }
}
