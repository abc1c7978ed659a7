// Stand-in for the lcrapiddeveloplibrary network error, written from this app's callers.
package com.xiaochao.lcrapiddeveloplibrary.net;

/** A failed request or a reply that flags an error; handed to ApiSubcriber.onFail. */
public class NetError extends Exception {
    public NetError(String message) {
        super(message);
    }

    public NetError(Throwable cause) {
        super(cause);
    }
}
