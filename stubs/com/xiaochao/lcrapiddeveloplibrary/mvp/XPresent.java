// Stand-in for the lcrapiddeveloplibrary MVP presenter base, written from this app's callers.
package com.xiaochao.lcrapiddeveloplibrary.mvp;

public class XPresent<V> {
    private V v;

    void attachV(V view) {
        v = view;
    }

    /** The screen this presenter was made for; it stays set after the screen is destroyed. */
    public V getV() {
        return v;
    }
}
