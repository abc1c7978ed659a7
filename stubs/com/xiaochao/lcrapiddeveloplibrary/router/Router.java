// Stand-in for the lcrapiddeveloplibrary activity router, written from this app's callers.
package com.xiaochao.lcrapiddeveloplibrary.router;

import android.app.Activity;
import android.content.Intent;

import java.io.Serializable;

/** Starts an activity with extras: Router.newIntent(from).to(X.class).putString(k, v).launch(). */
public class Router {
    private final Activity from;
    private final Intent intent = new Intent();
    private int requestCode = -1;

    private Router(Activity from) {
        this.from = from;
    }

    public static Router newIntent(Activity from) {
        return new Router(from);
    }

    public Router to(Class<?> clazz) {
        intent.setClass(from, clazz);
        return this;
    }

    public Router putInt(String key, int value) {
        intent.putExtra(key, value);
        return this;
    }

    public Router putString(String key, String value) {
        intent.putExtra(key, value);
        return this;
    }

    public Router putSerializable(String key, Serializable value) {
        intent.putExtra(key, value);
        return this;
    }

    /** launch() then starts for a result with this code. */
    public Router requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public void launch() {
        if (requestCode >= 0) {
            from.startActivityForResult(intent, requestCode);
        } else {
            from.startActivity(intent);
        }
    }

    public static void pop(Activity activity) {
        activity.finish();
    }
}
