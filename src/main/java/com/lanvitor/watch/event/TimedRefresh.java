/*
 * An IBus event carrying a refresh string with tag 1. It also has a static isRefresh flag that
 * starts true and is shared across the process rather than held per event.
 */
package com.lanvitor.watch.event;

import com.xiaochao.lcrapiddeveloplibrary.event.IBus;

/**
 * @note  刷新定时设置页面
 */
public class TimedRefresh implements IBus.IEvent {
    public static boolean isRefresh = true;

    private String refresh;

    public TimedRefresh(String refresh) {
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
