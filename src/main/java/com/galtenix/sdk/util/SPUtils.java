/*
 * A thin wrapper over a private SharedPreferences file named by the caller, opened through
 * XFSDKManager's stored activity, so init must run first. getInstance builds a new wrapper on
 * every call. Writes use apply, which updates memory at once and saves to disk in the background.
 */
package com.galtenix.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.galtenix.sdk.manager.XFSDKManager;

public class SPUtils {

    private final SharedPreferences sp;

    private SPUtils(String name) {
        sp = XFSDKManager.getActivity().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance(String name) {
        return new SPUtils(name);
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }

    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }
}
