/*
 * Turns a login server response into SDK session state and decides which screen comes next. The
 * five public callbacks differ only in whether a fragment is passed and whether the login counts
 * as a phone login, and all of them funnel into the private login method. That method parses the
 * ret/msg/data JSON and writes user, phone, tag, certification and bind-phone fields into the
 * shared SDKUtils.sSDKUserData and SDKUtils.sSDKInfo objects. It then opens certification, blocks
 * on anti-addiction, or calls the public login(), which reads those fields back to build LoginData
 * and reports it through XFSDKManager.loginCallback.
 */
package com.galtenix.sdk.module;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.galtenix.sdk.bean.LoginData;
import com.galtenix.sdk.manager.XFSDKManager;
import com.galtenix.sdk.plugin.collection;
import com.galtenix.sdk.ui.SDKActivity;
import com.galtenix.sdk.ui.fragment.BindPhoneFragment;
import com.galtenix.sdk.ui.fragment.CertificationFragment;
import com.galtenix.sdk.ui.fragment.base.BaseFragment;
import com.galtenix.sdk.util.JsonUtils;
import com.galtenix.sdk.util.LogUtils;
import com.galtenix.sdk.util.ResourceUtils;
import com.galtenix.sdk.util.SPUtils;
import com.galtenix.sdk.util.ToastUtils;
import com.galtenix.sdk.util.Utils;
import com.galtenix.sdk.util.sdk.SDKDBUtils;
import com.galtenix.sdk.util.sdk.SDKUtils;

/**
 * 登录模块
 */
public class LoginModule {

    /**
     * Account-and-password auto login with no fragment, so any follow-up screen opens as a new
     * SDKActivity. It is handled as a non-phone login, so the credentials are saved locally.
     */
    public static void autoCallback(int login, String data, Activity activity, String userName, String password) {
        login(login, data, activity, null, userName, password, false);
    }

    /**
     * Same as autoCallback but handled as a phone login, so phone details from the response are
     * persisted and the typed password is neither stored in user data nor saved locally.
     */
    public static void phoneAutoCallback(int login, String data, Activity activity, String userName, String password) {
        login(login, data, activity, null, userName, password, true);
    }

    /**
     * SMS-code login shown inside a fragment; follow-up screens replace that fragment, and the
     * activity is finished when no further screen is needed.
     */
    public static void smsCallback(int login, String data, FragmentActivity fragmentActivity, BaseFragment baseFragment, String userName, String password) {
        login(login, data, fragmentActivity, baseFragment, userName, password, true);
    }

    /**
     * One-key login passes an empty user name and password, so the phone branch can fill the name
     * from the response's user_name field.
     */
    public static void oneKeyCallback(int login, String data, Activity activity, BaseFragment baseFragment) {
        login(login, data, activity, baseFragment, "", "", true);
    }

    public static void callback(int login, String data, FragmentActivity fragmentActivity, BaseFragment baseFragment, String userName, String password) {
        login(login, data, fragmentActivity, baseFragment, userName, password, false);
    }

    /**
     * A nonzero login code means the request itself failed, so no response is parsed. Every early
     * return after a successful ret leaves the game without a login callback; only the path that
     * reaches login() reports success.
     */
    private static void login(int login, String data, Activity activity, BaseFragment baseFragment, String userName, String password, boolean isPhoneLogin) {
        if (login != 0) {
            ToastUtils.showShort("登录失败");
            return;
        }
        try {
            String ret = JsonUtils.getString(data, "ret");
            String msg = JsonUtils.getString(data, "msg");
            String responseData = JsonUtils.getString(data, "data");

            // A ret of "0" is success; any other value, including a missing ret, goes to the
            // failure branch at the end.
            if ("0".equals(ret)) {
                // 登录成功
                if (Utils.isSpace(responseData)) {
                    LogUtils.d("login data empty!");
                    return;
                }

                String userId = JsonUtils.getString(responseData, "user_id");
                String sessionId = JsonUtils.getString(responseData, "session_id");
                String extUserId = JsonUtils.getString(responseData, "ext_user_id");

                // Both ids are required; without them nothing is stored, so the earlier session
                // state stays as it was.
                if (Utils.isSpace(userId) || Utils.isSpace(sessionId)) {
                    LogUtils.d("login data leak!");
                    return;
                }

                SDKUtils.sSDKUserData.setCurUserId(userId);
                SDKUtils.sSDKUserData.setSessionId(sessionId);
                SDKUtils.sSDKUserData.setCurUserName(userName);
                SDKUtils.sSDKUserData.setCurExtUserId(extUserId);

                // The name taken from the response replaces an empty one and is used for
                // everything below, including the daily checks.
                if (isPhoneLogin) {
                    String aliveId = JsonUtils.getString(responseData, "alive_id");
                    String phoneUserName = JsonUtils.getString(responseData, "user_name");

                    if (Utils.isSpace(userName)) {
                        SDKUtils.sSDKUserData.setCurUserName(phoneUserName);
                        userName = phoneUserName;
                    }
                    // Phone details are persisted only when both alive_id and user_name came back;
                    // otherwise the previously saved values stay.
                    if (!Utils.isSpace(aliveId) && !Utils.isSpace(phoneUserName)) {
                        SPUtils.getInstance("yyUtils").put("alive_id", aliveId);
                        SPUtils.getInstance("yyUtils").put("phone_number", userName);
                        SPUtils.getInstance("yyUtils").put("phone_user_name", phoneUserName);
                        SDKUtils.sSDKInfo.setAliveId(aliveId);
                        SDKUtils.sSDKInfo.setLastPhoneNumber(userName);
                        SDKUtils.sSDKInfo.setPhoneLoginUserName(phoneUserName);
                    }
                    // 设置默认密码
                    SDKUtils.sSDKUserData.setCurPassword("1000");
                } else {
                    // Non-phone logins wipe any remembered phone login from both preferences and
                    // memory.
                    SPUtils.getInstance("yyUtils").remove("alive_id");
                    SPUtils.getInstance("yyUtils").remove("phone_number");
                    SPUtils.getInstance("yyUtils").remove("phone_user_name");
                    SDKUtils.sSDKInfo.setAliveId("");
                    SDKUtils.sSDKInfo.setLastPhoneNumber("");
                    SDKUtils.sSDKInfo.setPhoneLoginUserName("");
                    SDKUtils.sSDKUserData.setCurPassword(password);
                    // 本地记录账号密码
                    SDKDBUtils.getInstance().saveUserData(activity, userName, password, true);
                }

                String tag1 = JsonUtils.getString(responseData, "tag1");
                String tag2 = JsonUtils.getString(responseData, "tag2");
                String tag3 = JsonUtils.getString(responseData, "tag3");
                String tag4 = JsonUtils.getString(responseData, "tag4");
                // Tags are only overwritten when the response carries a value, so a blank tag
                // keeps the value from an earlier login.
                if (!Utils.isSpace(tag1)) {
                    SDKUtils.sSDKInfo.setTag1(tag1);
                }
                if (!Utils.isSpace(tag2)) {
                    SDKUtils.sSDKInfo.setTag2(tag2);
                }
                if (!Utils.isSpace(tag3)) {
                    SDKUtils.sSDKInfo.setTag3(tag3);
                }
                if (!Utils.isSpace(tag4)) {
                    SDKUtils.sSDKInfo.setTag4(tag4);
                }
                SDKUtils.dealWithTFUserTag(JsonUtils.getString(responseData, "tf_user_tag"));

                CertificationModule.shutdown();

                // 获取登陆成功回调的实名认证和防沉迷字段信息
                String isOpenRealNameCertification = JsonUtils.getString(responseData, "is_fcm");
                String realNameCertificationState = JsonUtils.getString(responseData, "check_auth");
                String isShowLoginCertification = JsonUtils.getString(responseData, "login_auth");
                String isShowPayCertification = JsonUtils.getString(responseData, "pay_auth");
                String isShowCertificationAgain = JsonUtils.getString(responseData, "again_auth");
                String antiAddictionText = JsonUtils.getString(responseData, "auth_text"); // 防沉迷限制游戏提示文字
                String onlineText = JsonUtils.getString(responseData, "online_text");

                SDKUtils.sSDKUserData.setOpenRealNameCertification(isOpenRealNameCertification);
                SDKUtils.sSDKUserData.setRealNameCertificationState(realNameCertificationState);
                SDKUtils.sSDKUserData.setShowLoginCertification(isShowLoginCertification);
                SDKUtils.sSDKUserData.setShowPayCertification(isShowPayCertification);
                SDKUtils.sSDKUserData.setShowCertificationAgain(isShowCertificationAgain);
                SDKUtils.sSDKUserData.setAntiAddictionText(antiAddictionText);
                SDKUtils.sSDKUserData.setOnlineText(onlineText);

                String age = JsonUtils.getString(responseData, "age");

                if (!Utils.isSpace(age)){
                    SDKUtils.sSDKUserData.setAge(age);
                }

                // 绑定手机相关
                String bindPhoneState = JsonUtils.getString(responseData, "is_bindphone");

                // A blank is_bindphone keeps the earlier bind state; any value other than "1"
                // counts as not bound.
                if (!Utils.isSpace(bindPhoneState)) {
                    SDKUtils.sSDKUserData.setBindPhoneState("1".equals(bindPhoneState));
                }

                // Certification takes priority: its screen opens and the method returns before
                // login(), so the game gets no login callback at this point.
                if (isShowCertificationState(userName)) {
                    // 显示登录实名认证
                    SDKUtils.isDaysFirstShowAuth(userName);
                    if (baseFragment == null) {
                        // The activity type is set before startActivity so the value is in place
                        // when the new SDKActivity starts.
                        SDKUtils.sActivityType = 5;
                        activity.startActivity(new Intent(activity.getBaseContext(), SDKActivity.class));
                    } else {
                        baseFragment.replaceFragment(ResourceUtils.getIdByName("xfgame_fragment"), new CertificationFragment());
                    }
                    return;
                } else if (SDKUtils.sSDKUserData.isOpenRealNameCertification() && SDKUtils.sSDKUserData.isRealNameCertificationState()
                           && !Utils.isSpace(SDKUtils.sSDKUserData.getAntiAddictionText())) {
                    // 防沉迷限制，禁止登录
                    ToastUtils.showLong(SDKUtils.sSDKUserData.getAntiAddictionText());
                    // The stored user data is reset and no login callback is made.
                    SDKUtils.sSDKUserData.resetData();
                    return;
                }

                // Read before login() because login() sets the register state back to false; read
                // afterwards, it would always be false and the registration rule in
                // isShowBindPhone would never apply.
                boolean isRegisterState = SDKUtils.sSDKUserData.isRegisterState();

                // 判断绑定手机提示展示
                login();
                // The bind-phone prompt comes after the login callback, so the game is already
                // logged in when it shows; type 3 opens it in a new SDKActivity when no fragment
                // exists.
                if (isShowBindPhone(userName, isRegisterState)) {
                    if (baseFragment == null) {
                        SDKUtils.sActivityType = 3;
                        activity.startActivity(new Intent(activity.getBaseContext(), SDKActivity.class));
                    } else {
                        baseFragment.replaceFragment(ResourceUtils.getIdByName("xfgame_fragment"), new BindPhoneFragment());
                    }
                    return;
                }

                // With a fragment and no further screen, the hosting activity is closed.
                if (baseFragment != null) {
                    activity.finish();
                }
            } else {
                // Without a fragment, a new SDKActivity with type 0 is started from XFSDKManager's
                // activity rather than from the one passed in.
                ToastUtils.showShort("登录失败：" + msg);
                if (baseFragment == null) {
                    SDKUtils.sActivityType = 0;
                    XFSDKManager.getActivity().startActivity(new Intent(XFSDKManager.getActivity().getBaseContext(), SDKActivity.class));
                }
            }
        } catch (Exception e) {
            // Any exception, including one thrown while starting an activity, is only printed, so
            // the caller gets neither a callback nor a toast.
            e.printStackTrace();
        }
    }

    /**
     * Shows the prompt only when it is enabled and the phone is not bound. A fresh registration
     * also needs the register flag; any other login needs either the same-day-close flag or the
     * first-login-of-the-day check. Example: registered with the register flag off gives false
     * whatever the day check says.
     */
    public static boolean isShowBindPhone(String userName, boolean isRegisterState) {
        return SDKUtils.sSDKUserData.isShowBindPhone()
                && !SDKUtils.sSDKUserData.isBindPhoneState()
                && (!isRegisterState || SDKUtils.sSDKUserData.isShowBindPhoneRegister())
                && (isRegisterState || SDKUtils.sSDKUserData.isShowBindPhoneWhenSameDayClose()
                    || SDKUtils.isDaysFirstLogin(userName, false));
    }

    /**
     * Shows certification only when it is enabled, the user is not yet certified and the login
     * prompt is on; if repeat prompts are off, the result falls back to the once-per-day check for
     * this user name.
     */
    private static boolean isShowCertificationState(String userName) {
        if (!SDKUtils.sSDKUserData.isOpenRealNameCertification()) {
            return false;
        }
        if (SDKUtils.sSDKUserData.isRealNameCertificationState()) {
            return false;
        }
        if (!SDKUtils.sSDKUserData.isShowLoginCertification()) {
            return false;
        }
        if (!SDKUtils.sSDKUserData.isShowCertificationAgain()) {
            return SDKUtils.isDaysFirstShowAuth(userName);
        }
        return true;
    }

    /**
     * The daily first-login mark is set only for non-registration logins, and the register state
     * is cleared on every call. The analytics report uses the internal user id, while LoginData
     * switches to ext_user_id when one exists: user 1001 with ext id 9001 hands 9001 to the game.
     */
    public static void login() {
        if (!SDKUtils.sSDKUserData.isRegisterState()) {
            SDKUtils.isDaysFirstLogin(SDKUtils.sSDKUserData.getCurUserName(), true);
        }

        LoginData loginData = new LoginData();
        loginData.setUserId(SDKUtils.sSDKUserData.getCurUserId());
        loginData.setSessionId(SDKUtils.sSDKUserData.getSessionId());
        loginData.setBingPhone(SDKUtils.sSDKUserData.isBindPhoneState());
        loginData.setAge(SDKUtils.sSDKUserData.getAge());
        SDKUtils.sSDKUserData.setRegisterState(false);

        collection.setLogin("xuanyou", SDKUtils.sSDKUserData.getCurUserName(), SDKUtils.sSDKUserData.getCurUserId());

        if (!Utils.isSpace(SDKUtils.sSDKUserData.getCurExtUserId())) {
            loginData.setUserId(SDKUtils.sSDKUserData.getCurExtUserId());
        }
        // The account-switch flag and alive reporting are cleared, and the red point is reset,
        // before the game is told about the login.
        SDKUtils.sSDKInfo.setSwitchAccountLogin(false);
        SDKUtils.stopAliveReport();

        FloatWindowModule.setRedPointText(null);
        XFSDKManager.loginCallback(loginData);
    }

}
