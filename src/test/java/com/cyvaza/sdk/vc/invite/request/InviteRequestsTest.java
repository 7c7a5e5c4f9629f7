package com.cyvaza.sdk.vc.invite.request;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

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

import syvelio.mage.jump.JumpRoutes;

import static org.junit.Assert.assertTrue;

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

    @Test
    public void theInvitePageSendsTheInviteAtAFreeTimeAndCloses() throws InterruptedException {
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-100001", 3_600_000);
        Intent intent = JumpRoutes.intent(org.robolectric.RuntimeEnvironment.getApplication(), "InviteLaunchActivity")
                .putExtra("invitedUid", "100002").putExtra("invitedName", "Bo").putExtra("eventId", "9.158.726");
        ActivityController<InviteLaunchActivity> page = Robolectric.buildActivity(InviteLaunchActivity.class, intent).setup();
        try {
            ((TextView) page.get().findViewById(com.cyvaza.sdk.vc.R.id.lib_vc_invite_time)).setText("2026-12-27 21:00");
            ((TextView) page.get().findViewById(com.cyvaza.sdk.vc.R.id.lib_vc_invite_whisper)).setText("see you");
            page.get().findViewById(com.cyvaza.sdk.vc.R.id.lib_vc_invite_send).performClick();
            for (int i = 0; i < 200 && !page.get().isFinishing(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            assertTrue(page.get().isFinishing());
            BackendServer.Call sent = BACKEND.getReceived().stream()
                    .filter(call -> call.path.endsWith("/vdate/initiatedate")).reduce((a, b) -> b).get();
            assertEquals("2026-12-27 21:00", sent.param("appointedTime"));
            assertEquals("see you", sent.param("whisper"));
        } finally {
            page.pause().stop().destroy();
        }
    }
}
