// Stand-in for the lcrapiddeveloplibrary Retrofit helper, written from this app's callers.
package com.xiaochao.lcrapiddeveloplibrary.net;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/** Builds Retrofit services on the registered NetProvider's OkHttp settings. */
public class XApi {
    private static NetProvider provider;
    private static final Map<String, Retrofit> retrofits = new HashMap<>();

    public static synchronized void registerProvider(NetProvider netProvider) {
        provider = netProvider;
        retrofits.clear();
    }

    static NetProvider getProvider() {
        return provider;
    }

    /** A service on baseUrl (RxJava 1 calls; String replies as text, others by Gson); one Retrofit per base URL. */
    public static synchronized <S> S get(String baseUrl, Class<S> service) {
        Retrofit retrofit = retrofits.get(baseUrl);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder().baseUrl(baseUrl).client(client())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            retrofits.put(baseUrl, retrofit);
        }
        return retrofit.create(service);
    }

    private static OkHttpClient client() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (provider != null) {
            builder.connectTimeout(provider.configConnectTimeoutMills(), TimeUnit.MILLISECONDS)
                    .readTimeout(provider.configReadTimeoutMills(), TimeUnit.MILLISECONDS);
            Interceptor[] interceptors = provider.configInterceptors();
            if (interceptors != null) {
                for (Interceptor interceptor : interceptors) {
                    builder.addInterceptor(interceptor);
                }
            }
            provider.configHttps(builder);
            CookieJar cookieJar = provider.configCookie();
            if (cookieJar != null) {
                builder.cookieJar(cookieJar);
            }
        }
        return builder.build();
    }

    /** Turns a null reply or one whose flags report an error into a NetError. */
    public static <T extends IModel> Observable.Transformer<T, T> getApiTransformer() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> upstream) {
                return upstream.flatMap(new Func1<T, Observable<T>>() {
                    @Override
                    public Observable<T> call(T model) {
                        if (model == null || model.isNull()) {
                            return Observable.error(new NetError("empty reply"));
                        }
                        if (model.isAuthError() || model.isBizError()) {
                            return Observable.error(new NetError(model.getErrorMsg()));
                        }
                        return Observable.just(model);
                    }
                });
            }
        };
    }

    /** Runs the request on the io scheduler and delivers the results on the main thread. */
    public static <T> Observable.Transformer<T, T> getScheduler() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
