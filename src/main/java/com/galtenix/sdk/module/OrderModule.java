/*
 * Polls the server for the payment result of pending orders until each is confirmed, expires or
 * runs out of retries. Orders live in one JSON object keyed by order id, mirrored in shared
 * preferences under sOrderCache and loaded lazily by updateOrder. start() launches a single-thread
 * scheduler that wakes every second and, for each order whose backoff delay has passed, calls
 * query(). The response callback of query() deletes the order and, on success, reports the
 * payment. The scheduler stops itself once the map is empty, and shutdown() clears the field so a
 * later start() creates a new one.
 */
package com.galtenix.sdk.module;

import com.galtenix.sdk.helper.SDKGetUrlHelper;
import com.galtenix.sdk.manager.XFSDKManager;
import com.galtenix.sdk.plugin.collection;
import com.galtenix.sdk.ui.dialog.LoadWaitDialog;
import com.galtenix.sdk.util.JsonUtils;
import com.galtenix.sdk.util.LogUtils;
import com.galtenix.sdk.util.SPUtils;
import com.galtenix.sdk.util.Utils;
import com.galtenix.sdk.util.http.HttpUtils;
import com.galtenix.sdk.util.http.Request;
import com.galtenix.sdk.util.http.Response;
import com.galtenix.sdk.util.http.ResponseCallback;

import java.util.Iterator;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderModule {

    /**
     * Delay in seconds before each query, indexed by how many queries were already made. Measured
     * from creation, the queries run at about 0, 5, 10, 15, 25, 35, 45, 105, 165 and 285 seconds;
     * after the tenth the order is dropped.
     */
    private static final int[] sReqTimesArr = new int[]{0, 5, 5, 5, 10, 10, 10, 60, 60, 120}; // 支付请求补单延换时间  秒
    private static final long EVENT_INTERVAL = 1000; // 事件触发间隔
    /**
     * Compared with the order's own time field in the query response, not with the retry schedule.
     */
    private static final long ORDER_TIMEOUT = 300;  // 订单超时时间  秒

    /**
     * Null whenever no poller is running; start() checks it to avoid creating a second scheduler.
     */
    private static ScheduledExecutorService scheduledExecutorService = null;
    /**
     * Maps order id to a JSON string holding orderID, time, reqCode and reqTime; read and written
     * by both the caller thread and the scheduler thread.
     */
    private static JSONObject sOrderDataList;

    /**
     * If no order is pending, the wait dialog is closed here, because no query response will
     * arrive to close it.
     */
    public static void start() {
        LogUtils.d("start query order state");
        updateOrder();
        if (sOrderDataList.length() == 0) {
            LogUtils.d("start query order empty");
            LoadWaitDialog.dismiss();
            shutdown();
            return;
        }

        if (scheduledExecutorService == null) {
            startExecutor();
        }
    }

    private static void startExecutor() {
        scheduledExecutorService = Executors.newScheduledThreadPool(1);
        scheduledExecutorService.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                try {
                    if (sOrderDataList.length() == 0) {
                        LogUtils.d("order empty close");
                        shutdown();
                        return;
                    }

                    // Keys come from a copy, so deleteOrder calls made during the loop do not
                    // disturb the iteration.
                    Iterator<String> iterator = new JSONObject(sOrderDataList.toString()).keys();

                    while (iterator.hasNext()) {
                        String key = iterator.next();

                        try {
                            String value = sOrderDataList.getString(key);
                            JSONObject data = new JSONObject(value);
                            long time = System.currentTimeMillis() / 1000;
                            // If reqCode is missing it stays at the array length and the order is
                            // dropped below; if only reqTime is missing, the delay counts from
                            // now.
                            int reqCode = sReqTimesArr.length;
                            long reqTime = time;

                            try {
                                reqCode = data.getInt("reqCode");
                                reqTime = data.getLong("reqTime");
                            } catch (JSONException e) {
                                // 字段缺失时沿用默认值
                            }

                            if (sReqTimesArr.length <= reqCode) {
                                // 超过请求次数则不再请求
                                LogUtils.d("update pay state code close : " + key);
                                deleteOrder(key);
                                continue;
                            }

                            // Example: reqCode 3 and reqTime 100 is queried at time 105 or later;
                            // a new order has reqCode 0 and reqTime 0, so it is queried on the
                            // first tick.
                            if (time >= reqTime + sReqTimesArr[reqCode]) {
                                query(value);

                                // The counters change only the in-memory map; they reach the cache
                                // when the next addOrder or deleteOrder writes it.
                                reqCode++;
                                try {
                                    data.put("reqCode", reqCode);
                                    data.put("reqTime", time);
                                    // The write is skipped if the order was removed meanwhile, for
                                    // instance by a query response, so a removed order is not
                                    // brought back.
                                    if (sOrderDataList.has(key)) {
                                        sOrderDataList.put(key, data);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (JSONException e) {
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 0, EVENT_INTERVAL, TimeUnit.MILLISECONDS);
    }

    /**
     * Loads the cache once; an unreadable cache leaves an empty map.
     */
    private static void updateOrder() {
        if (sOrderDataList == null) {
            sOrderDataList = new JSONObject();
            String cache = SPUtils.getInstance("yyUtils").getString("sOrderCache", "{}");
            try {
                sOrderDataList = new JSONObject(cache);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * time is the order's start in seconds and is used later for the timeout check. A null id or
     * one already listed is ignored, so adding it again does not reset its retries.
     */
    public static void addOrder(String orderID, int time) {
        updateOrder();
        if (orderID != null && !sOrderDataList.has(orderID)) {
            String data = getSaveData(orderID, time);
            LogUtils.d("add order : " + data);
            try {
                sOrderDataList.put(orderID, data);
                SPUtils.getInstance("yyUtils").put("sOrderCache", sOrderDataList.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true only when the order was present, which lets query() report a payment once even
     * if two responses arrive.
     */
    public static Boolean deleteOrder(String orderID) {
        updateOrder();
        if (sOrderDataList.has(orderID)) {
            LogUtils.d("delete order : " + orderID);
            try {
                sOrderDataList.remove(orderID);
                SPUtils.getInstance("yyUtils").put("sOrderCache", sOrderDataList.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }

    private static String getSaveData(String orderID, int time) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("orderID", orderID);
            jsonObject.put("time", time);
            jsonObject.put("reqCode", 0);
            jsonObject.put("reqTime", 0);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Each response closes the wait dialog. Success deletes the order and reports it. A
     * non-success state keeps the order until ORDER_TIMEOUT seconds after its time: time 1000 is
     * kept at 1200 and dropped at 1300. A failed ret drops it at once, while a network failure
     * keeps it for the next retry.
     */
    private static void query(String value) {
        try {
            String orderID = JsonUtils.getString(value, "orderID");
            final int time = JsonUtils.getInt(value, "time");

            String queryOrderUrl = SDKGetUrlHelper.getQueryOrderURL(orderID);
            LogUtils.d("query : " + orderID);
            LogUtils.d("query order url : " + queryOrderUrl);

            HttpUtils.call(Request.withUrl(queryOrderUrl), new ResponseCallback() {
                @Override
                public void onResponse(Response response) {
                    LoadWaitDialog.dismiss();
                    String responseVal = response.getString();
                    LogUtils.d("query order result : " + responseVal);

                    String ret = JsonUtils.getString(responseVal, "ret");
                    String msg = JsonUtils.getString(responseVal, "msg");
                    String responseData = JsonUtils.getString(responseVal, "data");

                    if ("0".equals(ret)) {
                        if (Utils.isSpace(responseData)) {
                            LogUtils.d("order data empty!");
                            return;
                        }
                        String orderId = JsonUtils.getString(responseData, "order_id");
                        String bankType = JsonUtils.getString(responseData, "bank_type");
                        String orderState = JsonUtils.getString(responseData, "order_state");
                        String orderMoney = JsonUtils.getString(responseData, "order_money");
                        String isTest = JsonUtils.getString(responseData, "is_test"); // 为空或 "true" 时继续处理，其余值直接删除订单

                        if (Utils.isSpace(isTest) || isTest.equals("true")) {
                            if ("success".equals(orderState) && !Utils.isSpace(orderMoney)) {
                                LogUtils.d("update pay state success : " + orderID + " : " + orderMoney);
                                if (deleteOrder(orderID)) { // 订单存在时才采数并回调
                                    collection.setPay(orderId, bankType, true, orderMoney);
                                } else {
                                    return;
                                }
                                if (orderID.startsWith("yyxxgame")) {
                                    // 该前缀的订单只采数，不回调
                                    return;
                                }
                                XFSDKManager.sXFPayCallback.onSuccess(orderID, orderMoney);
                            } else if ((int) (System.currentTimeMillis() / 1000) - time < ORDER_TIMEOUT) {
                                return;
                            } else {
                                deleteOrder(orderID);
                                LogUtils.d("update pay state time close : " + orderID);
                            }
                        } else {
                            // 无需回调
                            deleteOrder(orderID);
                        }
                    } else {
                        deleteOrder(orderID);
                        LogUtils.d("update pay state failed : " + orderID);
                    }
                }

                @Override
                public void onFailed(Exception e) {
                    LoadWaitDialog.dismiss();
                    e.printStackTrace();
                    LogUtils.d("update pay onFailed : " + orderID);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * shutdownNow also interrupts a tick that is running; resetting the field lets start() create
     * a new scheduler.
     */
    private static void shutdown() {
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdownNow();
            scheduledExecutorService = null;
        }
    }
}
