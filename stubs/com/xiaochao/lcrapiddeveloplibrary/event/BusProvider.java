// Stand-in for the lcrapiddeveloplibrary event bus, written from this app's callers (an RxJava 1 subject).
package com.xiaochao.lcrapiddeveloplibrary.event;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class BusProvider {
    private static final IBus BUS = new IBus() {
        private final Subject<Object, Object> subject = new SerializedSubject<>(PublishSubject.create());

        @Override
        public void post(IEvent event) {
            subject.onNext(event);
        }

        @Override
        public <T extends IEvent> Observable<T> toObservable(Class<T> eventType) {
            return subject.ofType(eventType);
        }
    };

    public static IBus getBus() {
        return BUS;
    }
}
