/*
 * Tests RedPacketModule.getInfo against the echoing test server. The test is its own
 * RedPacketCallback: it records each success message as it is and each failure with a "failed: "
 * prefix, in the order they arrive. Before each test a login is completed and a role is set. These
 * are the two preconditions that failuresReachOnFailed removes one at a time.
 */
package com.galtenix.sdk.module;

import static org.junit.Assert.assertEquals;

import com.dorvitro.lightsdk.bean.RedPacketData;
import com.dorvitro.lightsdk.callback.RedPacketCallback;
import com.galtenix.sdk.WithSDKServer;
import com.galtenix.sdk.bean.UserRoleData;
import com.galtenix.sdk.manager.XFSDKManager;
import com.galtenix.sdk.util.sdk.SDKUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RedPacketModuleTest extends WithSDKServer implements RedPacketCallback {

    /**
     * Tests assert on positions in this list, so a callback's place in it is the order in which it
     * arrived.
     */
    private final List<String> results = new ArrayList<>();

    @Override
    public void onSuccess(String message) {
        results.add(message);
    }

    @Override
    public void onFailed(String message) {
        results.add("failed: " + message);
    }

    @Before
    public void loginWithRole() {
        // Feeds a login reply with ret "0", a user id and a session id, giving the logged-in state
        // whose loss later yields "Login First!".
        LoginModule.autoCallback(0, "{'ret':'0','data':{'user_id':'u1','session_id':'s1','is_bindphone':'1'}}", activity, "player", "pw");
        UserRoleData role = new UserRoleData();
        role.setRoleId("role-1");
        role.setServerId("server-1");
        XFSDKManager.setUserInfo(role);
    }

    @Test
    public void activityListRequestIsAnswered() throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "2");
        RedPacketModule.getInfo(activity, RedPacketData.RED_PACKET_ACTIVITY_LIST, params, this);

        // The reply is expected to be the server's echo. action is "list", the last path segment,
        // and params carry both the given page and the role_id taken from the role set in
        // loginWithRole.
        until(() -> !results.isEmpty());
        JSONObject reply = new JSONObject(results.get(0));
        assertEquals("list", reply.getString("action"));
        assertEquals("2", reply.getJSONObject("params").getString("page"));
        assertEquals("role-1", reply.getJSONObject("params").getString("role_id"));
    }

    @Test
    public void failuresReachOnFailed() throws Exception {
        // Type 5 is expected to fail at once with "Undefined Type!", which is why it sits at index
        // 0, ahead of the network failure.
        RedPacketModule.getInfo(activity, 5, null, this);
        // Nothing listens on port 1 of the loopback address, so the next request is expected to
        // fail with "Connection refused".
        SDKUtils.sSDKInfo.setMarketingDomain("http://127.0.0.1:1");
        RedPacketModule.getInfo(activity, RedPacketData.RED_PACKET_GET_BIND_CODE, null, this);
        // Waits only for the refused request. The last two calls are asserted without waiting, so
        // their failures are expected to be reported synchronously.
        until(() -> results.size() == 2);
        XFSDKManager.setUserInfo(new UserRoleData());
        RedPacketModule.getInfo(activity, RedPacketData.RED_PACKET_GET_BIND_CODE, null, this);
        // "Login First!" is reported even though the role is still empty, so the login check is
        // expected to run before the role check.
        SDKUtils.sSDKUserData.resetData();
        RedPacketModule.getInfo(activity, RedPacketData.RED_PACKET_GET_BIND_CODE, null, this);

        assertEquals("failed: Undefined Type!", results.get(0));
        assertEquals("failed: Connection refused", results.get(1));
        assertEquals(List.of("failed: SetUserInfo First!", "failed: Login First!"), results.subList(2, 4));
    }
}
