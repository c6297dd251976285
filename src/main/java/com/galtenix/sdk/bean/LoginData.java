/*
 * Holds what the game's XFLoginCallback receives on a login: user id, session id, whether a phone
 * is bound, and age.
 */
package com.galtenix.sdk.bean;

public class LoginData {

    private String userId;
    private String sessionId;
    /**
     * LoginModuleTest expects this flag to be false when the reply carries is_bindphone '0'.
     */
    private boolean bingPhone;
    private String age;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public boolean isBingPhone() {
        return bingPhone;
    }

    public void setBingPhone(boolean bingPhone) {
        this.bingPhone = bingPhone;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }
}
