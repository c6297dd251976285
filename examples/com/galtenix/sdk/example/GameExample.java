/*
 * A game that uses the SDK, on Robolectric: mvn test -Dtest=GameExample
 */
package com.galtenix.sdk.example;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.dorvitro.lightsdk.bean.RedPacketData;
import com.dorvitro.lightsdk.callback.RedPacketCallback;
import com.galtenix.sdk.WithSDKServer;
import com.galtenix.sdk.bean.UserRoleData;
import com.galtenix.sdk.manager.XFSDKManager;
import com.galtenix.sdk.module.LoginModule;
import com.galtenix.sdk.module.OrderModule;
import com.galtenix.sdk.module.RedPacketModule;
import com.galtenix.sdk.stub.SDKServer;
import com.galtenix.sdk.util.sdk.SDKUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A Robolectric test that plays the game's part, and the test instance is itself the red-packet
 * callback handed to RedPacketModule.getInfo.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample implements RedPacketCallback {

    /**
     * This counter is static because print is also reached from the lambdas inside the static
     * GameActivity. Every callback result the game receives adds one to it.
     */
    private static int sResults;

    private static void print(String result) {
        System.out.println("game got " + result);
        sResults++;
    }

    /**
     * Reached through RedPacketModule.getInfo, which gets this test as its callback.
     */
    @Override
    public void onSuccess(String message) {
        print("red packet: " + message);
    }

    /**
     * A red-packet failure counts toward the awaited results just as a success does.
     */
    @Override
    public void onFailed(String message) {
        print("red packet failure: " + message);
    }

    /** The game's own activity: it starts the SDK with its login and pay callbacks. */
    public static class GameActivity extends FragmentActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Registers the game's login and pay callbacks. Both end in print, so each delivered
            // login or payment adds to sResults.
            XFSDKManager.init(this,
                    loginData -> print("login: user " + loginData.getUserId() + ", session " + loginData.getSessionId()),
                    (orderId, money) -> print("payment: order " + orderId + ", money " + money));
        }
    }

    @Test
    public void play() throws Exception {
        // setup() runs GameActivity.onCreate, so init has already loaded the config before the
        // next line reads the domain and app key from SDKUtils.sSDKInfo.
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        SDKServer server = new SDKServer(SDKUtils.sSDKInfo.getSdkDomain(), SDKUtils.sSDKInfo.getAppKey());
        // Gives the server a paid order whose id matches the one queued with OrderModule below.
        server.paid("order-1001", "6.00", "alipay");

        // as the SDK's login page does with the login server's reply
        LoginModule.callback(0, "{'ret':'0','data':{'user_id':'10086','session_id':'a1b2c3','is_bindphone':'1'}}",
                game, null, "player", "secret");

        UserRoleData role = new UserRoleData();
        role.setRoleId("role-7");
        role.setServerId("server-2");
        XFSDKManager.setUserInfo(role);
        RedPacketModule.getInfo(game, RedPacketData.RED_PACKET_ACTIVITY_LIST, null, this);

        // The second argument is the current time in whole seconds, the same unit
        // SDKGetUrlHelper.getTime produces.
        OrderModule.addOrder("order-1001", (int) (System.currentTimeMillis() / 1000));
        OrderModule.start();

        // Waits up to ten seconds, idling the main looper, until the login, payment and red-packet
        // callbacks have produced three results in total.
        WithSDKServer.until(() -> sResults == 3);
        server.stop();
    }
}
