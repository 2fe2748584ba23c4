// Stand-in for the app's backend and the ad-task SDK's ad server, which can't be had: a plain HTTP server on
// 127.0.0.1 that answers every path from a data folder and keeps a log of what it was sent.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers a request for {@code /some/path} with the file {@code <data>/some/path.json} (the app's BaseResponse
 * shape: code, success, msg, data), or with {@code <data>/some/path} itself where that file exists (pages, apks),
 * and with {@link #SUCCESS} where there is neither. Each request goes into {@link #requests()} and, when a log
 * stream is given, one line into it.
 */
public final class StubServer implements Closeable {
    /** System property that points the data folder elsewhere; the default is stubs/server/data. */
    public static final String DATA_PROPERTY = "stub.server.data";
    public static final String DEFAULT_DATA = "stubs/server/data";
    /** The body for a path that has no file: the app's success code with no data. */
    public static final String SUCCESS = "{\"code\":4000,\"success\":true,\"msg\":\"success\",\"data\":null}";

    private static final Pattern MULTIPART_NAME = Pattern.compile("name=\"([^\"]*)\"(?:; filename=\"([^\"]*)\")?");

    private final HttpServer server;
    private final Path data;
    private final PrintStream log;
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());

    private StubServer(Path data, PrintStream log) throws IOException {
        this.data = data;
        this.log = log;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /** Starts on a free port of 127.0.0.1, answering from {@code data}; {@code log} may be null. */
    public static StubServer start(Path data, PrintStream log) throws IOException {
        return new StubServer(data, log);
    }

    /** Starts with the data folder that {@link #DATA_PROPERTY} names, else {@link #DEFAULT_DATA}. */
    public static StubServer start(PrintStream log) throws IOException {
        return start(Paths.get(System.getProperty(DATA_PROPERTY, DEFAULT_DATA)), log);
    }

    /** The base URL, ending in a slash: http://127.0.0.1:PORT/ */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public Path data() {
        return data;
    }

    /** Every request received so far, oldest first. */
    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The latest request for {@code path} (starting with a slash), or null. */
    public Request lastRequest(String path) {
        List<Request> all = requests();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).path.equals(path)) {
                return all.get(i);
            }
        }
        return null;
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getRawQuery();
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(exchange.getRequestBody());
            Request request = new Request(exchange.getRequestMethod(), path, query, contentType, body);
            requests.add(request);
            if (log != null) {
                log.println(request);
                log.flush();
            }
            Path json = resolve(path + ".json");
            Path file = resolve(path);
            byte[] answer;
            String type;
            if (json != null && Files.isRegularFile(json)) {
                answer = Files.readAllBytes(json);
                type = "application/json; charset=utf-8";
            } else if (file != null && Files.isRegularFile(file)) {
                answer = Files.readAllBytes(file);
                String probed = Files.probeContentType(file);
                type = probed != null ? probed : "application/octet-stream";
            } else {
                answer = SUCCESS.getBytes(StandardCharsets.UTF_8);
                type = "application/json; charset=utf-8";
            }
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        } finally {
            exchange.close();
        }
    }

    /** The file under the data folder for a request path, or null for the root. */
    private Path resolve(String path) {
        String relative = path.replaceAll("^/+", "");
        return relative.isEmpty() ? null : data.resolve(relative);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** One request as the server saw it. */
    public static final class Request {
        public final String method;
        public final String path;
        /** The raw query string, or null. */
        public final String query;
        public final String contentType;
        public final byte[] body;
        /** The query's fields, then the form's fields (url-encoded or multipart; a file part gives its file name). */
        public final Map<String, String> fields = new LinkedHashMap<>();

        Request(String method, String path, String query, String contentType, byte[] body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.contentType = contentType;
            this.body = body;
            putAll(fields, query);
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                putAll(fields, bodyText());
            } else if (contentType != null && contentType.startsWith("multipart/")) {
                String text = bodyText();
                Matcher part = MULTIPART_NAME.matcher(text);
                while (part.find()) {
                    String value;
                    if (part.group(2) != null) {
                        value = part.group(2);
                    } else {
                        int start = text.indexOf("\r\n\r\n", part.end());
                        int end = start < 0 ? -1 : text.indexOf("\r\n--", start + 4);
                        value = end < 0 ? "" : text.substring(start + 4, end);
                    }
                    fields.put(part.group(1), value);
                }
            }
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        private static void putAll(Map<String, String> into, String encoded) {
            if (encoded == null || encoded.isEmpty()) {
                return;
            }
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                try {
                    into.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
                } catch (IllegalArgumentException | IOException e) {
                    into.put(name, value);
                }
            }
        }

        /** One log line: method, path, then the fields, or the body where it has no fields. */
        @Override
        public String toString() {
            String rest = !fields.isEmpty() ? fields.toString() : bodyText();
            return method + " " + path + (rest.isEmpty() ? "" : " " + rest);
        }
    }

    /**
     * Runs the stand-in until it is stopped: {@code [data folder] [log file]}; without arguments it answers from
     * {@link #DATA_PROPERTY} or stubs/server/data and logs to standard output. Prints its URL first.
     */
    public static void main(String[] args) throws IOException {
        Path data = Paths.get(args.length > 0 ? args[0] : System.getProperty(DATA_PROPERTY, DEFAULT_DATA));
        PrintStream log = args.length > 1 ? new PrintStream(Files.newOutputStream(Paths.get(args[1])), true, "UTF-8")
                : System.out;
        StubServer server = start(data, log);
        System.out.println("stub server " + server.url() + " answering from " + data.toAbsolutePath());
    }
}
