/*
 * Static state shared across the SDK: the user, config and role objects, the page SDKActivity
 * shows, and per-day markers in the yyUtils preferences. isDaysFirst backs both day checks. It
 * compares today's yyyyMMdd string with the value stored under a per-user key and writes today
 * when they differ, so only the first call of a day returns true.
 */
package com.galtenix.sdk.util.sdk;

import com.galtenix.sdk.bean.SDKInfo;
import com.galtenix.sdk.bean.SDKUserData;
import com.galtenix.sdk.bean.UserRoleData;
import com.galtenix.sdk.util.SPUtils;
import com.galtenix.sdk.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ScheduledExecutorService;

public class SDKUtils {

    public static SDKUserData sSDKUserData = new SDKUserData();
    public static SDKInfo sSDKInfo = new SDKInfo();
    public static UserRoleData sUserRoleData = new UserRoleData();
    /**
     * A value of 3 selects the bind-phone page in SDKActivity, and 5 selects the certification
     * page.
     */
    public static int sActivityType; // SDKActivity 显示的页面

    private static ScheduledExecutorService sAliveReportExecutor;

    public static void dealWithTFUserTag(String tag) {
        // Blank tags are skipped, so an empty tag never overwrites a stored tf_user_tag.
        if (!Utils.isSpace(tag)) {
            SPUtils.getInstance("yyUtils").put("tf_user_tag", tag);
        }
    }

    /** 用户当天是否首次弹出实名认证，是则记下当天 */
    public static boolean isDaysFirstShowAuth(String userName) {
        return isDaysFirst("auth_day_" + userName);
    }

    /** isLogin 为 true 时记录登录，为 false 时记录绑定手机提示 */
    public static boolean isDaysFirstLogin(String userName, boolean isLogin) {
        // The two prefixes keep the login and bind-phone markers apart, so each is counted once
        // per day on its own.
        return isDaysFirst((isLogin ? "login_day_" : "bind_phone_day_") + userName);
    }

    private static boolean isDaysFirst(String key) {
        // Formats in the default time zone, so the day turns over at local midnight.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        SPUtils spUtils = SPUtils.getInstance("yyUtils");
        if (today.equals(spUtils.getString(key, ""))) {
            return false;
        }
        spUtils.put(key, today);
        return true;
    }

    public static void stopAliveReport() {
        if (sAliveReportExecutor != null) {
            sAliveReportExecutor.shutdownNow();
            sAliveReportExecutor = null;
        }
    }
}
