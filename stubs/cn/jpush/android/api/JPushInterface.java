// Stand-in for the JPush SDK: the push service is not available here; registration id, alias and stop state are kept on the device, and results reach the app's JPushMessageReceiver by broadcast.
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class JPushInterface {
    /** The action the app's JPushMessageReceiver is registered for in the manifest. */
    public static final String ACTION_RECEIVE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    private static final Map<Integer, BasicPushNotificationBuilder> builders = new HashMap<>();
    private static boolean debug;

    /** Settings of the push SDK and of JCore (JCollectionAuth) on this device. */
    public static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("jiguang", Context.MODE_PRIVATE);
    }

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    /** Registers once collection is authorised; the id is made on the device once and kept. */
    public static void init(Context context) {
        SharedPreferences p = prefs(context);
        if (!p.getBoolean("auth", false)) {
            return;
        }
        String id = p.getString("regId", "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString().replace("-", "");
            p.edit().putString("regId", id).apply();
        }
        deliver(context, new Intent().putExtra("op", "register").putExtra("id", id));
    }

    /** Empty until init has registered this device. */
    public static String getRegistrationID(Context context) {
        return prefs(context).getString("regId", "");
    }

    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean("stopped", true).apply();
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean("stopped", false).apply();
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean("stopped", false);
    }

    public static void clearNotificationById(Context context, int notificationId) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notificationId);
    }

    public static void clearAllNotifications(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    public static void setPushNotificationBuilder(Integer builderId, BasicPushNotificationBuilder builder) {
        builders.put(builderId, builder);
    }

    public static BasicPushNotificationBuilder getPushNotificationBuilder(int builderId) {
        return builders.get(builderId);
    }

    /** An empty alias clears it. The result goes to onAliasOperatorResult. */
    public static void setAlias(Context context, int sequence, String alias) {
        aliasOperation(context, sequence, alias == null || alias.isEmpty() ? null : alias, true);
    }

    public static void deleteAlias(Context context, int sequence) {
        aliasOperation(context, sequence, null, true);
    }

    public static void getAlias(Context context, int sequence) {
        aliasOperation(context, sequence, null, false);
    }

    /** Error code 1: push is not running (never registered, or stopped), and nothing changes. */
    private static void aliasOperation(Context context, int sequence, String alias, boolean write) {
        SharedPreferences p = prefs(context);
        int code = getRegistrationID(context).isEmpty() || isPushStopped(context) ? 1 : 0;
        if (code == 0 && write) {
            p.edit().putString("alias", alias).apply();
        }
        deliver(context, new Intent().putExtra("op", "alias").putExtra("seq", sequence)
                .putExtra("code", code).putExtra("alias", p.getString("alias", null)));
    }

    private static void deliver(Context context, Intent intent) {
        if (debug) {
            Log.d("JPush", "deliver " + intent.getExtras());
        }
        context.sendBroadcast(intent.setAction(ACTION_RECEIVE).setPackage(context.getPackageName()));
    }
}
