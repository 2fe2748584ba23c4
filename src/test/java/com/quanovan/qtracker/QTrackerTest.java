package com.quanovan.qtracker;

import android.app.Application;

import android.view.View;

import com.obdatix.disciplehttp.ServiceFactory;
import com.quanovan.mobile.track.ViewEventTracker;
import com.quanovan.mobile.tracking.util.EventIdResolver;
import com.quanovan.qtracker.entity.EventEntity;

import java.lang.reflect.Field;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** QTracker records a click on a view and sends it to its host with the next upload. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QTrackerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void clickIsRecordedAndSentToTheTrackerHost() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (StubServer server = StubServer.start(folder.getRoot().toPath(), null)) {
            ServiceFactory.init(app, new ServiceFactory.Builder().baseUrl(server.url()).timeout(5L));
            ServiceFactory.getInstance().addBaseUrl(QTracker.HOST_URL_KEY, server.url());
            ServiceFactory.getInstance().addBaseUrl(QTracker.HOST_URL_NEW_KEY, server.url());
            // one tracker thread and the click's work done at once: the click is queued before the close event
            // (a tracker that an earlier test in this JVM built keeps its pool, so a new one is built here)
            Field instance = QTracker.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
            QTracker.init(app, new QTracker.TrackerConfig().setCorePoolSize(1));
            RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());

            View button = new View(app);
            button.setId(android.R.id.button1);
            ViewEventTracker.onClick(button);
            // the app going to the background sends its close event at once, with what is queued
            QTracker.getInstance().uploadEventNow(new EventEntity.EventBuider()
                    .setThreePositionId(1000L, 1001L, 1001L).setEventType(4).builder(false));

            String clickId = EventIdResolver.getEventId(button);
            String sent = "";
            for (int i = 0; i < 100 && !sent.contains(clickId); i++) {
                Thread.sleep(100);
                sent = server.requests().toString();
            }
            assertTrue(sent, sent.contains(clickId) && sent.contains("\"eventType\":2"));
        } finally {
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void anEventWithNoIdsKeepsItsEventIdEmpty() {
        QTracker.init(RuntimeEnvironment.getApplication(), null);
        assertEquals("", new EventEntity.EventBuider().setEventType(2).builder(false).getEventId());
    }
}
