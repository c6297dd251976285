/*
 * Runs requests on a shared cached thread pool and posts exactly one of onResponse or onFailed to
 * the main thread. execute sends a POST with a form-encoded body when the request has one, and a
 * GET otherwise. It reads the whole reply as UTF-8 text.
 */
package com.galtenix.sdk.util.http;

import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {

    private static final ExecutorService sExecutor = Executors.newCachedThreadPool();

    /** 子线程请求，主线程回调 */
    public static void call(Request request, ResponseCallback callback) {
        // Bound to the main looper whatever thread calls. In Robolectric the posted callbacks run
        // only when the main looper is idled.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        sExecutor.execute(() -> {
            try {
                Response response = execute(request);
                mainHandler.post(() -> callback.onResponse(response));
            } catch (Exception e) {
                mainHandler.post(() -> callback.onFailed(e));
            }
        });
    }

    private static Response execute(Request request) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        // A connect or read that takes longer than ten seconds throws, and the caller then gets
        // onFailed.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            if (request.body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(request.body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            // getInputStream throws for HTTP error status codes. A 4xx or 5xx reply therefore
            // reaches onFailed, not onResponse.
            try (InputStream in = connection.getInputStream()) {
                return new Response(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } finally {
            connection.disconnect();
        }
    }
}
