/*
 * The page SDKActivity shows for sActivityType 5. Its whole view is this title.
 */
package com.galtenix.sdk.ui.fragment;

import com.galtenix.sdk.ui.fragment.base.BaseFragment;

/**
 * 实名认证页
 */
public class CertificationFragment extends BaseFragment {

    @Override
    protected String getTitle() {
        return "实名认证";
    }
}
