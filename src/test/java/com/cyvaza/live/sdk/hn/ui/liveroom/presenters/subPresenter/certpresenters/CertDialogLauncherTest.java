package com.cyvaza.live.sdk.hn.ui.liveroom.presenters.subPresenter.certpresenters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.util.UserPrefs;
import com.cyvaza.live.protocol.model.LiveUser;
import com.cyvaza.live.sdk.base.ui.dialog.LiveHorizontal2BtnDialog;
import com.cyvaza.live.sdk.hn.ui.R;
import com.cyvaza.live.sdk.hn.ui.liveroom.dialog.HNLoversCertApplyDialog;
import com.cyvaza.live.sdk.hn.ui.liveroom.dialog.HNLoversCertSendDialog;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;


/**
 * The HN room's lovers' certification: the user applied to answers in the apply dialog, the
 * inviting user confirms in the send dialog, and both answers reach the backend; others are told.
 */
@RunWith(RobolectricTestRunner.class)
public class CertDialogLauncherTest {

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static LiveUser user(String uid, String name) {
        LiveUser user = new LiveUser();
        user.setUserId(uid);
        user.setNickName(name);
        return user;
    }

    @Test
    public void theAppliedUserAgreesTheInviterAppliesAndOthersAreOnlyTold() throws Exception {
        BackendServer backend = new BackendServer();
        System.setProperty("mage.http.host", backend.start(0));
        JYFUser before = LoginCache.getCurrentUser();
        PageTests.logInCurrent(100001);
        UserPrefs.setCurUid("100001");
        ActivityController<AppCompatActivity> page = Robolectric.buildActivity(AppCompatActivity.class).setup();
        try {
            CertDialogLauncher.showApplyDialog(page.get(), "3003", user("100002", "Bea"), user("100001", "Ann"), "hi");
            Dialog apply = ShadowDialog.getLatestDialog();
            assertTrue(apply instanceof HNLoversCertApplyDialog);
            assertTrue(((TextView) apply.findViewById(R.id.live_ui_hn_dialog_apply_cert_lovers_content))
                    .getText().toString().contains("Bea"));
            apply.findViewById(R.id.live_ui_hn_dialog_apply_cert_lovers_btn1).performClick();
            assertFalse(apply.isShowing());
            await(() -> "已同意情侣认证".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(backend.getReceived().stream().anyMatch(call -> call.path.equals("/hnlive/cert/reply")
                    && call.params.get("action").equals("agree") && call.params.get("touid").equals("100002")
                    && call.params.get("content").equals("hi")));

            CertDialogLauncher.showInvitedDialog(page.get(), "3003", user("100001", "Ann"), user("100002", "Bea"), null);
            Dialog send = ShadowDialog.getLatestDialog();
            assertTrue(send instanceof HNLoversCertSendDialog);
            send.findViewById(R.id.live_ui_hn_dialog_send_cert_lovers_btn2).performClick();
            await(() -> "已发出情侣认证申请".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("已发出情侣认证申请", ShadowToast.getTextOfLatestToast());

            // an application between two others is only told
            CertDialogLauncher.showApplyDialog(page.get(), "3003", user("100002", "Bea"), user("100003", "Cy"), null);
            assertTrue(ShadowDialog.getLatestDialog() instanceof LiveHorizontal2BtnDialog);
        } finally {
            page.pause().stop().destroy();
            LoginCache.setCurrentUser(before);
            UserPrefs.setCurUid("");
            backend.stop();
        }
    }

    @Test
    public void aCertificationStepAboutAnotherUserOpensTheCurrentUsersDialog() {
        UserPrefs.setCurUid("100001");
        ActivityController<AppCompatActivity> page = Robolectric.buildActivity(AppCompatActivity.class).setup();
        try {
            CertDialogLauncher.launchPrimary(page.get(), "100002", "Bea", "hi", null);
            assertTrue(ShadowDialog.getLatestDialog() instanceof HNLoversCertApplyDialog);
            CertDialogLauncher.launchSecondary(page.get(), "100002", "Bea", "hi", null);
            assertTrue(ShadowDialog.getLatestDialog() instanceof HNLoversCertSendDialog);
        } finally {
            page.pause().stop().destroy();
            UserPrefs.setCurUid("");
        }
    }
}
