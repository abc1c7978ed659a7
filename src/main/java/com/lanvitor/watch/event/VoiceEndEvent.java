/*
 * A payload-free IBus event whose only content is its fixed tag of 0.
 */
package com.lanvitor.watch.event;

import com.xiaochao.lcrapiddeveloplibrary.event.IBus;

/**
 * @note 语音消息播放完毕事件
 */
public class VoiceEndEvent implements IBus.IEvent {
    @Override
    public int getTag() {
        return 0;
    }
}
