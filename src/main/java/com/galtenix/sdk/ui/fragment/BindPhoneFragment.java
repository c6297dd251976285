/*
 * The page SDKActivity shows for sActivityType 3. Its whole view is this title.
 */
package com.galtenix.sdk.ui.fragment;

import com.galtenix.sdk.ui.fragment.base.BaseFragment;

/**
 * 绑定手机页
 */
public class BindPhoneFragment extends BaseFragment {

    @Override
    protected String getTitle() {
        return "绑定手机";
    }
}
