/*
 * Sends selected API requests directly through the OkHttpUtils client instead of Retrofit. Each
 * public method builds the full URL with UrlKit.getUrl and passes its request model to
 * invokeStrGet. That helper serializes the model to JSON with the shared Gson and posts it with
 * the session Token plus an AuthKey and AuthTime pair. It then enqueues the call so the
 * JsonCallback's okhttp3 callbacks receive the reply.
 */
package com.lanvitor.watch.net;

import android.os.SystemClock;

import com.lanvitor.watch.Constant;
import com.lanvitor.watch.model.CheckSsoModel;
import com.lanvitor.watch.model.ExceptionMessageListModel;
import com.lanvitor.watch.model.ExceptionMessageListRequestModel;
import com.lanvitor.watch.model.HealthInfoConfigModel;
import com.lanvitor.watch.model.RequestListRequestModel;
import com.lanvitor.watch.model.RequestListReturnModel;
import com.lanvitor.watch.model.StateModel;
import com.lanvitor.watch.utils.Md5;
import com.blankj.utilcode.util.LogUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.security.NoSuchAlgorithmException;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class NetApi {
    /**
     * Content type for every request body built here.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static void invokeStrGet(String url, Object objParam, JsonCallback callback) {
        // currentThreadTimeMillis counts CPU time used by the calling thread, not wall-clock time;
        // the same value goes into the hash and the AuthTime header, so both carry one number.
        Long AuthTime = SystemClock.currentThreadTimeMillis();
        // The hash input is the uppercased prefix, then 218, then the time; e.g. AuthTime 1234
        // gives the prefix followed by 2181234.
        String authKey = "BeeHome".toUpperCase() + "218" + AuthTime;
        try {
            authKey = Md5.getMD5(authKey);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // If MD5 is unavailable, the request is still sent, with an empty AuthKey header.
            authKey = "";
        }

        LogUtils.i("url:"+url);
        String jsonParam = GsonProvider.getInstance().getGson().toJson(objParam);
        LogUtils.i("jsonParam:" + jsonParam);
        RequestBody body = RequestBody.create(JSON, jsonParam);
        // Despite the method name, this always sends a POST; Token is read from
        // Constant.User.Token when the request is built.
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .addHeader("Token", Constant.User.Token)
                .addHeader("AuthKey", authKey)
                .addHeader("AuthTime", String.valueOf(AuthTime))
                .build();
        // Enqueueing on the raw OkHttp client routes the reply to JsonCallback's onResponse(Call,
        // Response) and onFailure, so the onError cache fallback does not apply here.
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(callback);
    }
    /**
     * Each method below only resolves its path with UrlKit.getUrl and delegates; the callback's
     * type argument decides which model the reply is parsed into.
     */
    public static void CheckSso (CheckSsoModel objParam, JsonCallback<StateModel> callback) {
        String url = UrlKit.getUrl(UrlKit.CheckSso_URL);
        invokeStrGet(url, objParam, callback);
    }
    public static void Logout (CheckSsoModel objParam, JsonCallback<StateModel> callback) {
        String url = UrlKit.getUrl(UrlKit.Logout_URL);
        invokeStrGet(url, objParam, callback);
    }
    public static void GetHealthInfoConfig (HealthInfoConfigModel objParam, JsonCallback<HealthInfoConfigModel> callback) {
        String url = UrlKit.getUrl(UrlKit.GetHealthInfoConfig_URL);
        invokeStrGet(url, objParam, callback);
    }
    public static void SetHealthInfoConfig (HealthInfoConfigModel objParam, JsonCallback<HealthInfoConfigModel> callback) {
        String url = UrlKit.getUrl(UrlKit.SetHealthInfoConfig_URL);
        invokeStrGet(url, objParam, callback);
    }
    /**
     * Same server path as GankService.getAlertExceptionList, sent here with AuthKey and AuthTime
     * headers.
     */
    public static void ExcdeptionListWhitoutCode (ExceptionMessageListRequestModel objParam, JsonCallback<ExceptionMessageListModel> callback) {
        String url = UrlKit.getUrl(UrlKit.ExcdeptionListWhitoutCode_URL);
        invokeStrGet(url, objParam, callback);
    }
    public static void RequestList (RequestListRequestModel objParam, JsonCallback<RequestListReturnModel> callback) {
        String url = UrlKit.getUrl(UrlKit.RequestList_URL);
        invokeStrGet(url, objParam, callback);
    }
}
