/*
 * A payload-free event type for the IBus event bus whose tag is fixed at 0.
 */
package com.lanvitor.watch.event;

import com.xiaochao.lcrapiddeveloplibrary.event.IBus;

/**
 * @note 修改头像
 */
public class ModifyHeadEvent implements IBus.IEvent {
    @Override
    public int getTag() {
        return 0;
    }
}
