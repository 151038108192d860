/*
 * Stand-in for the YouTube Data API v3 (Google's server at https://www.googleapis.com, not part of
 * this project). A small HTTPS server on 127.0.0.1:443 that answers the three requests the app
 * sends, playlists, playlistItems and search, with the fields the app reads, computed from the
 * data file youtube-data.txt beside it. Tests and the start command run it; the JVM's hosts file
 * (-Djdk.net.hosts.file) points www.googleapis.com at it and its self-signed certificate, made by
 * keytool at build time, is trusted through -Djavax.net.ssl.trustStore.
 */
package com.eldelor.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.Security;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class YouTubeDataApiStub {

    private final List<String[]> playlists = new ArrayList<>();
    private final List<String[]> videos = new ArrayList<>();
    private final AtomicInteger requests = new AtomicInteger();
    private HttpsServer server;

    /**
     * Reads the data file named by the system property stub.data.
     */
    public YouTubeDataApiStub() throws IOException {
        for (String line : Files.readAllLines(Paths.get(System.getProperty("stub.data")), StandardCharsets.UTF_8)) {
            String[] fields = line.split(" \\| ");
            if (fields[0].equals("playlist")) {
                playlists.add(fields);
            } else if (fields[0].equals("video")) {
                videos.add(fields);
            }
        }
    }

    /**
     * Listens on 127.0.0.1:443 with the key in the PKCS12 file named by the system property
     * stub.keystore.
     */
    public void start() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(System.getProperty("stub.keystore"))) {
            keyStore.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, "changeit".toCharArray());
        // Robolectric puts Conscrypt first among the providers, and the JDK's own TLS server then
        // fails its handshakes: the server takes Conscrypt's TLS whenever it is there.
        SSLContext tls = SSLContext.getInstance("TLS", Security.getProvider("Conscrypt") != null ? "Conscrypt" : "SunJSSE");
        tls.init(keyManagers.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/youtube/v3/", exchange -> {
            try {
                handle(exchange);
            } catch (JSONException e) {
                throw new IOException(e);
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * How many requests have reached the server since it was made.
     */
    public int requestCount() {
        return requests.get();
    }

    private void handle(HttpExchange exchange) throws IOException, JSONException {
        requests.incrementAndGet();
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                query.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        String resource = exchange.getRequestURI().getPath().substring("/youtube/v3/".length());
        if (query.getOrDefault("key", "").isEmpty()) {
            reply(exchange, 403, error(403, "The request is missing a valid API key."));
            return;
        }
        List<JSONObject> items = new ArrayList<>();
        // The part parameter is never read, and each resource returns the same fixed fields. The
        // real API requires part and returns only the parts it names.
        switch (resource) {
            case "playlists":
                for (String[] playlist : playlists) {
                    if (playlist[2].equals(query.get("channelId"))) {
                        List<String[]> inList = videosOf(playlist[1]);
                        items.add(new JSONObject()
                                .put("id", playlist[1])
                                .put("snippet", new JSONObject().put("title", playlist[3])
                                        .put("thumbnails", thumbnails(inList.isEmpty() ? null : inList.get(0)[1])))
                                .put("contentDetails", new JSONObject().put("itemCount", inList.size())));
                    }
                }
                break;
            case "playlistItems":
                for (String[] video : videosOf(query.get("playlistId"))) {
                    items.add(new JSONObject().put("snippet", new JSONObject()
                            .put("title", video[5])
                            .put("playlistId", query.get("playlistId"))
                            .put("resourceId", new JSONObject().put("videoId", video[1]))
                            .put("thumbnails", thumbnails(video[1]))));
                }
                break;
            case "search":
                List<String[]> found = new ArrayList<>();
                for (String[] video : videos) {
                    if (video[2].equals(query.get("channelId"))) {
                        found.add(video);
                    }
                }
                // Any order parameter is ignored: results always sort by the record's fourth
                // field, descending. The real search orders by its order parameter.
                found.sort(Comparator.comparing((String[] video) -> video[3]).reversed());
                for (String[] video : found) {
                    items.add(new JSONObject()
                            .put("id", new JSONObject().put("videoId", video[1]))
                            .put("snippet", new JSONObject().put("title", video[5]).put("thumbnails", thumbnails(video[1]))));
                }
                break;
            default:
                reply(exchange, 404, error(404, "Not found: " + resource));
                return;
        }
        int start;
        int size;
        try {
            // Page tokens are plain decimal offsets into the result list. The real API's tokens
            // are opaque strings.
            start = query.containsKey("pageToken") ? Integer.parseInt(query.get("pageToken")) : 0;
            // maxResults is not capped, unlike the real API, which accepts only 0 to 50.
            size = Integer.parseInt(query.getOrDefault("maxResults", "5"));
        } catch (NumberFormatException e) {
            reply(exchange, 400, error(400, "Invalid pageToken or maxResults."));
            return;
        }
        int end = Math.min(items.size(), start + size);
        JSONObject page = new JSONObject().put("items", new JSONArray(items.subList(Math.min(start, end), end)));
        if (end < items.size()) {
            page.put("nextPageToken", String.valueOf(end));
        }
        reply(exchange, 200, page);
    }

    private List<String[]> videosOf(String playlistId) {
        List<String[]> inList = new ArrayList<>();
        for (String[] video : videos) {
            if (List.of(video[4].split(",")).contains(playlistId)) {
                inList.add(video);
            }
        }
        return inList;
    }

    private static JSONObject thumbnails(String videoId) throws JSONException {
        String url = videoId == null ? "https://i.ytimg.com/img/no_thumbnail.jpg" : "https://i.ytimg.com/vi/" + videoId + "/hqdefault.jpg";
        return new JSONObject().put("high", new JSONObject().put("url", url));
    }

    private static JSONObject error(int code, String message) throws JSONException {
        return new JSONObject().put("error", new JSONObject().put("code", code).put("message", message));
    }

    private static void reply(HttpExchange exchange, int status, JSONObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
