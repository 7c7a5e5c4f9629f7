package com.cyvaza.libs.framework.command;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;

import com.cyvaza.standin.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import syvelio.app.base.activities.ABActivity;
import syvelio.mage.token.TokenManager;

/** The command system as the newbie task screens run it: CmdProcessor.execute with a CmdParams that hears the result. */
@RunWith(RobolectricTestRunner.class)
public class CmdProcessorTest {

    private static final BackendServer BACKEND = new BackendServer();

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("mage.http.host", BACKEND.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    private static String run(ABActivity activity, String cmd, String params) throws InterruptedException {
        final String[] heard = new String[1];
        CmdParams cmdParams = new CmdParams() {
            @Override
            public void onSuccess(String resMsg) {
                heard[0] = "ok:" + resMsg;
            }

            @Override
            public void onFailure(String errorMsg) {
                heard[0] = "failed:" + errorMsg;
            }
        };
        cmdParams.setActivity(activity);
        cmdParams.setCmd(cmd);
        cmdParams.setParams(params);
        CmdProcessor.execute(cmdParams);
        for (int i = 0; i < 200 && heard[0] == null; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        return heard[0];
    }

    @Test
    public void groupSendReportsTheServersMessageOrItsRefusal() throws Exception {
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-100002", 3_600_000);
        ABActivity activity = Robolectric.buildActivity(ABActivity.class).setup().get();

        assertEquals("ok:Sent to 1", run(activity, "16", "[100003]"));
        assertEquals("[100003]", BACKEND.getReceived().get(BACKEND.getReceived().size() - 1).param("to"));
        assertEquals("failed:no known recipient in to", run(activity, "16", "[]"));
    }

    @Test
    public void callCommandDialsTheNumberFromItsJson() throws Exception {
        ABActivity activity = Robolectric.buildActivity(ABActivity.class).setup().get();
        run(activity, "4", "{\"phoneNum\":\"4001234\"}");

        Intent dial = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:4001234", dial.getDataString());
    }
}
