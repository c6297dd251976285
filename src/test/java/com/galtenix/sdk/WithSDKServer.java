/*
 * The base for SDK tests. Before each test it builds a plain activity, clears the shared user data
 * and runs init with callbacks that collect logins and "orderId:money" payments. It then creates
 * an SDKServer from the loaded domain and key, and stops it after the test. until waits for
 * replies delivered on the main looper.
 */
package com.galtenix.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.galtenix.sdk.bean.LoginData;
import com.galtenix.sdk.manager.XFSDKManager;
import com.galtenix.sdk.stub.SDKServer;
import com.galtenix.sdk.util.sdk.SDKUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The SDK as a game starts it, against the SDK server stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class WithSDKServer {

    protected FragmentActivity activity;
    protected SDKServer server;
    protected final List<LoginData> logins = new ArrayList<>();
    protected final List<String> payments = new ArrayList<>();

    @Before
    public void startSDK() throws Exception {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The shared user data outlives tests, so it is reset before init reloads the config
        // switches, which resetData leaves alone.
        SDKUtils.sSDKUserData.resetData();
        XFSDKManager.init(activity, logins::add, (orderId, money) -> payments.add(orderId + ":" + money));
        server = new SDKServer(SDKUtils.sSDKInfo.getSdkDomain(), SDKUtils.sSDKInfo.getAppKey());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper, where the SDK answers, until the condition holds. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Robolectric's main looper runs queued work only when idled, so this drains posted
            // callbacks between polls.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // If the condition still fails after the ten seconds, the test fails with "timed out".
        assertTrue("timed out", condition.getAsBoolean());
    }
}
