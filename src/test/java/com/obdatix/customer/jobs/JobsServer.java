package com.obdatix.customer.jobs;

import android.content.Context;
import android.os.Looper;

import com.obdatix.disciplehttp.ServiceFactory;

import java.io.Closeable;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The server stand-in with a test's own data, with the app's HTTP pointed at it.
 */
public final class JobsServer implements Closeable {
    public final StubServer server;
    private final Path data;

    public JobsServer(Context context, Path data) throws IOException {
        this.data = data;
        server = StubServer.start(data, null);
        ServiceFactory.init(context, new ServiceFactory.Builder().baseUrl(server.url()));
        ServiceFactory.getInstance().addBaseUrl("api", server.url());
    }

    /** Answers {@code path} with a successful reply carrying {@code dataJson}. */
    public JobsServer answer(String path, String dataJson) throws IOException {
        Path file = data.resolve(path + ".json");
        Files.createDirectories(file.getParent());
        Files.write(file, ("{\"code\":4000,\"success\":true,\"msg\":\"ok\",\"data\":" + dataJson + "}").getBytes(StandardCharsets.UTF_8));
        return this;
    }

    public StubServer.Request last(String path) {
        return server.lastRequest("/" + path);
    }

    /** Runs the main looper until {@code done} holds, for at most five seconds. */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    @Override
    public void close() {
        server.close();
    }
}
