/*
 * Stand-in for the SDK's monitor service (MonitorApi.BASE_URL): plain HTTP on loopback.
 * POST /life registers the device of a life event and answers {"device_id": ...}, the same id for
 * the same device; POST /ad keeps the ad event and answers 200; anything malformed gets 400.
 * Usage: java com.example.monitor.MonitorServer <port>
 */
package com.example.monitor;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class MonitorServer {
    /** Every event accepted, life and ad, in the order it came. */
    public final List<JsonObject> events = new CopyOnWriteArrayList<>();
    private final Map<String, String> devices = new ConcurrentHashMap<>();
    private HttpServer server;

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }

    public static MonitorServer start(int port) throws IOException {
        MonitorServer monitor = new MonitorServer();
        monitor.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        monitor.server.createContext("/", monitor::handle);
        monitor.server.start();
        return monitor;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int code = 400;
        String body = "{\"error\":\"bad request\"}";
        try (InputStreamReader in = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            JsonObject event = "POST".equals(exchange.getRequestMethod()) ? JsonParser.parseReader(in).getAsJsonObject() : null;
            if (event != null && path.equals("/life") && has(event, "imei", "androidId", "oaid", "eventType")) {
                String sent = event.has("deviceId") ? event.get("deviceId").getAsString() : "";
                String key = event.get("androidId").getAsString() + "|" + event.get("imei").getAsString()
                        + "|" + event.get("oaid").getAsString();
                String id = devices.containsValue(sent) ? sent : devices.computeIfAbsent(key, k -> UUID.randomUUID().toString());
                JsonObject answer = new JsonObject();
                answer.addProperty("device_id", id);
                events.add(event);
                code = 200;
                body = answer.toString();
            } else if (event != null && path.equals("/ad") && has(event, "adSourceId", "eventTime", "eventType")) {
                events.add(event);
                code = 200;
                body = "{}";
            }
        } catch (RuntimeException e) {
            // Not JSON, or not an object: 400.
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private static boolean has(JsonObject event, String... names) {
        for (String name : names) {
            if (!event.has(name) || !event.get(name).isJsonPrimitive()) {
                return false;
            }
        }
        return true;
    }
}
