/*
 * Tag-based bus over one serialized PublishRelay: post pushes a Tagged event to every active
 * subscription. register subscribes a Consumer to all posted events, switched to the io scheduler
 * and delivered on the main thread, and keeps the Disposable both in a CompositeDisposable and in
 * a map under the caller's tag. unregister looks the tag up, drops it from both and disposes it.
 * The private subscribeByType methods build type-filtered subscriptions and add them to the same
 * container.
 */
package com.quanovan.qeventbus;

import com.jakewharton.rxrelay2.PublishRelay;
import com.jakewharton.rxrelay2.Relay;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

@Deprecated
public class RxEventBus implements EventBusApi {

    private static final String TAG = RxEventBus.class.getSimpleName();

    // Event bus subject
    private final Relay<Object> subject = PublishRelay.create().toSerialized();
    // Default disposable container
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Maps each tag to its current subscription, so a tag has at most one live entry.
     */
    private HashMap<String, Disposable> subscriptions = new HashMap<>();

    // Disable default constructor
    private RxEventBus() {
    }

    // Singleton
    public static RxEventBus getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public void post(Tagged event) {
        // A Relay has only accept, with no error or complete signal, so a post cannot terminate
        // the bus; the event goes only to subscriptions existing at this moment.
        subject.accept(event);
    }

    @Override
    public void postSticky(Tagged event) {

    }

    /**
     * Check if there are any subscribers
     * @return hasObservers
     */
    public boolean hasObservers() {
        return subject.hasObservers();
    }

    /**
     * Get the subject as an Observable.
     */
    private Observable<Object> getSubject() {
        return subject;
    }

    /**
     * Subscribes onNext under the given tag; a previous subscription with the same tag is disposed.
     * @param onNext
     * @param tag
     * @return Disposable
     */
    private Disposable subscribeWithTag(Consumer onNext, String tag) {
        // Subscribes to every event regardless of type, so the consumer must check what it
        // receives. The new subscription is made before the old one is disposed: registering
        // "chat" twice leaves only the second consumer active.
        Disposable ss= getSubject().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(onNext);
        if(subscriptions.get(tag)!=null){
            // CompositeDisposable.remove also disposes what it removes, so the following
            // isDisposed check normally finds it already disposed.
            disposables.remove(subscriptions.get(tag));
            if(!subscriptions.get(tag).isDisposed()){
                subscriptions.get(tag).dispose();
            }
        }
        subscriptions.put(tag,ss);
        disposables.add(ss);
        return ss;
    }

    @Override
    public void register(Object observable,String tag) {
        // Objects that are not a Consumer are ignored without error, and no subscription is made.
        if(observable!=null&&(observable instanceof Consumer)){
            this.subscribeWithTag((Consumer) observable,tag);
        }
    }

    @Override
    public void unregister(Object observable, String tag) {
        // Nothing happens when the container is empty or the relay has no active subscriber; an
        // unknown tag, or one already removed, is also ignored.
        if(this.disposables != null && this.disposables.size()>0){
            if (hasObservers()&&subscriptions!=null&&subscriptions.containsKey(tag)) {
                // The entry leaves both the container and the map, so a later register under the
                // same tag starts fresh.
                Disposable s = subscriptions.get(tag);
                disposables.remove(s);
                subscriptions.remove(tag);
                if (!s.isDisposed()) {
                    s.dispose();
                }
            }
        }
    }

    /**
     * Get a subject that is filtered to have a specific event type
     *
     * @param eventType the event type class
     * @param <T>       the event type
     * @return the subject of typed
     */
    private <T extends Tagged> Observable<T> ofType(final Class<T> eventType) {
        // ofType keeps events that are instances of eventType, subclasses included.
        return subject.ofType(eventType);
    }

    /**
     * Subscribe the specific event type
     *
     * @param eventType  the event type
     * @param onNext     run on main thread
     * @param <T>        the event type
     * @return Disposable
     */
    private <T extends Tagged> Disposable subscribeByType(Class<T> eventType, Consumer<T> onNext) {
        // These typed subscriptions are not keyed by tag, so unregister does not reach them; they
        // stay in the shared container.
        Disposable subscription = ofType(eventType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext);
        disposables.add(subscription);
        return subscription;
    }

    private <T extends Tagged> Disposable subscribeByTypeWithError(Class<T> eventType, Consumer<T> onNext,
                                                                Consumer onError) {
        Disposable subscription = ofType(eventType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
        disposables.add(subscription);
        return subscription;
    }

    private <T extends Tagged> Disposable subscribeByTypeWithComplete(Class<T> eventType, Consumer<T> onNext,
                                                                      Consumer onError, Action onComplete) {
        Disposable subscription = ofType(eventType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError, onComplete);
        disposables.add(subscription);
        return subscription;
    }

    private <T extends Tagged> Disposable subscribeByTypeWithAll(final Class<T> eventType, Consumer<T> onNext,
                                                                  Consumer onError, Action onComplete,
                                                                  Consumer onSubscribe) {
        Disposable subscription = ofType(eventType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError, onComplete, onSubscribe);
        disposables.add(subscription);
        return subscription;
    }

    private <T extends Tagged> Disposable subscribeByTypeOn(final Class<T> eventType, Scheduler scheduler, Consumer<T> onNext) {
        // Delivers on the given scheduler instead of the main thread, and no subscribeOn is
        // applied.
        Disposable subscription = ofType(eventType)
                .observeOn(scheduler)
                .subscribe(onNext);
        disposables.add(subscription);
        return subscription;
    }

    private <T extends Tagged> Disposable subscribeByTypeOnWithError(final Class<T> eventType, Scheduler scheduler, Consumer<T> onNext,
                                                                     Consumer onError) {
        Disposable subscription = ofType(eventType)
                .observeOn(scheduler)
                .subscribe(onNext, onError);
        disposables.add(subscription);
        return subscription;
    }

    private <T extends Tagged> Disposable subscribeByTypeOnWithComplete(final Class<T> eventType, Scheduler scheduler, Consumer<T> onNext,
                                                                  Consumer onError, Action onComplete) {
        Disposable subscription = ofType(eventType)
                .observeOn(scheduler)
                .subscribe(onNext, onError, onComplete);
        disposables.add(subscription);
        return subscription;
    }

    private <T extends Tagged> Disposable subscribeByTypeOnWithAll(final Class<T> eventType, Scheduler scheduler, Consumer<T> onNext,
                                                                  Consumer onError, Action onComplete,
                                                                  Consumer onSubscribe) {
        Disposable subscription = ofType(eventType)
                .observeOn(scheduler)
                .subscribe(onNext, onError, onComplete, onSubscribe);
        disposables.add(subscription);
        return subscription;
    }

    // Private static singleton
    private static class SingletonHolder {
        /**
         * Created on the first getInstance through class loading, giving one lazily built
         * instance.
         */
        private static final RxEventBus INSTANCE  = new RxEventBus();
    }
}
