package com.cyvaza.libs.framework.token;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyvaza.standin.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import syvelio.mage.token.MageTokenResultAfterSend;
import syvelio.mage.token.TokenManager;

/** The token refresh, answered by the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RefreshTokenTaskTest {

    private static final BackendServer BACKEND = new BackendServer();

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("mage.http.host", BACKEND.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    private static MageTokenResultAfterSend refresh(String longToken) {
        TokenManager.getInstance().getStore("mage_token_store").setLongToken(longToken, 3_600_000);
        RefreshTokenTask task = new RefreshTokenTask();
        return task.parseResult(task.createRequest().fetch());
    }

    @Test
    public void longTokenOfKnownUserGivesNewTokens() {
        MageTokenResultAfterSend result = refresh("tokenl-100002");
        assertTrue(result.isSuccess());
        assertTrue(result.getToken().startsWith("100002."));
        assertEquals((7200 - 120) * 1000L, result.getTokenExpire());
        assertTrue(result.getLongToken().startsWith("tokenl-100002."));
    }

    @Test
    public void missingLongTokenIsRefusedWithCode21() {
        MageTokenResultAfterSend result = refresh("");
        assertFalse(result.isSuccess());
        assertEquals(21, result.getCode());
    }
}
