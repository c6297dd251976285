/*
 * Builds signed request URLs from the shared SDKUtils.sSDKInfo, so XFSDKManager.init must have
 * loaded the config first. Parameters go into a TreeMap so that they iterate in key order.
 * getSingleUrlSign hashes them together with the app key, and the result is added as a sign
 * parameter before the map is form-encoded into the query string.
 */
package com.galtenix.sdk.helper;

import com.galtenix.sdk.util.http.Request;
import com.galtenix.sdk.util.sdk.SDKUtils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

public class SDKGetUrlHelper {

    /** 秒级时间戳 */
    public static String getTime() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /** 签名：按 key 排序的 key=value&... 拼接 app key 后取 md5 */
    public static String getSingleUrlSign(TreeMap<String, String> params) {
        // Example: {app_id=A, order_id=O, time=T} becomes "app_id=A&order_id=O&time=T&" followed
        // by the app key. Values are hashed raw, not URL-encoded.
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        text.append(SDKUtils.sSDKInfo.getAppKey());
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            // BigInteger drops leading zeros, so %032x pads the digest back to 32 hex digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getMarketingDomain() {
        return SDKUtils.sSDKInfo.getMarketingDomain();
    }

    public static String getQueryOrderURL(String orderId) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("app_id", SDKUtils.sSDKInfo.getAppId());
        params.put("order_id", orderId);
        params.put("time", getTime());
        // The sign is computed before it is put into the map, so it never covers itself.
        params.put("sign", getSingleUrlSign(params));
        return SDKUtils.sSDKInfo.getSdkDomain() + "/api/order/query?" + Request.Body.form(params);
    }
}
