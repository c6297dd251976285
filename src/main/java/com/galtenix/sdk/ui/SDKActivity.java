/*
 * The single host activity for SDK pages. It builds a FrameLayout container in code, gives it the
 * id resource named xfgame_fragment, and shows the fragment chosen by the static
 * SDKUtils.sActivityType. Callers must set that field before starting the activity.
 */
package com.galtenix.sdk.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.galtenix.sdk.ui.fragment.BindPhoneFragment;
import com.galtenix.sdk.ui.fragment.CertificationFragment;
import com.galtenix.sdk.util.ResourceUtils;
import com.galtenix.sdk.util.sdk.SDKUtils;

/**
 * SDK 页面容器，按 SDKUtils.sActivityType 显示页面
 */
public class SDKActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // Needs XFSDKManager.init to have run, because ResourceUtils resolves the id through the
        // stored activity.
        container.setId(ResourceUtils.getIdByName("xfgame_fragment"));
        setContentView(container);

        Fragment fragment = null;
        // Any value other than 3 or 5 leaves the container empty.
        if (SDKUtils.sActivityType == 3) {
            fragment = new BindPhoneFragment();
        } else if (SDKUtils.sActivityType == 5) {
            fragment = new CertificationFragment();
        }
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().replace(container.getId(), fragment).commit();
        }
    }
}
