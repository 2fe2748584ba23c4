/*
 * Lazily creates and returns the shared EventBusApi, the RxEventBus singleton, checking again
 * under a class lock.
 */
package com.quanovan.qeventbus;

@Deprecated
public class EventBusProvider {
    private static EventBusApi bus;

    public static EventBusApi getEventBus(){
        if(bus==null){
            synchronized (EventBusProvider.class){
                if(bus==null){
                    bus=RxEventBus.getInstance();
                }
            }
        }
        return bus;
    }
}
