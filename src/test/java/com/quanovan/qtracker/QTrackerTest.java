package com.quanovan.qtracker;

import android.app.Application;

import com.obdatix.disciplehttp.ServiceFactory;
import com.quanovan.qtracker.entity.EventEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** QTracker records an event and sends it to its host. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QTrackerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void eventUploadedNowReachesTheTrackerHost() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (StubServer server = StubServer.start(folder.getRoot().toPath(), null)) {
            ServiceFactory.init(app, new ServiceFactory.Builder().baseUrl(server.url()).timeout(5L));
            ServiceFactory.getInstance().addBaseUrl(QTracker.HOST_URL_KEY, server.url());
            ServiceFactory.getInstance().addBaseUrl(QTracker.HOST_URL_NEW_KEY, server.url());
            QTracker.init(app, new QTracker.TrackerConfig());

            EventEntity open = new EventEntity.EventBuider().setEventType(5).setEventId("1001").builder(false);
            QTracker.getInstance().uploadEventNow(open);

            StubServer.Request sent = null;
            for (int i = 0; i < 100 && sent == null; i++) {
                Thread.sleep(100);
                sent = server.lastRequest("/" + QTracker.PATH_EVENT);
            }
            assertNotNull("nothing reached " + QTracker.PATH_EVENT, sent);
            assertTrue(sent.fields.get("spm"), sent.fields.get("spm").contains("\"eventId\":\"1001\""));
        }
    }
}
