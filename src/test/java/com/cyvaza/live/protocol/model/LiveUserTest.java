package com.cyvaza.live.protocol.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import syvelio.mage.utils.StringUtils;

import org.json.JSONObject;
import org.junit.Test;

public class LiveUserTest {

    private static LiveUser userWith(String services) throws Exception {
        LiveUser user = new LiveUser();
        user.instanceFromLiveEvent(new JSONObject("{\"services\":" + services + "}"));
        return user;
    }

    @Test
    public void guardianMedalWinsOverHeartbeatAndDiamond() throws Exception {
        LiveUser user = userWith("[{\"serviceId\":\"s22\",\"serviceIcon\":\"diamond.png\"},"
                + "{\"serviceId\":\"s6\",\"serviceIcon\":\"heart.png\"},"
                + "{\"serviceId\":\"s7\",\"serviceIcon\":\"guard.png\"}]");

        assertEquals("guard.png", user.getMedalUrl(true));
    }

    @Test
    public void diamondMedalOnlyWhenAskedAndServicesAreKeptOncePerId() throws Exception {
        LiveUser user = userWith("[{\"serviceId\":\"s22\",\"serviceIcon\":\"diamond.png\"}]");
        user.addService(new LiveUserServices(new JSONObject("{\"serviceId\":\"s22\"}")));

        assertEquals(1, user.getServicesList().size());
        assertTrue(StringUtils.isEmpty(user.getMedalUrl(false)));
        assertEquals("diamond.png", user.getMedalUrl(true));
    }

    @Test
    public void medalIsReadAgainOnEachCall() throws Exception {
        LiveUser user = userWith("[{\"serviceId\":\"s22\",\"serviceIcon\":\"diamond.png\"}]");

        assertEquals("diamond.png", user.getMedalUrl(true));
        assertTrue(StringUtils.isEmpty(user.getMedalUrl(false)));
    }
}
