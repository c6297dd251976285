/*
 * Sends one signed red-packet request to the marketing server for the logged-in user and role,
 * then passes the raw response text to the caller's callback. The type argument picks the
 * endpoint. The common fields come from the shared SDKUtils data, caller fields are merged on top,
 * and the whole set is signed before it is posted as a form.
 */
package com.galtenix.sdk.module;

import android.app.Activity;

import com.galtenix.sdk.helper.SDKGetUrlHelper;
import com.galtenix.sdk.util.LogUtils;
import com.galtenix.sdk.util.Utils;
import com.galtenix.sdk.util.http.HttpUtils;
import com.galtenix.sdk.util.http.Request;
import com.galtenix.sdk.util.http.Response;
import com.galtenix.sdk.util.http.ResponseCallback;
import com.galtenix.sdk.util.sdk.SDKUtils;
import com.dorvitro.lightsdk.bean.RedPacketData;
import com.dorvitro.lightsdk.callback.RedPacketCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class RedPacketModule {

    /**
     * Both a logged-in user and a role must exist; otherwise the callback fails at once and no
     * request is sent.
     */
    public static void getInfo(Activity activity, int type, HashMap<String, String> requestParams, RedPacketCallback callback) {
        if (Utils.isSpace(SDKUtils.sSDKUserData.getCurUserId())) {
            LogUtils.e("RedPacketModule#getInfo: Login First!");
            callback.onFailed("Login First!");
            return;
        }

        if (Utils.isSpace(SDKUtils.sUserRoleData.getRoleId())){
            LogUtils.e("RedPacketModule#getInfo: SetUserInfo First!");
            callback.onFailed("SetUserInfo First!");
            return;
        }

        // A TreeMap keeps the keys sorted, so the sign input always has the same key order.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("app_id", SDKUtils.sSDKInfo.getAppId());
        params.put("user_id", SDKUtils.sSDKUserData.getCurUserId());
        params.put("role_id", SDKUtils.sUserRoleData.getRoleId());
        params.put("server_id", SDKUtils.sUserRoleData.getServerId());
        params.put("time", SDKGetUrlHelper.getTime());

        // Caller values are put after the defaults, so a caller key such as time replaces the
        // default one and is included in the signature.
        if (requestParams != null && requestParams.size() > 0) {
            for (String key : requestParams.keySet()) {
                params.put(key, requestParams.get(key));
            }
        }
        // The sign is computed over every other field before it is added, so it does not sign
        // itself.
        params.put("sign", SDKGetUrlHelper.getSingleUrlSign(params));

        String url;
        if (type == RedPacketData.RED_PACKET_ACTIVITY_LIST) {
            // 获取红包列表
            url = SDKGetUrlHelper.getMarketingDomain() + "/marketing/api/red-envelope/activity/list";
        } else if (type == RedPacketData.RED_PACKET_RECEIVE_REWARD) {
            // 领取奖励
            url = SDKGetUrlHelper.getMarketingDomain() + "/marketing/api/red-envelope/reward/receive";
        } else if (type == RedPacketData.RED_PACKET_WITHDRAWAL) {
            // 提现
            url = SDKGetUrlHelper.getMarketingDomain() + "/marketing/api/red-envelope/withdrawal";
        } else if (type == RedPacketData.RED_PACKET_EXCHANGE) {
            // 兑换
            url = SDKGetUrlHelper.getMarketingDomain() + "/marketing/api/red-envelope/exchange";
        } else if (type == RedPacketData.RED_PACKET_GET_BIND_CODE) {
            // 获取绑定码
            url = SDKGetUrlHelper.getMarketingDomain() + "/marketing/api/red-envelope/bind-code/get";
        } else {
            // An unknown type fails after signing but before any request is made.
            LogUtils.e("RedPacketModule#getInfo: Undefined Type!");
            callback.onFailed("Undefined Type!");
            return;
        }
        LogUtils.d("getRedPacketActivityListUrl#url: " + url);

        for (Map.Entry<String, String> entry : params.entrySet()) {
            LogUtils.d("key: " + entry.getKey() + ", Value: " + entry.getValue());
        }

        Request request = Request.withUrl(url);
        request.post(Request.Body.form(params));

        // The response is passed on without checking its ret field; a network failure hands over
        // the exception message, which can be null.
        HttpUtils.call(request, new ResponseCallback() {
            @Override
            public void onResponse(Response response) {
                String result = response.getString();
                LogUtils.d("RedPacketModule#update#onResponse: " + result);
                callback.onSuccess(result);
            }

            @Override
            public void onFailed(Exception ex) {
                callback.onFailed(ex.getMessage());
            }
        });
    }
}
