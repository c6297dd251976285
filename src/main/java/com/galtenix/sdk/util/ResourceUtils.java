/*
 * Finds an id resource by name through XFSDKManager's stored activity, so init must run first. An
 * unknown name gives 0.
 */
package com.galtenix.sdk.util;

import android.content.Context;

import com.galtenix.sdk.manager.XFSDKManager;

public class ResourceUtils {

    public static int getIdByName(String name) {
        Context context = XFSDKManager.getActivity();
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
