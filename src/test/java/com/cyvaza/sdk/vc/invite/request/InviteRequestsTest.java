package com.cyvaza.sdk.vc.invite.request;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cyvaza.sdk.vc.invite.InviteLaunchActivity;
import com.cyvaza.sdk.vc.invite.view.DeductionView;
import com.cyvaza.sdk.vc.invite.view.InviteDateView;
import com.cyvaza.sdk.vc.invite.view.TimeConflictView;
import com.cyvaza.standin.backend.BackendServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import syvelio.mage.token.TokenManager;

/** The video date's invite requests against the backend: a time's check, an invite, a deduction. */
@RunWith(RobolectricTestRunner.class)
public class InviteRequestsTest {

    private static final BackendServer BACKEND = new BackendServer();

    private final List<String> heard = new ArrayList<>();

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("mage.http.host", BACKEND.start(0));
    }

    @After
    public void logOut() {
        TokenManager.getInstance().getStore("mage_token_store").clear();
    }

    private void waitFor(int answers) throws InterruptedException {
        for (int i = 0; i < 200 && heard.size() < answers; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private class Views implements TimeConflictView, InviteDateView, DeductionView {
        public void onTimeAvailable() { heard.add("available"); }
        public void onTimeConflict() { heard.add("conflict"); }
        public void onInviteSent() { heard.add("sent"); }
        public void showLayerMessage(String message) { heard.add("layer " + message); }
        public void onDeductionSuccess() { heard.add("deducted"); }
        public void onDeductionFailed() { heard.add("not deducted"); }
    }

    @Test
    public void aSentInviteTakesItsTime() throws InterruptedException {
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-100001", 3_600_000);
        ActivityController<InviteLaunchActivity> page = Robolectric.buildActivity(InviteLaunchActivity.class).setup();
        Views views = new Views();
        new TimeConflictRequest(views).checkTimeConflict(page.get(), "100002", "2026-12-20 20:00");
        waitFor(1);
        new InviteDateRequest(views).sendInvite(page.get(), "100002", "2026-12-20 20:00", "hi", "e1");
        waitFor(2);
        new TimeConflictRequest(views).checkTimeConflict(page.get(), "100002", "2026-12-20 20:00");
        waitFor(3);
        // without stamps the deduction is refused (-1), which the view hears as failed
        new DeductionRequest(views).requestDeduction(page.get(), 1, "100002", "e1");
        waitFor(4);
        assertEquals(List.of("available", "sent", "conflict", "not deducted"), heard);
        page.pause().stop().destroy();
    }
}
