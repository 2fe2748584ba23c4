/*
 * Process-wide event bus over one serialized PublishSubject: post pushes any object to current
 * subscribers, and the toObservable variants filter by type, subscribe and unsubscribe on the io
 * scheduler and deliver on the Android main thread. Variants taking a LifecycleOwner end the
 * stream when the owner reaches a given lifecycle event, ON_DESTROY by default. postSticky also
 * keeps the latest event per runtime class in a map so toObservableSticky can replay it to a late
 * subscriber; getStickyEvent and the remove methods read and clear that map.
 */
package com.quanovan.qeventbus;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LifecycleEventBus {

    /**
     * toSerialized lets post be called from several threads without breaking the subject's
     * one-at-a-time delivery rule; a PublishSubject sends only events posted after a subscription
     * exists.
     */
    final private Subject<Object> subject = PublishSubject.create().toSerialized();
    /**
     * Holds at most one event per exact runtime class; a newer sticky event of the same class
     * replaces the older one.
     */
    final private Map<Class<?>, Object> stickyEvents = new ConcurrentHashMap<>();

    // Disable default constructor
    private LifecycleEventBus() {
    }

    // Singleton
    public static LifecycleEventBus getInstance() {
        // The holder class is loaded on the first call, so the instance is created lazily and
        // once, with the thread safety of class loading.
        return SingletonHolder.INSTANCE;
    }

    public void post(Object event) {
        // Subscribers that are not yet subscribed miss this event; only postSticky keeps a copy.
        subject.onNext(event);
    }

    /**
     * Subscribe owner of events, automatically unsubscribe when the owner is destroyed
     *
     * @param owner      target owner
     * @param eventType  the event type
     * @param <T>        the event type
     * @return Observable
     */
    public <T> Observable<T> toObservable(LifecycleOwner owner, final Class<T> eventType) {
        return toObservable(owner, eventType, Lifecycle.Event.ON_DESTROY);
    }

    public <T> Observable<T> toObservable(final Class<T> eventType) {
        // Not bound to any lifecycle, so the caller must dispose the subscription. ofType also
        // passes subclasses of eventType, and subscribeOn makes the subscription itself happen on
        // an io thread, so an event posted right after subscribing may be missed.
        return subject.ofType(eventType)
                .doOnDispose(new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public <T> Observable<T> toObservable(
            LifecycleOwner owner,
            final Class<T> eventType,
            final Lifecycle.Event untilLifeCycle) {
        final LifecycleProvider<Lifecycle.Event> lifecycleProvider =
                AndroidLifecycle.createLifecycleProvider(owner);
        // bindUntilEvent completes the stream once the owner emits untilLifeCycle.
        return subject.ofType(eventType)
                .doOnDispose(new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                })
                .compose(lifecycleProvider.bindUntilEvent(untilLifeCycle))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public <T> Observable<T> toObservable(LifecycleOwner owner, final Class... eventsType) {
        return toObservable(owner, Lifecycle.Event.ON_DESTROY, eventsType);
    }

    public Observable toObservable(
            LifecycleOwner owner,
            final Lifecycle.Event untilLifeCycle,
            final Class... eventsType) {
        Observable observable ;
        // A null or empty class list gives an empty Observable that completes at once without
        // events.
        if (eventsType == null || eventsType.length == 0){
            observable = Observable.empty() ;
        } else {
            final LifecycleProvider<Lifecycle.Event> lifecyeProvider =
                    AndroidLifecycle.createLifecycleProvider(owner);
            observable = subject
                    .filter(new Predicate<Object>() {
                        @Override
                        public boolean test(Object event) throws Exception {
                            for (Class eventType : eventsType){
                                // Matches exact classes only, unlike ofType: an event whose class
                                // extends a listed class is dropped here.
                                if (event.getClass().equals(eventType)){
                                    return true;
                                }
                            }
                            return false;
                        }
                    })
                    .doOnDispose(new Action() {
                        @Override
                        public void run() throws Exception {
                        }
                    })
                    .compose(lifecyeProvider.<Object>bindUntilEvent(untilLifeCycle))
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }

        return observable;
    }

    public boolean hasObservers() {
        return subject.hasObservers();
    }

    /**
     * Sticky events implementation
     */
    public void postSticky(Object event) {
        synchronized (stickyEvents) {
            // Keyed by the runtime class, so a sticky event is found only by that exact class;
            // asking for a superclass returns nothing.
            stickyEvents.put(event.getClass(), event);
        }
        // Current live subscribers receive the event at once as well.
        post(event);
    }

    public <T> Observable<T> toObservableSticky(
            LifecycleOwner owner,
            final Class<T> eventType) {
        return toObservableSticky(owner, eventType, Lifecycle.Event.ON_DESTROY);
    }

    public <T> Observable<T> toObservableSticky(
            LifecycleOwner owner,
            final Class<T> eventType,
            final Lifecycle.Event untilLifeCycle) {
        synchronized (stickyEvents) {
            final LifecycleProvider<Lifecycle.Event> lifecycleProvider =
                    AndroidLifecycle.createLifecycleProvider(owner);
            Observable<T> observable = subject.ofType(eventType)
                    .doOnDispose(new Action() {
                        @Override
                        public void run() throws Exception {
                        }
                    })
                    .compose(lifecycleProvider.bindUntilEvent(untilLifeCycle))
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            // Read when this method runs, not at subscription, so a sticky event stored after this
            // call is not part of the replay.
            final Object stickyEvent = stickyEvents.get(eventType);
            if (stickyEvent != null) {
                // The added source emits the stored event once to each subscriber, alongside live
                // events from the subject.
                observable = observable.mergeWith(Observable.create(new ObservableOnSubscribe<T>() {
                    @Override
                    public void subscribe(ObservableEmitter<T> emitter) throws Exception {
                        emitter.onNext(eventType.cast(stickyEvent));
                    }
                }));
            }
            return observable;
        }
    }

    public <T> T getStickyEvent(Class<T> eventType) {
        synchronized (stickyEvents) {
            // Class.cast of a missing entry returns null, so an absent sticky event yields null
            // rather than an exception.
            return eventType.cast(stickyEvents.get(eventType));
        }
    }

    public <T> T removeStickyEvent(Class<T> eventType) {
        synchronized (stickyEvents) {
            // Returns the removed event, or null if none was stored for that exact class.
            return eventType.cast(stickyEvents.remove(eventType));
        }
    }

    public void removeAllStickyEvents() {
        synchronized (stickyEvents) {
            stickyEvents.clear();
        }
    }

    // Private static singleton
    private static class SingletonHolder {
        private static final LifecycleEventBus INSTANCE  = new LifecycleEventBus();
    }
}
