/*
 * Stand-in for the SDK's backends, which can't be had here: the mediation backend
 * (mediationlayer/network/Request), the v2 ad server (adsmobusi2/Network), the v1 ad server
 * (adsmobusi/AdRequest) and the VAST tags and media that adsmobusi's LantanoVASTPlayer plays. One HTTP server on 127.0.0.1 and a free port, answering from the data
 * files in stubs/data and recording what it receives so that a run can read it back.
 */
package com.lantano.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StubServer {

    private static StubServer instance;

    private final HttpServer server;
    private final File dataDir = new File(System.getProperty("user.dir"), "stubs/data");
    private final String base;
    private final List<String> received = new ArrayList<>();

    private StubServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Starts the server once per JVM and points the SDK's backend settings at it.
     */
    public static synchronized StubServer start() throws IOException {
        if (instance == null) {
            instance = new StubServer();
            System.setProperty("lantano.mediation.url", instance.base);
            System.setProperty("lantano.ads2.url", instance.base);
            System.setProperty("lantano.ads.url", instance.base);
        }
        return instance;
    }

    /**
     * The base URL, e.g. http://127.0.0.1:40000.
     */
    public String getBase() {
        return base;
    }

    /**
     * Each request received so far as "METHOD path[?query]", followed by " form" when it carried a
     * form body, oldest first.
     */
    public synchronized List<String> received() {
        return new ArrayList<>(received);
    }

    /**
     * The number of requests received so far whose line contains the given text.
     */
    public synchronized int count(String text) {
        int result = 0;
        for (String line : received) {
            if (line.contains(text)) {
                result++;
            }
        }
        return result;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            final String path = exchange.getRequestURI().getPath();
            final String body = readBody(exchange.getRequestBody());
            String line = exchange.getRequestMethod() + " " + exchange.getRequestURI();
            if (!body.isEmpty()) {
                line += " " + body;
            }
            synchronized (this) {
                received.add(line);
            }
            if (path.startsWith("/mediation/")) {
                answerMediation(exchange, path.substring("/mediation/".length()));
            } else if (path.equals("/sdk/ads")) {
                answerAds(exchange, parseForm(exchange.getRequestURI().getRawQuery()));
            } else if (path.equals("/sdk/service.mediation.php")) {
                answerAds2(exchange, parseForm(body));
            } else if (path.startsWith("/files/")) {
                answerFile(exchange, new File(dataDir, path.substring(1)));
            } else {
                // Pixels and other tracking calls are only recorded.
                send(exchange, 200, "text/plain", new byte[0]);
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void answerMediation(HttpExchange exchange, String appId) throws Exception {
        final JSONObject data = readData("mediation.json");
        if (!data.getString("token").equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            send(exchange, 401, "text/plain", new byte[0]);
        } else if (data.getJSONObject("apps").has(appId)) {
            sendJson(exchange, data.getJSONObject("apps").getJSONObject(appId));
        } else {
            send(exchange, 404, "application/json", error("unknown app " + appId).toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * A zone's ads; an unknown zone has none.
     */
    private void answerAds(HttpExchange exchange, Map<String, String> query) throws Exception {
        final JSONObject zones = readData("ads.json").getJSONObject("zones");
        final String zone = query.get("zone");
        sendJson(exchange, new JSONObject().put("ads", zones.has(zone) ? zones.getJSONArray(zone) : new JSONArray()));
    }

    private void answerAds2(HttpExchange exchange, Map<String, String> form) throws Exception {
        final JSONObject data = readData("ads2.json");
        if (!data.getString("token").equals(exchange.getRequestHeaders().getFirst("token"))) {
            sendJson(exchange, error("wrong token"));
            return;
        }
        final JSONArray creatives = data.getJSONArray("creatives");
        for (int i = 0; i < creatives.length(); i++) {
            final JSONObject creative = creatives.getJSONObject(i);
            if (creative.getString("hashapp").equals(form.get("hashapp"))
                    && String.valueOf(creative.getInt("idnetwork")).equals(form.get("idnetwork"))
                    && String.valueOf(creative.getInt("format")).equals(form.get("format"))) {
                sendJson(exchange, new JSONObject().put("status", "ok").put("data", creative.getJSONObject("data")));
                return;
            }
        }
        sendJson(exchange, error("no ad for " + form.get("hashapp")));
    }

    private void answerFile(HttpExchange exchange, File file) throws IOException {
        if (!file.isFile() || !file.getCanonicalPath().startsWith(dataDir.getCanonicalPath())) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        final String name = file.getName();
        final String type = name.endsWith(".png") ? "image/png" : name.endsWith(".gif") ? "image/gif"
                : name.endsWith(".xml") ? "application/xml" : name.endsWith(".mp4") ? "video/mp4"
                : "application/octet-stream";
        byte[] body = Files.readAllBytes(file.toPath());
        if (name.endsWith(".xml")) {
            // VAST documents name this server's URLs as {base}
            body = new String(body, StandardCharsets.UTF_8).replace("{base}", base).getBytes(StandardCharsets.UTF_8);
        }
        send(exchange, 200, type, body);
    }

    /**
     * Reads a data file, with each "{base}" replaced by this server's base URL.
     */
    private JSONObject readData(String name) throws Exception {
        final String text = new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
        return new JSONObject(text.replace("{base}", base));
    }

    private static JSONObject error(String message) throws Exception {
        return new JSONObject().put("status", "error").put("message", message);
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        final Map<String, String> result = new LinkedHashMap<>();
        for (String pair : String.valueOf(body).split("&")) {
            final int equals = pair.indexOf('=');
            if (equals > 0) {
                result.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
                        URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        return result;
    }

    private static String readBody(InputStream in) throws IOException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void sendJson(HttpExchange exchange, JSONObject json) throws IOException {
        send(exchange, 200, "application/json", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}
