/*
 * Tests the order module's handling of stored orders. Each test stores orders with addOrder in the
 * "sOrderCache" preference, calls start, and then waits with until for the cache or the recorded
 * payments to change. A paid order is expected to be reported once, as "id:money", and then
 * removed. The order "yyxxgame-2", and an order sent after the client's app key stops matching the
 * server's, are expected to be removed without a report. A pending order is expected to stay until
 * it is older than the time limit.
 */
package com.galtenix.sdk.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galtenix.sdk.WithSDKServer;
import com.galtenix.sdk.ui.dialog.LoadWaitDialog;
import com.galtenix.sdk.util.sdk.SDKUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class OrderModuleTest extends WithSDKServer {

    /**
     * Removes the order that pendingOrderIsKeptUntilItTimesOut deliberately leaves in the cache,
     * so that it does not stay there for the tests that follow.
     */
    @After
    public void dropPendingOrder() {
        OrderModule.deleteOrder("pending-new");
    }

    /**
     * Returns the raw JSON order cache. "{}" is both the default when nothing is stored and what
     * paidOrderIsCalledBackAndDropped expects once its only order is dropped.
     */
    private String orderCache() {
        return activity.getSharedPreferences("yyUtils", 0).getString("sOrderCache", "{}");
    }

    /**
     * Gives seconds since the epoch as an int, the unit of addOrder's time argument in these
     * tests; for example, now() - 301 is 301 seconds ago.
     */
    private static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    @Test
    public void paidOrderIsCalledBackAndDropped() throws Exception {
        server.paid("order-1", "6.00", "alipay");
        OrderModule.addOrder("order-1", now());
        // Confirms the order was written before start, so the later "{}" shows that start removed
        // it.
        assertTrue(orderCache().contains("order-1"));
        OrderModule.start();

        until(() -> !payments.isEmpty());
        assertEquals(List.of("order-1:6.00"), payments);
        assertEquals("{}", orderCache());
    }

    @Test
    public void orderAnsweredTwiceIsCalledBackOnce() throws Exception {
        server.paid("order-4", "6.00", "alipay");
        OrderModule.addOrder("order-4", now());
        OrderModule.start();
        Thread.sleep(7000); // answers wait on the main looper; the order is queried again
        until(() -> !payments.isEmpty());
        assertEquals(List.of("order-4:6.00"), payments);
    }

    @Test
    public void yyxxgameAndRefusedOrdersAreDroppedWithoutCallback() throws Exception {
        server.paid("yyxxgame-2", "30.00", "wechat");
        OrderModule.addOrder("yyxxgame-2", now());
        OrderModule.start();
        until(() -> !orderCache().contains("yyxxgame-2"));

        server.paid("order-3", "6.00", "alipay");
        // order-3 is registered as paid, so an empty payments list shows that the key mismatch,
        // and not an unpaid state, kept it from being reported.
        SDKUtils.sSDKInfo.setAppKey("not-the-app-key");
        OrderModule.addOrder("order-3", now());
        OrderModule.start();
        until(() -> !orderCache().contains("order-3"));
        assertTrue(payments.isEmpty());
    }

    @Test
    public void pendingOrderIsKeptUntilItTimesOut() throws Exception {
        OrderModule.addOrder("pending-new", now());
        // Stamped 301 seconds ago, just past the limit this test expects, while pending-new is
        // brand new.
        OrderModule.addOrder("pending-old", now() - 301);
        OrderModule.start();

        until(() -> !orderCache().contains("pending-old"));
        // After pending-old is gone, waits one more second so that pending-new would also have
        // been dropped if the module were going to drop it.
        long end = System.currentTimeMillis() + 1000;
        until(() -> System.currentTimeMillis() > end);
        assertTrue(orderCache().contains("pending-new"));
        assertTrue(payments.isEmpty());
    }

    @Test
    public void startWithNoOrderClosesTheWaitDialog() {
        LoadWaitDialog.show(activity);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // With an empty cache, start is expected to close the dialog synchronously, since the
        // assertion follows with no wait.
        OrderModule.start();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
