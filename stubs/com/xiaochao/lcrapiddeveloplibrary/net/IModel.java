// Stand-in for the lcrapiddeveloplibrary reply contract, written from this app's callers.
package com.xiaochao.lcrapiddeveloplibrary.net;

/** A reply that can flag its own errors; XApi.getApiTransformer turns the flags into a NetError. */
public interface IModel {
    boolean isNull();

    boolean isAuthError();

    boolean isBizError();

    String getErrorMsg();
}
