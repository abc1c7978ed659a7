// Stand-in for RongCloud IMKit: the IM service is not available here; it keeps the app key and this device's connection state.
package io.rong.imkit;

import android.app.Application;

public class RongIM {
    private static final RongIM instance = new RongIM();
    private static String appKey;
    private String userId;

    public interface ConnectCallback {
        void onSuccess(String userId);

        /** 1: init was not called; 2: no token. */
        void onError(int code);
    }

    public static void init(Application application, String key, boolean enablePush) {
        appKey = key;
    }

    public static RongIM getInstance() {
        return instance;
    }

    /** No IM server issues user ids here: the token names the user on this device. */
    public static void connect(String token, ConnectCallback callback) {
        int code = appKey == null ? 1 : token == null || token.isEmpty() ? 2 : 0;
        instance.userId = code == 0 ? token : null;
        if (callback != null) {
            if (code == 0) {
                callback.onSuccess(token);
            } else {
                callback.onError(code);
            }
        }
    }

    /** Null while not connected. */
    public String getCurrentUserId() {
        return userId;
    }

    public void logout() {
        userId = null;
    }
}
