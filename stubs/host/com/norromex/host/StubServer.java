// Replacement for the app's servers (files.example, config.example, cdn.example, stats.example,
// downloads.example): one HTTP server on 127.0.0.1 that the app reaches as its http proxy
// (-Dhttp.proxyHost/-Dhttp.proxyPort, set in pom.xml). A request for http://HOST/PATH is served
// from the file stubs/server/HOST/PATH. Two paths are programs:
//   stats.example/online/magic_manage/counter.php      the download count of each package, as JSON
//   downloads.example/online/magic_manage/inc.php?cate=NAME   adds one to NAME's count
// The counts start from stubs/server/stats.example/online/magic_manage/counter.json.
// A run may put other content at a URL (put), break off the next answer for a URL midway (cutOnce)
// or stop the server to take the network down.
package com.norromex.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    private static HttpServer server;
    private static final Map<String, byte[]> puts = new HashMap<>();
    private static final Map<String, Integer> counts = new TreeMap<>();
    private static final Set<String> cuts = new HashSet<>();

    public static File root() {
        return new File(System.getProperty("stub.content", "stubs/server"));
    }

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        int port = Integer.parseInt(System.getProperty("http.proxyPort", "18089"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", StubServer::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Resets the counts and drops what put() and cutOnce() placed. */
    public static synchronized void reset() throws IOException {
        puts.clear();
        cuts.clear();
        counts.clear();
        String seed = new String(Files.readAllBytes(new File(root(), "stats.example/online/magic_manage/counter.json").toPath()),
                StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("\"([^\"]+)\"\\s*:\\s*(\\d+)").matcher(seed);
        while (m.find()) {
            counts.put(m.group(1), Integer.parseInt(m.group(2)));
        }
    }

    /** Serves body at url (http://HOST/PATH) instead of the file. */
    public static synchronized void put(String url, byte[] body) {
        puts.put(url, body);
    }

    /** The next answer for url (http://HOST/PATH) breaks off after half its body, as a dropped connection. */
    public static synchronized void cutOnce(String url) {
        cuts.add(url);
    }

    public static synchronized int count(String name) {
        return counts.getOrDefault(name, 0);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
        String path = uri.getPath();
        byte[] body;
        boolean cut;
        synchronized (StubServer.class) {
            cut = cuts.remove("http://" + host + path);
            body = puts.get("http://" + host + path);
            if (body == null && path.endsWith("/counter.php")) {
                StringBuilder json = new StringBuilder("{");
                for (Map.Entry<String, Integer> e : counts.entrySet()) {
                    json.append(json.length() > 1 ? "," : "").append('"').append(e.getKey()).append("\":").append(e.getValue());
                }
                body = json.append('}').toString().getBytes(StandardCharsets.UTF_8);
            } else if (body == null && path.endsWith("/inc.php")) {
                String query = uri.getQuery() == null ? "" : uri.getQuery();
                String cate = query.startsWith("cate=") ? query.substring(5) : "";
                counts.merge(cate, 1, Integer::sum);
                body = "ok".getBytes(StandardCharsets.UTF_8);
            }
        }
        if (body == null) {
            File file = new File(new File(root(), host), path);
            boolean inside = file.getCanonicalPath().startsWith(root().getCanonicalPath() + File.separator);
            if (inside && file.isFile()) {
                body = Files.readAllBytes(file.toPath());
            }
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else if (cut) {
            exchange.sendResponseHeaders(200, 0); // chunked: the client sees the end come too early
            exchange.getResponseBody().write(body, 0, body.length / 2);
            exchange.getResponseBody().flush();
            throw new IOException("connection dropped");
        } else {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}
