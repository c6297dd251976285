/*
 * Feeds canned replies straight into LoginModule's handlers and checks what follows. It looks at
 * logins reaching the game, the saved account row, yyUtils preferences, toasts and which
 * SDKActivity page starts. A page is checked in two steps. startedPage asserts the page type and
 * an Intent aimed at SDKActivity, then the activity is built from that Intent, and shownPage idles
 * the looper so the fragment transaction has committed.
 */
package com.galtenix.sdk.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.Toast;

import com.galtenix.sdk.WithSDKServer;
import com.galtenix.sdk.ui.SDKActivity;
import com.galtenix.sdk.ui.fragment.BindPhoneFragment;
import com.galtenix.sdk.ui.fragment.CertificationFragment;
import com.galtenix.sdk.ui.fragment.base.BaseFragment;
import com.galtenix.sdk.util.ResourceUtils;
import com.galtenix.sdk.util.sdk.SDKUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginModuleTest extends WithSDKServer {

    /**
     * Consumes the next started Intent, so a later getNextStartedActivity sees only starts made
     * after this.
     */
    private Intent startedPage(int activityType) {
        assertEquals(activityType, SDKUtils.sActivityType);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SDKActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private Object shownPage(SDKActivity page) {
        shadowOf(Looper.getMainLooper()).idle();
        // Looks up the fragment in the container whose id SDKActivity assigns.
        return page.getSupportFragmentManager().findFragmentById(ResourceUtils.getIdByName("xfgame_fragment"));
    }

    /**
     * Example: reply("'is_bindphone':'1'") gives
     * {'ret':'0','msg':'','data':{'user_id':'u1','session_id':'s1','is_bindphone':'1'}}.
     */
    private static String reply(String data) {
        return "{'ret':'0','msg':'','data':{'user_id':'u1','session_id':'s1'," + data + "}}";
    }

    @Test
    public void accountLoginReachesGameAndSavesAccount() {
        // With a bound phone no page is expected. The last two arguments are the name and password
        // expected back in the user table of xf_sdk.db.
        LoginModule.callback(0, reply("'is_bindphone':'1'"), activity, null, "player", "secret");

        assertEquals("u1", logins.get(0).getUserId());
        assertEquals("s1", logins.get(0).getSessionId());
        assertNull(shadowOf(activity).getNextStartedActivity());
        try (SQLiteDatabase db = activity.openOrCreateDatabase("xf_sdk.db", 0, null);
             Cursor cursor = db.rawQuery("SELECT password FROM user WHERE user_name = ?", new String[]{"player"})) {
            assertTrue(cursor.moveToFirst());
            assertEquals("secret", cursor.getString(0));
        }
    }

    @Test
    public void phoneLoginKeepsAliveIdAndReportsExtUserId() {
        // For a phone login the game is expected to get ext_user_id as its user id, and alive_id
        // and user_name are expected in yyUtils.
        LoginModule.phoneAutoCallback(0, reply("'ext_user_id':'ext2','alive_id':'a2','user_name':'138','is_bindphone':'1'"), activity, "", "");

        SharedPreferences yyUtils = activity.getSharedPreferences("yyUtils", 0);
        assertEquals("a2", yyUtils.getString("alive_id", null));
        assertEquals("138", yyUtils.getString("phone_user_name", null));
        assertEquals("ext2", logins.get(0).getUserId());
    }

    @Test
    public void failedLoginsToastAndReopenTheSdkPage() {
        // A non-zero first argument is expected to toast the plain failure text without reading
        // the reply.
        LoginModule.autoCallback(1, "", activity, "p", "pw");
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());

        // Set to 3 first, so that startedPage(0) proves the failed reply reset the page type to 0
        // rather than leaving the earlier value.
        SDKUtils.sActivityType = 3;
        LoginModule.autoCallback(0, "{'ret':'1','msg':'密码错误'}", activity, "p", "pw");
        assertEquals("登录失败：密码错误", ShadowToast.getTextOfLatestToast());
        startedPage(0);

        // A reply without user_id is expected to reach neither the game nor a new page.
        LoginModule.autoCallback(0, "{'ret':'0','data':{'session_id':'s'}}", activity, "p", "pw");
        assertTrue(logins.isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void certificationRequiredOpensCertificationPage() {
        // These certification flags are expected to hold back the login and open page type 5.
        String reply = reply("'is_fcm':'1','check_auth':'0','login_auth':'1','again_auth':'1'");
        LoginModule.autoCallback(0, reply, activity, "p", "pw");
        SDKActivity page = Robolectric.buildActivity(SDKActivity.class, startedPage(5)).setup().get();
        assertTrue(shownPage(page) instanceof CertificationFragment);

        // The same reply through smsCallback, from inside an SDKActivity that shows the bind-phone
        // page, is expected to swap in the certification page without reaching the game.
        SDKUtils.sActivityType = 3;
        page = Robolectric.buildActivity(SDKActivity.class).setup().get();
        LoginModule.smsCallback(0, reply, page, (BaseFragment) shownPage(page), "p", "pw");
        assertTrue(shownPage(page) instanceof CertificationFragment);
        assertTrue(logins.isEmpty());
    }

    @Test
    public void certifiedUserWithAuthTextIsNotLoggedIn() {
        // Expects auth_text to be shown as a long toast and no user to be recorded.
        LoginModule.autoCallback(0, reply("'is_fcm':'1','check_auth':'1','auth_text':'禁止游戏'"), activity, "p", "pw");

        assertEquals("禁止游戏", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        assertNull(SDKUtils.sSDKUserData.getCurUserId());
        assertTrue(logins.isEmpty());
    }

    @Test
    public void unboundPhoneIsAskedToBindOncePerDayUnlessSwitchedOn() {
        // An unbound phone reaches the game with isBingPhone false and also opens the bind-phone
        // page.
        LoginModule.autoCallback(0, reply("'is_bindphone':'0'"), activity, "p", "pw");
        assertFalse(logins.get(0).isBingPhone());
        SDKActivity page = Robolectric.buildActivity(SDKActivity.class, startedPage(3)).setup().get();
        assertTrue(shownPage(page) instanceof BindPhoneFragment);

        // The prompt already counted for today, so a second check is false. The same-day switch
        // turns it back on, and showBindPhoneRegister "0" turns off the call whose second argument
        // is true.
        assertFalse(LoginModule.isShowBindPhone("p", false));
        SDKUtils.sSDKUserData.setShowBindPhoneWhenSameDayClose("1");
        assertTrue(LoginModule.isShowBindPhone("p", false));
        SDKUtils.sSDKUserData.setShowBindPhoneRegister("0");
        assertFalse(LoginModule.isShowBindPhone("p", true));
    }
}
