package com.lanvitor.watch.net;

import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

/**
 * The watch-service API, built through XApi on the registered NetProvider. The base URL is read on
 * every call, so a changed setting takes effect at once.
 */
public class Api {

    public static GankService getGankService() {
        return XApi.get(UrlKit.getBaseUrl(), GankService.class);
    }
}
