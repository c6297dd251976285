/*
 * Shows short or long toasts on XFSDKManager's stored activity, so init must run first.
 * LoginModuleTest checks which duration was used.
 */
package com.galtenix.sdk.util;

import android.widget.Toast;

import com.galtenix.sdk.manager.XFSDKManager;

public class ToastUtils {

    public static void showShort(String text) {
        Toast.makeText(XFSDKManager.getActivity(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(String text) {
        Toast.makeText(XFSDKManager.getActivity(), text, Toast.LENGTH_LONG).show();
    }
}
