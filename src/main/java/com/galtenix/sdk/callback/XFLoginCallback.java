/*
 * A game-supplied login hook. XFSDKManager.loginCallback forwards each LoginData to onSuccess, and
 * there is no failure method.
 */
package com.galtenix.sdk.callback;

import com.galtenix.sdk.bean.LoginData;

public interface XFLoginCallback {

    void onSuccess(LoginData loginData);
}
