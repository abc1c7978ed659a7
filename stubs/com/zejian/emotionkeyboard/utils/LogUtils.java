// Stand-in for the emotion-keyboard LogUtils: writes error lines to the Android log.
package com.zejian.emotionkeyboard.utils;

import android.util.Log;

public class LogUtils {
    public static void e(String msg) {
        Log.e("LogUtils", msg);
    }
}
