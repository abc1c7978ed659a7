// Stand-in for the lcrapiddeveloplibrary event bus interface, written from this app's callers.
package com.xiaochao.lcrapiddeveloplibrary.event;

import rx.Observable;

public interface IBus {
    /** Delivers the event to current subscribers on the posting thread. */
    void post(IEvent event);

    /** The posted events of this type. */
    <T extends IEvent> Observable<T> toObservable(Class<T> eventType);

    interface IEvent {
        int getTag();
    }
}
