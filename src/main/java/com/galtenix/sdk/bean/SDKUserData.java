/*
 * Holds the logged-in user's state and the bind-phone display switches, shared as
 * SDKUtils.sSDKUserData. Flags that arrive as strings go through String setters that yield true
 * only for exactly "1". So null, "", "0", "true" or " 1" all give false. resetData clears the user
 * part, while the three showBindPhone switches, loaded by XFSDKManager.init, survive it.
 */
package com.galtenix.sdk.bean;

/**
 * 当前登录用户的数据，以及配置文件中的绑定手机开关
 * 服务端下发的字符串开关为 "1" 时为 true
 */
public class SDKUserData {

    private String curUserId;
    private String sessionId;
    private String curUserName;
    private String curExtUserId;
    /**
     * The password has a setter but no getter here, and resetData clears it along with the rest of
     * the account.
     */
    private String curPassword;
    private boolean openRealNameCertification;
    private boolean realNameCertificationState;
    private boolean showLoginCertification;
    private boolean showPayCertification;
    private boolean showCertificationAgain;
    private String antiAddictionText;
    private String onlineText;
    private String age;
    private boolean bindPhoneState;
    private boolean registerState;

    /**
     * These three switches are left out of resetData, so they keep the config values loaded at
     * init across logouts and re-logins.
     */
    private boolean showBindPhone;
    private boolean showBindPhoneRegister;
    private boolean showBindPhoneWhenSameDayClose;

    /** 清空用户数据，保留配置开关 */
    public void resetData() {
        curUserId = null;
        sessionId = null;
        curUserName = null;
        curExtUserId = null;
        curPassword = null;
        openRealNameCertification = false;
        realNameCertificationState = false;
        showLoginCertification = false;
        showPayCertification = false;
        showCertificationAgain = false;
        antiAddictionText = null;
        onlineText = null;
        age = null;
        bindPhoneState = false;
        registerState = false;
    }

    public String getCurUserId() {
        return curUserId;
    }

    public void setCurUserId(String curUserId) {
        this.curUserId = curUserId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getCurUserName() {
        return curUserName;
    }

    public void setCurUserName(String curUserName) {
        this.curUserName = curUserName;
    }

    public String getCurExtUserId() {
        return curExtUserId;
    }

    public void setCurExtUserId(String curExtUserId) {
        this.curExtUserId = curExtUserId;
    }

    public void setCurPassword(String curPassword) {
        this.curPassword = curPassword;
    }

    public boolean isOpenRealNameCertification() {
        return openRealNameCertification;
    }

    public void setOpenRealNameCertification(String openRealNameCertification) {
        this.openRealNameCertification = "1".equals(openRealNameCertification);
    }

    public boolean isRealNameCertificationState() {
        return realNameCertificationState;
    }

    public void setRealNameCertificationState(String realNameCertificationState) {
        this.realNameCertificationState = "1".equals(realNameCertificationState);
    }

    public boolean isShowLoginCertification() {
        return showLoginCertification;
    }

    public void setShowLoginCertification(String showLoginCertification) {
        this.showLoginCertification = "1".equals(showLoginCertification);
    }

    public void setShowPayCertification(String showPayCertification) {
        this.showPayCertification = "1".equals(showPayCertification);
    }

    public boolean isShowCertificationAgain() {
        return showCertificationAgain;
    }

    public void setShowCertificationAgain(String showCertificationAgain) {
        this.showCertificationAgain = "1".equals(showCertificationAgain);
    }

    public String getAntiAddictionText() {
        return antiAddictionText;
    }

    public void setAntiAddictionText(String antiAddictionText) {
        this.antiAddictionText = antiAddictionText;
    }

    public void setOnlineText(String onlineText) {
        this.onlineText = onlineText;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public boolean isBindPhoneState() {
        return bindPhoneState;
    }

    public void setBindPhoneState(boolean bindPhoneState) {
        this.bindPhoneState = bindPhoneState;
    }

    public boolean isRegisterState() {
        return registerState;
    }

    public void setRegisterState(boolean registerState) {
        this.registerState = registerState;
    }

    public boolean isShowBindPhone() {
        return showBindPhone;
    }

    /**
     * XFSDKManager passes config.getProperty here, which returns null for a missing key. A config
     * without show_bind_phone therefore turns the prompt off.
     */
    public void setShowBindPhone(String showBindPhone) {
        this.showBindPhone = "1".equals(showBindPhone);
    }

    public boolean isShowBindPhoneRegister() {
        return showBindPhoneRegister;
    }

    public void setShowBindPhoneRegister(String showBindPhoneRegister) {
        // LoginModuleTest sets "0" here and then expects LoginModule.isShowBindPhone(name, true)
        // to return false.
        this.showBindPhoneRegister = "1".equals(showBindPhoneRegister);
    }

    public boolean isShowBindPhoneWhenSameDayClose() {
        return showBindPhoneWhenSameDayClose;
    }

    public void setShowBindPhoneWhenSameDayClose(String showBindPhoneWhenSameDayClose) {
        // With "1", LoginModuleTest expects isShowBindPhone(name, false) to be true again after
        // the day's first prompt has already been shown.
        this.showBindPhoneWhenSameDayClose = "1".equals(showBindPhoneWhenSameDayClose);
    }
}
