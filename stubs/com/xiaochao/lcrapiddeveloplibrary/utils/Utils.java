// Stand-in for the lcrapiddeveloplibrary application holder, written from this app's callers.
package com.xiaochao.lcrapiddeveloplibrary.utils;

import android.content.Context;

public class Utils {
    private static Context app;

    public static void init(Context context) {
        app = context.getApplicationContext();
    }

    /** The application context given to init. */
    public static Context getApp() {
        return app;
    }
}
