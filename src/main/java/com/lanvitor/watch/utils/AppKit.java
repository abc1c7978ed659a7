package com.lanvitor.watch.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.Locale;

public class AppKit {

    /** The phone's language as language-country, e.g. "zh-CN" or "en-US"; the server gets it as Language. */
    public static String GetLanguage() {
        Locale locale = Locale.getDefault();
        return locale.getCountry().isEmpty() ? locale.getLanguage() : locale.getLanguage() + "-" + locale.getCountry();
    }

    /** The bitmap as a JPEG in Base64, the form the server takes for an avatar. */
    public static String bitMaptoString(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** Marks Android P's hidden-API warning as shown, so its dialog does not pop up; does nothing where that flag is absent. */
    public static void closeAndroidPDialog() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Object current = activityThread.getDeclaredMethod("currentActivityThread").invoke(null);
            Field shown = activityThread.getDeclaredField("mHiddenApiWarningShown");
            shown.setAccessible(true);
            shown.setBoolean(current, true);
        } catch (Exception ignored) {
        }
    }
}
