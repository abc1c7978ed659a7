/*
 * An OkHttp interceptor that, when enabled, logs each request's method, URL and small body, then
 * times the call and logs the response code, duration and up to 64 KB of the response body. When
 * disabled, it passes the request straight on.
 */
package com.lanvitor.watch.net;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * Logs each request (method, URL, body) and its response (code, time, body) under the tag while
 * enabled. Bodies of 64 KB or more, such as uploads, are left out.
 */
public class BhInterceptor implements Interceptor {
    private static final long MAX_BODY = 64 * 1024;
    private final String tag;
    private final boolean enabled;

    public BhInterceptor(String tag, boolean enabled) {
        this.tag = tag;
        this.enabled = enabled;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!enabled) {
            return chain.proceed(request);
        }
        String body = "";
        RequestBody requestBody = request.body();
        // An unknown length (-1) or one of MAX_BODY or more skips the body; otherwise the body is
        // copied into a buffer, so the real request can still be sent.
        if (requestBody != null && requestBody.contentLength() >= 0 && requestBody.contentLength() < MAX_BODY) {
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            body = buffer.readUtf8();
        }
        Log.d(tag, "--> " + request.method() + " " + request.url() + " " + body);
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        long ms = (System.nanoTime() - start) / 1000000;
        // peekBody copies at most MAX_BODY bytes and leaves the response body unread for the
        // caller.
        Log.d(tag, "<-- " + response.code() + " " + request.url() + " (" + ms + " ms) " + response.peekBody(MAX_BODY).string());
        return response;
    }
}
