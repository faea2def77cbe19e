package org.garrivel.android.tvlab.framework.rx;

import rx.Subscription;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Event bus: subscribers get the events of their class posted after they subscribed.
 */
public class RxEventBus {

    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Subscription subscribe(Class<T> eventClass, Action1<T> action) {
        return bus.ofType(eventClass).subscribe(action);
    }
}
