package com.quanovan.qeventbus;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;

/** A posted event reaches the subscriber registered under a tag, until it unregisters. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventBusTest {

    static class Refresh implements EventBusApi.Tagged {
        @Override
        public int getTag() {
            return 7;
        }
    }

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void postedEventReachesItsSubscriberUntilUnregistered() {
        List<Integer> tags = new ArrayList<>();
        Consumer<Object> page = event -> tags.add(((EventBusApi.Tagged) event).getTag());
        EventBusApi bus = EventBusProvider.getEventBus();
        bus.register(page, "WorkDetail");
        bus.post(new Refresh());
        bus.unregister(page, "WorkDetail");
        bus.post(new Refresh());
        assertEquals("[7]", tags.toString());
    }
}
