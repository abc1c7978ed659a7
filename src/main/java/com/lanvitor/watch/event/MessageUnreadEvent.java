package com.lanvitor.watch.event;

import com.xiaochao.lcrapiddeveloplibrary.event.IBus;

/**
 * @note 新消息提醒: flag 0 chat/voice, 1 alarm message, 2 share request, 3 new photo
 */
public class MessageUnreadEvent implements IBus.IEvent {
    private final int flag;

    public MessageUnreadEvent(int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }

    @Override
    public int getTag() {
        return 2;
    }
}
