/*
 * The result hook for HttpUtils.call. Exactly one of these methods runs per request, on the main
 * thread.
 */
package com.galtenix.sdk.util.http;

public interface ResponseCallback {

    void onResponse(Response response);

    void onFailed(Exception e);
}
