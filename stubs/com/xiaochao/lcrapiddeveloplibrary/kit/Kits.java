// Stand-in for the lcrapiddeveloplibrary kit helpers, written from this app's callers.
package com.xiaochao.lcrapiddeveloplibrary.kit;

import android.content.Context;
import android.content.pm.PackageManager;

public class Kits {
    public static class Package {
        /** The versionName of the app's own package, or null when it cannot be read. */
        public static String getVersionName(Context context) {
            try {
                return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
    }
}
