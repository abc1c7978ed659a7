/*
 * Holds one app's display name and icon, which are filled in through the setters and stay null
 * until set; AppAdapter reads both for its rows.
 */
package com.lanvitor.watch.model;

import android.graphics.drawable.Drawable;

/**
 * An installed navigation app: its name and icon.
 */
public class AppInfo {
    private String appName;
    private Drawable appIcon;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }
}
