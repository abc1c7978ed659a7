// Stand-in for okhttputils' Callback: the abstract base of a typed request callback.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);

    /** Download progress (0..1 of total bytes); no-op unless overridden. */
    public void inProgress(float progress, long total, int id) {
    }
}
