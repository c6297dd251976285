/*
 * The entry point the game calls once from its activity. init keeps the activity and both
 * callbacks in static fields, then fills the shared SDKInfo and the bind-phone switches of
 * SDKUserData from the asset xf_sdk.properties. ResourceUtils, SPUtils and ToastUtils reach a
 * context through getActivity, so init must run before them. loginCallback hands login results to
 * the game, and setUserInfo swaps the role data.
 */
package com.galtenix.sdk.manager;

import android.app.Activity;

import com.galtenix.sdk.bean.LoginData;
import com.galtenix.sdk.bean.SDKInfo;
import com.galtenix.sdk.bean.SDKUserData;
import com.galtenix.sdk.bean.UserRoleData;
import com.galtenix.sdk.callback.XFLoginCallback;
import com.galtenix.sdk.callback.XFPayCallback;
import com.galtenix.sdk.util.LogUtils;
import com.galtenix.sdk.util.sdk.SDKUtils;

import java.io.InputStream;
import java.util.Properties;

public class XFSDKManager {

    private static final String CONFIG_FILE = "xf_sdk.properties";

    public static XFPayCallback sXFPayCallback;
    private static XFLoginCallback sXFLoginCallback;
    private static Activity sActivity;

    public static void init(Activity activity, XFLoginCallback loginCallback, XFPayCallback payCallback) {
        // The activity and callbacks are stored before the asset is read, so they stay registered
        // even when reading the config fails.
        sActivity = activity;
        sXFLoginCallback = loginCallback;
        sXFPayCallback = payCallback;
        // A missing or unreadable asset is only logged. The SDKInfo fields then keep their earlier
        // values, which are null on a first run.
        try (InputStream in = activity.getAssets().open(CONFIG_FILE)) {
            Properties config = new Properties();
            config.load(in);
            SDKInfo info = SDKUtils.sSDKInfo;
            info.setAppId(config.getProperty("app_id"));
            info.setAppKey(config.getProperty("app_key"));
            info.setSdkDomain(config.getProperty("sdk_domain"));
            info.setMarketingDomain(config.getProperty("marketing_domain"));
            SDKUserData userData = SDKUtils.sSDKUserData;
            userData.setShowBindPhone(config.getProperty("show_bind_phone"));
            userData.setShowBindPhoneRegister(config.getProperty("show_bind_phone_register"));
            userData.setShowBindPhoneWhenSameDayClose(config.getProperty("show_bind_phone_when_same_day_close"));
        } catch (Exception e) {
            LogUtils.e("read " + CONFIG_FILE + " failed: " + e);
        }
    }

    public static Activity getActivity() {
        return sActivity;
    }

    public static void loginCallback(LoginData loginData) {
        // Throws NullPointerException if init has not run, since sXFLoginCallback is still null
        // then.
        sXFLoginCallback.onSuccess(loginData);
    }

    public static void setUserInfo(UserRoleData userRoleData) {
        SDKUtils.sUserRoleData = userRoleData;
    }
}
