// Stand-in for the com.zr.library status-bar helper: colours an activity's status bar.
package com.zr.library;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import com.zr.library.config.DefaultStatusBarCompatConfig;

public class StatusBarManager {
    private static final StatusBarManager sInstance = new StatusBarManager();
    private DefaultStatusBarCompatConfig config;

    public static StatusBarManager getsInstance() {
        return sInstance;
    }

    public void init(DefaultStatusBarCompatConfig config) {
        this.config = config;
    }

    /** Sets the window's status bar colour (ARGB); older than API 21 has no such colour and is left alone. */
    public void setColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }
}
