/*
 * Keeps one progress dialog in a static field. show first dismisses any previous dialog, and
 * dismiss does nothing when none is showing.
 */
package com.galtenix.sdk.ui.dialog;

import android.app.Activity;
import android.app.ProgressDialog;

public class LoadWaitDialog {

    private static ProgressDialog sDialog;

    public static void show(Activity activity) {
        dismiss();
        sDialog = ProgressDialog.show(activity, null, "请稍候...");
    }

    public static void dismiss() {
        if (sDialog != null && sDialog.isShowing()) {
            sDialog.dismiss();
        }
        sDialog = null;
    }
}
