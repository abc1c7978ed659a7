// Stand-in for JCore's collection consent: the push service is not available here; the consent is kept on the device, and JPushInterface.init registers only once it is given.
package cn.jiguang.api.utils;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

public class JCollectionAuth {
    public static void setAuth(Context context, boolean auth) {
        JPushInterface.prefs(context).edit().putBoolean("auth", auth).apply();
    }
}
