/*
 * Reports the outcome of a red packet operation as either a success message or a failure message.
 */
package com.dorvitro.lightsdk.callback;

public interface RedPacketCallback {

    void onSuccess(String message);

    void onFailed(String message);
}
