/*
 * A game-supplied payment hook, held in the public field XFSDKManager.sXFPayCallback; it receives
 * the order id and amount as strings.
 */
package com.galtenix.sdk.callback;

public interface XFPayCallback {

    void onSuccess(String orderId, String money);
}
