/*
 * Holds the full reply body, which HttpUtils reads as UTF-8 text.
 */
package com.galtenix.sdk.util.http;

public class Response {

    private final String body;

    Response(String body) {
        this.body = body;
    }

    public String getString() {
        return body;
    }
}
