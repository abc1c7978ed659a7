// Stand-in for the lcrapiddeveloplibrary API subscriber, written from this app's callers.
package com.xiaochao.lcrapiddeveloplibrary.net;

import rx.Subscriber;

/** Passes every failure, as a NetError, to the provider's handleError and then, unless handled, to onFail. */
public abstract class ApiSubcriber<T> extends Subscriber<T> {
    protected abstract void onFail(NetError error);

    @Override
    public void onError(Throwable e) {
        NetError error = e instanceof NetError ? (NetError) e : new NetError(e);
        NetProvider provider = XApi.getProvider();
        if (provider == null || !provider.handleError(error)) {
            onFail(error);
        }
    }

    @Override
    public void onCompleted() {
    }
}
