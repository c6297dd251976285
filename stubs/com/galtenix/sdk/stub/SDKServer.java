/*
 * Stand-in for the game's SDK server and marketing server, which are not rebuilt here.
 * On 127.0.0.1 it checks each request's sign with the app key, answers the order query
 * from the orders it was told are paid, and echoes the red-envelope requests.
 */
package com.galtenix.sdk.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public class SDKServer {

    private final HttpServer server;
    private final String appKey;
    private final Map<String, String[]> paidOrders = new ConcurrentHashMap<>();

    /** Listens on the port of the given address, the SDK settings' server address. */
    public SDKServer(String address, String appKey) throws IOException {
        this.appKey = appKey;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(address).getPort()), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void paid(String orderId, String money, String bankType) {
        paidOrders.put(orderId, new String[]{money, bankType});
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = "GET".equals(exchange.getRequestMethod()) ? exchange.getRequestURI().getRawQuery()
                : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        TreeMap<String, String> params = new TreeMap<>();
        for (String pair : query.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        JSONObject answer = new JSONObject();
        try {
            if (!signed(params)) {
                answer.put("ret", "1").put("msg", "sign error");
            } else if (path.equals("/api/order/query")) {
                String[] paid = paidOrders.get(params.get("order_id"));
                JSONObject data = new JSONObject().put("order_id", params.get("order_id")).put("order_state", "pending");
                if (paid != null) {
                    data.put("order_state", "success").put("order_money", paid[0]).put("bank_type", paid[1]);
                }
                answer.put("ret", "0").put("msg", "").put("data", data);
            } else if (path.startsWith("/marketing/api/red-envelope/")) {
                answer.put("ret", 0).put("action", path.substring(path.lastIndexOf('/') + 1)).put("params", new JSONObject(params));
            }
        } catch (Exception e) {
            answer = new JSONObject(Map.of("ret", "1", "msg", e.toString()));
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private boolean signed(TreeMap<String, String> params) throws Exception {
        TreeMap<String, String> rest = new TreeMap<>(params);
        String sign = rest.remove("sign");
        StringBuilder text = new StringBuilder();
        rest.forEach((key, value) -> text.append(key).append('=').append(value).append('&'));
        byte[] md5 = MessageDigest.getInstance("MD5").digest((text + appKey).getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, md5)).equals(sign);
    }
}
