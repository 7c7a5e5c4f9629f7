package com.cyvaza.propsmall.request;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Looper;

import com.cyvaza.lib.giftmall.layer.request.GiftSender;
import com.cyvaza.propsmall.cache.GiftAccountManager;
import com.cyvaza.propsmall.callback.PropsListCallback;
import com.cyvaza.standin.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import syvelio.app.base.activities.ABActivity;
import syvelio.mage.token.TokenManager;

/** Gifts sent through the gift layer's request come back in the receiver's gift account. */
@RunWith(RobolectricTestRunner.class)
public class GiftAccountRequestTest {

    private static final BackendServer BACKEND = new BackendServer();

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("mage.http.host", BACKEND.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    /** What the account request reported: "loaded", "empty" or the failure's message. */
    private final StringBuilder outcome = new StringBuilder();

    private final PropsListCallback callback = new PropsListCallback() {
        public Context getContext() { return RuntimeEnvironment.getApplication(); }
        public void onRequestStart() { }
        public void needShowLoading() { }
        public void needDismissLoading() { }
        public void onListLoaded() { outcome.append("loaded"); }
        public void onListEmpty() { outcome.append("empty"); }
        public void onListLoadFailed(String message) { outcome.append(message); }
    };

    private static void logIn(String token) {
        TokenManager.getInstance().getStore("mage_token_store").setToken(token, 3_600_000);
    }

    private void loadGiftAccount(String uid) throws InterruptedException {
        outcome.setLength(0);
        new GiftAccountRequest(callback).load(callback, uid, false, 0);
        for (int i = 0; i < 200 && outcome.length() == 0; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void backpackGiftsSentShowInTheReceiversAccount() throws InterruptedException {
        logIn("token-100003");
        loadGiftAccount("");
        assertEquals("empty", outcome.toString());

        logIn("token-100001");
        ABActivity activity = Robolectric.buildActivity(ABActivity.class).setup().get();
        new GiftSender().send(activity, "100003", "11", "2", "chat");
        for (int i = 0; i < 200 && !BACKEND.getReceived().get(BACKEND.getReceived().size() - 1).path.endsWith("Gift"); i++) {
            Thread.sleep(50);
        }
        logIn("token-100003");
        loadGiftAccount("");

        assertEquals("loaded", outcome.toString());
        assertEquals("Rose", GiftAccountManager.getInstance().get(0).props.get(0).name);
        assertEquals("2", GiftAccountManager.getInstance().get(0).props.get(0).count);
    }

    @Test
    public void unknownUserReachesTheFailureBranch() throws InterruptedException {
        logIn("token-100002");
        loadGiftAccount("999");
        assertEquals("unknown uid", outcome.toString());
    }
}
