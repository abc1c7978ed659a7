// Stand-in for the lcrapiddeveloplibrary SharedPreferences wrapper, written from this app's callers.
package com.xiaochao.lcrapiddeveloplibrary.cache;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.List;

/** The app's settings in one SharedPreferences file; every write is applied at once. */
public class SharedPref {
    /** Kept by customClear: the login name, the first-launch flag and settings of the phone, not of the session. */
    private static final List<String> KEPT = Arrays.asList("LoginName", "FirstApp", "AreaCode", "MapType", "JPUSH_REGISTRATION_ID");
    private final SharedPreferences prefs;

    private SharedPref(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("lcrapid_config", Context.MODE_PRIVATE);
    }

    public static SharedPref getInstance(Context context) {
        return new SharedPref(context);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void clear() {
        prefs.edit().clear().apply();
    }

    /** Sign-out: removes every key but KEPT, so the token, password, user and device data go. */
    public void customClear() {
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : prefs.getAll().keySet()) {
            if (!KEPT.contains(key)) {
                editor.remove(key);
            }
        }
        editor.apply();
    }
}
