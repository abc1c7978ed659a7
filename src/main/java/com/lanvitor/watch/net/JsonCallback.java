/*
 * Turns an HTTP reply into a model of the subclass's type argument T, for both the OkHttpUtils
 * path (parseNetworkResponse and onError) and plain OkHttp enqueue (onResponse and onFailure). On
 * the plain path, parsing runs on the OkHttp thread. The result or error is then stored in fields
 * and posted through a Handler, so onResponse or onFail runs on the thread that created the
 * callback. With a non-negative expireTime, each non-empty body is stored in DiskCache under a key
 * built from the URL and request body. onError replays that copy when the host cannot be resolved.
 */
package com.lanvitor.watch.net;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.lanvitor.watch.App;
import com.xiaochao.lcrapiddeveloplibrary.cache.DiskCache;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.net.UnknownHostException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * 类描述：Json回调的抽象类，继承自Callback抽象类
 */
public abstract class JsonCallback<T> extends com.zhy.http.okhttp.callback.Callback<T> implements okhttp3.Callback {
	/**
	 * call, e and t are written on the OkHttp thread and read later by the handler, and each new
	 * reply overwrites them, so one instance should serve one request at a time.
	 */
	private Call call;
	private Response response;
	private IOException e;

	/**
	 * -1 turns caching off; any value from 0 up stores non-empty bodies with this expiry and
	 * enables the offline fallback in onError.
	 */
	private long expireTime = -1L;
	private T t;
	private Class<T> entityClass;

	public JsonCallback(long expireTime) {
		this.expireTime = expireTime;
		// Reads T from the direct superclass's type argument, so a subclass, often anonymous, must
		// fix T, e.g. new JsonCallback<StateModel>() {...}; a subclass that leaves it raw fails
		// the ParameterizedType cast.
		entityClass = (Class<T>) ((ParameterizedType) (this.getClass().getGenericSuperclass())).getActualTypeArguments()[0];
	}

	public JsonCallback() {
		this(-1L);
	}

	@Override
	public T parseNetworkResponse(Response response, int id) throws IOException {
		String resultJson = response.body().string();
		Log.i("okHttp", entityClass.getSimpleName() + ", resultJson=" + resultJson);
		// The cache is written before parsing, so a body that later fails to parse is still
		// cached.
		if (expireTime > -1L && !TextUtils.isEmpty(resultJson)) {
			final String key = getCacheKey(response.request());
			try {
				DiskCache.getInstance(App.getContext()).put(key, resultJson, this.expireTime);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// A String target gets the raw body text with no JSON parsing.
		if (entityClass == String.class) {
			return (T) resultJson;
		}
		return GsonProvider.getInstance().getGson().fromJson(resultJson, entityClass);
	}

	/**
	 * 返回缓存的键值
	 */
	private String getCacheKey(Request request) {
		// The key is the URL, followed directly by the body text when the body has a text-like
		// type. For example, a JSON POST to .../User/CheckSso keys on that URL with the JSON
		// appended. A missing body, missing type or binary type keys on the URL alone.
		final String url = request.url().toString();
		final RequestBody body = request.body();
		if (body == null) {
			return url;
		} else {
			final MediaType mediaType = body.contentType();
			if (mediaType != null) {
				if (isText(mediaType)) {
					final String s = bodyToString(request);
					return new StringBuilder(url).append(s).toString();
				} else {
					return url;
				}
			} else {
				return url;
			}
		}
	}

	private boolean isText(MediaType mediaType) {
		// application/json; charset=utf-8 counts as text through its json subtype, so the models
		// posted by NetApi key on URL plus body.
		if (mediaType.type() != null && mediaType.type().equals("text")) {
			return true;
		}
		if (mediaType.subtype() != null) {
			if (mediaType.subtype().equals("json") ||
					mediaType.subtype().equals("xml") ||
					mediaType.subtype().equals("html") ||
					mediaType.subtype().equals("webviewhtml")
					)
				return true;
		}
		return false;
	}

	private String bodyToString(final Request request) {
		try {
			// writeTo copies the body bytes into an okio Buffer, which are read back as UTF-8; if
			// that throws, a fixed message becomes part of the key instead.
			final Request copy = request.newBuilder().build();
			final Buffer buffer = new Buffer();
			copy.body().writeTo(buffer);
			return buffer.readUtf8();
		} catch (final IOException e) {
			return "something error when show requestBody.";
		}
	}

	@Override
	public void onError(Call call, Exception e, int id) {
		Log.i("okHttp", "onError=" + e);
		// Only an UnknownHostException, meaning the host name could not be resolved, falls back to
		// the disk cache; every other error goes straight to onFail.
		if (e != null && e instanceof UnknownHostException) {
			if (expireTime > -1L) {
				final String key = getCacheKey(call.request());
				final String cacheResult = DiskCache.getInstance(App.getContext()).get(key);
				if (!TextUtils.isEmpty(cacheResult)) {
					try {

						if (entityClass == String.class) {
							onResponse((T) cacheResult, id);
						} else {
							final T result = GsonProvider.getInstance().getGson().fromJson(cacheResult, entityClass);
							onResponse(result, id);
						}
						// Returning here keeps onFail from also firing after a cached reply was
						// delivered; if the cached text fails to parse, the exception is printed
						// and onFail runs instead.
						return;
					} catch (Exception ee) {
						ee.printStackTrace();
					}
				}
			}
		}
		onFail(call, e, id);
	}

	/**
	 * Created with the Looper of the thread that builds the callback, which must have one or the
	 * constructor throws. what 1 delivers onFail and 2 delivers onResponse, both with id 0.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					onFail(call, e, 0);
					break;
				case 2:
					onResponse(t, 0);
					break;
			}
			return false;
		}
	});

	public abstract void onFail(Call call, Exception e, int id);


	/**
	 * The call and error are stored before posting so the handler can read them; unlike onError,
	 * this path never consults the disk cache.
	 */
	@Override
	public void onFailure(Call call, IOException e) {
		this.call = call;
		this.e = e;
		Message message = handler.obtainMessage();
		message.what = 1;
		handler.sendMessage(message);
	}

	@Override
	public void onResponse(Call call, Response response) {
		Log.i("okHttp", "onResponse.code=" + response.code());
		this.call = call;
		this.response = response;

		// If reading or parsing throws, the failure goes to onFail through onFailure.
		try {
			// Parsing and any cache write happen on the OkHttp thread; only delivery of the result
			// is posted to the handler.
			t = parseNetworkResponse(response, 0);
			Message message = handler.obtainMessage();
			message.what = 2;
			handler.sendMessage(message);
		} catch (IOException e) {
			e.printStackTrace();
			onFailure(call, e);
		} catch (Exception e) {
			e.printStackTrace();
			// Non-IO errors such as malformed JSON are wrapped in IOException to fit onFailure's
			// signature.
			onFailure(call, new IOException(e));
		}
	}
}
