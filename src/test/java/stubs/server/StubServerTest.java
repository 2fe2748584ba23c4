package stubs.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class StubServerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void answersFromTheDataFolderAndLogsWhatItWasSent() throws IOException {
        Path data = folder.getRoot().toPath();
        Files.createDirectories(data.resolve("job/list"));
        Files.write(data.resolve("job/list/get.json"), "{\"code\":4000,\"success\":true,\"data\":[1]}".getBytes());
        Files.write(data.resolve("page.html"), "<p>hi</p>".getBytes());
        try (StubServer server = StubServer.start(data, null)) {
            assertEquals("{\"code\":4000,\"success\":true,\"data\":[1]}",
                    post(server.url() + "job/list/get?cityId=1", "page=2&name=%E5%AD%A6"));
            assertEquals("<p>hi</p>", post(server.url() + "page.html", ""));
            assertEquals(StubServer.SUCCESS, post(server.url() + "no/such/path", "{\"a\":1}"));

            StubServer.Request list = server.lastRequest("/job/list/get");
            assertEquals("POST /job/list/get {cityId=1, page=2, name=学}", list.toString());
            assertEquals("POST /no/such/path {\"a\":1}", server.lastRequest("/no/such/path").toString());
            assertEquals(3, server.requests().size());
        }
    }

    private static String post(String url, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", form.startsWith("{")
                ? "application/json" : "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        assertTrue(connection.getResponseCode() == 200);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            return new String(body.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
