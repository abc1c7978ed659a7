/*
 * An IBus event carrying one refresh string, set at construction and returned unchanged, with its
 * tag fixed at 1.
 */
package com.lanvitor.watch.event;

import com.xiaochao.lcrapiddeveloplibrary.event.IBus;

public class RealTimeRefresh implements IBus.IEvent {
    private String refresh;

    public RealTimeRefresh(String refresh) {
        this.refresh = refresh;
    }

    public String getRefresh() {
        return refresh;
    }

    @Override
    public int getTag() {
        return 1;
    }
}
