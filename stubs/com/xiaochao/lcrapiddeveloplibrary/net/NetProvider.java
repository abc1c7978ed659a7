// Stand-in for the lcrapiddeveloplibrary network settings interface, written from this app's callers.
package com.xiaochao.lcrapiddeveloplibrary.net;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/** Settings XApi reads when it builds its OkHttp client. */
public interface NetProvider {
    Interceptor[] configInterceptors();

    void configHttps(OkHttpClient.Builder builder);

    CookieJar configCookie();

    RequestHandler configHandler();

    long configConnectTimeoutMills();

    long configReadTimeoutMills();

    boolean configLogEnable();

    /** True when the error has been dealt with, so ApiSubcriber does not call onFail. */
    boolean handleError(NetError error);
}
