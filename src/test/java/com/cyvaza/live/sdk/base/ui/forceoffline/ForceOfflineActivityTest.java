package com.cyvaza.live.sdk.base.ui.forceoffline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.live.sdk.base.ui.R;
import com.cyvaza.live.sdk.base.ui.dialog.LiveVertical2BtnDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import syvelio.mage.token.TokenManager;

/**
 * The forced-offline notice: its "确定" clears the login, opens the login page and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ForceOfflineActivityTest {

    @Test
    public void confirmingTheNoticeLogsOutAndOpensTheLogin() {
        JYFUser before = LoginCache.getCurrentUser();
        JYFUser current = new JYFUser();
        current.uid = "100001";
        current.rawJson = "{}";
        LoginCache.setCurrentUser(current);
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-100001", 3_600_000);
        ActivityController<ForceOfflineActivity> page = Robolectric.buildActivity(ForceOfflineActivity.class).setup();
        try {
            LiveVertical2BtnDialog notice = (LiveVertical2BtnDialog) ShadowDialog.getLatestDialog();
            assertEquals("您的账号在其他地方登录，您已被迫下线!",
                    ((TextView) notice.findViewById(R.id.live_ui_base_dialog_title)).getText().toString());
            notice.findViewById(R.id.live_ui_base_dialog_btn1).performClick();

            assertFalse(notice.isShowing());
            assertFalse(LoginCache.isLogin());
            Intent next = Shadows.shadowOf(page.get()).getNextStartedActivity();
            assertEquals("com.cyvaza.libs.login.LoginActivity", next.getComponent().getClassName());
            assertTrue(page.get().isFinishing());
        } finally {
            page.pause().stop().destroy();
            LoginCache.setCurrentUser(before);
        }
    }
}
