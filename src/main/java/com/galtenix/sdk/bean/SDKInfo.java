/*
 * Holds the app's SDK configuration and some account bookkeeping in one mutable object.
 * XFSDKManager.init fills appId, appKey, sdkDomain and marketingDomain from xf_sdk.properties into
 * the shared SDKUtils.sSDKInfo, and SDKGetUrlHelper reads those values to build and sign request
 * URLs. The remaining fields have setters only.
 */
package com.galtenix.sdk.bean;

public class SDKInfo {

    private String appId;
    /**
     * getSingleUrlSign appends the app key to the text it hashes, but getQueryOrderURL does not
     * put the key among the query parameters.
     */
    private String appKey;
    /**
     * getQueryOrderURL appends paths such as /api/order/query directly to this value. It therefore
     * has to hold the scheme and host without a trailing slash.
     */
    private String sdkDomain;
    private String marketingDomain;
    private String aliveId;
    private String lastPhoneNumber;
    private String phoneLoginUserName;
    private String tag1;
    private String tag2;
    private String tag3;
    private String tag4;
    private boolean switchAccountLogin;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getSdkDomain() {
        return sdkDomain;
    }

    public void setSdkDomain(String sdkDomain) {
        this.sdkDomain = sdkDomain;
    }

    public String getMarketingDomain() {
        return marketingDomain;
    }

    public void setMarketingDomain(String marketingDomain) {
        this.marketingDomain = marketingDomain;
    }

    public void setAliveId(String aliveId) {
        this.aliveId = aliveId;
    }

    public void setLastPhoneNumber(String lastPhoneNumber) {
        this.lastPhoneNumber = lastPhoneNumber;
    }

    public void setPhoneLoginUserName(String phoneLoginUserName) {
        this.phoneLoginUserName = phoneLoginUserName;
    }

    public void setTag1(String tag1) {
        this.tag1 = tag1;
    }

    public void setTag2(String tag2) {
        this.tag2 = tag2;
    }

    public void setTag3(String tag3) {
        this.tag3 = tag3;
    }

    public void setTag4(String tag4) {
        this.tag4 = tag4;
    }

    public void setSwitchAccountLogin(boolean switchAccountLogin) {
        this.switchAccountLogin = switchAccountLogin;
    }
}
