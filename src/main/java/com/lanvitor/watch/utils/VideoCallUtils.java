package com.lanvitor.watch.utils;

import android.content.Context;
import android.util.Log;

import io.rong.imkit.RongIM;

/** Signs this phone in to the video-call service, so that calls to a watch can be started later. */
public class VideoCallUtils {
    private static final String TAG = "VideoCall";

    public static void connnect(Context context, String token) {
        RongIM.connect(token, new RongIM.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                Log.i(TAG, "connected as " + userId);
            }

            @Override
            public void onError(int code) {
                Log.e(TAG, "connect failed: " + code);
            }
        });
    }
}
