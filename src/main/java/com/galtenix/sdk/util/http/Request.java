/*
 * Describes one request for HttpUtils: a URL plus an optional form body, where a null body means
 * GET. Body.form URL-encodes every key and value as UTF-8, which requires both to be non-null. It
 * joins the pairs with & in the map's iteration order, so a TreeMap yields sorted parameters.
 */
package com.galtenix.sdk.util.http;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class Request {

    final String url;
    Body body;

    private Request(String url) {
        this.url = url;
    }

    public static Request withUrl(String url) {
        return new Request(url);
    }

    /** 以 POST 发送 body，未调用时为 GET */
    public void post(Body body) {
        this.body = body;
    }

    public static class Body {

        private final String form;

        private Body(String form) {
            this.form = form;
        }

        public static Body form(Map<String, String> params) {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // The separator goes before every pair except the first, so no trailing & appears.
                // An empty map gives an empty string.
                if (form.length() > 0) {
                    form.append('&');
                }
                // Example: {a=x y, b=1} gives a=x+y&b=1, since URLEncoder turns spaces into +.
                form.append(URLEncoder.encode(entry.getKey(), StandardCharsets.UTF_8)).append('=')
                        .append(URLEncoder.encode(entry.getValue(), StandardCharsets.UTF_8));
            }
            return new Body(form.toString());
        }

        /** url 编码后的表单文本 */
        @Override
        public String toString() {
            return form;
        }
    }
}
