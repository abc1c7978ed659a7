// Stand-in for the lcrapiddeveloplibrary request hook type, written from this app's callers.
package com.xiaochao.lcrapiddeveloplibrary.net;

/** Return type of NetProvider.configHandler(); the app returns null, so it declares nothing. */
public interface RequestHandler {
}
