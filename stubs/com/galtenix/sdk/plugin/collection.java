/*
 * Stand-in for the plug-in of an outside data-collection service, which is not part of this SDK:
 * it only logs each event it is given.
 */
package com.galtenix.sdk.plugin;

import com.galtenix.sdk.util.LogUtils;

public class collection {

    public static void setLogin(String channel, String userName, String userId) {
        LogUtils.d("collection login: " + channel + ", " + userName + ", " + userId);
    }

    public static void setPay(String orderId, String bankType, boolean success, String money) {
        LogUtils.d("collection pay: " + orderId + ", " + bankType + ", " + success + ", " + money);
    }
}
