/* Stand-in for the promo-code server: answers unpaid (unknown order) unless a test registers an order. */
package com.ixlezo.promo;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PromoServer {

    static final String PREFIX = "/api/battery/GetPromotionCode/";

    /** Promotion code by order number. */
    final Map<String, String> codes = new ConcurrentHashMap<>();
    HttpServer server;

    /** Starts on a free port of 127.0.0.1. */
    public int start() throws IOException {
        return start(0);
    }

    /** Starts on 127.0.0.1:port and points core.http.JsonClient at it; returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(PREFIX, this::answer);
        server.start();
        int bound = server.getAddress().getPort();
        System.setProperty("jsonclient.host", "http://127.0.0.1:" + bound);
        return bound;
    }

    /** Stops; the property stays, so queries then fail to connect. */
    public void stop() {
        server.stop(0);
    }

    /** Makes order answer ErrorCode 0 with code as its Message (only a test's own code calls this). */
    public void register(String order, String code) {
        codes.put(order, code);
    }

    void answer(HttpExchange exchange) throws IOException {
        String order = URLDecoder.decode(exchange.getRequestURI().getRawPath().substring(PREFIX.length()), "UTF-8");
        if (order.isEmpty()) {
            // no order in the path: no such route
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        String code = codes.get(order);
        JsonObject body = new JsonObject();
        body.addProperty("ErrorCode", code != null ? 0 : 1);
        body.addProperty("Message", code != null ? code : "order not found");
        byte[] bytes = body.toString().getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
