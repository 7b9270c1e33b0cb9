package com.renlero.banshou.util;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Events between screens (AddressEvent, EventMessage). Only subscribers present at post time get
 * an event: the screens subscribe before they start the screen that posts (MainActivity in its
 * onResume, FriendActivity2 in onCreate) and unsubscribe only when destroyed, so a paused screen
 * still receives it. Replaying old events would hand a later FriendActivity2 a rename for a row its
 * new list does not have.
 */
public class RxBus {
    private static final RxBus INSTANCE = new RxBus();
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    public static RxBus getDefault() {
        return INSTANCE;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> toObserverable(Class<T> eventType) {
        return bus.ofType(eventType);
    }
}
