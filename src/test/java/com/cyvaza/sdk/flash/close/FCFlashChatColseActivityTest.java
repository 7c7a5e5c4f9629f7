package com.cyvaza.sdk.flash.close;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cyvaza.sdk.flash.R;
import com.cyvaza.sdk.flash.framework.bean.FCUser;
import com.cyvaza.standin.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import syvelio.mage.jump.JumpRoutes;
import syvelio.mage.token.TokenManager;

/** The flash chat's close page (route FCFlashChatColseActivity): the other user, follow and unfollow, no chance left. */
@RunWith(RobolectricTestRunner.class)
public class FCFlashChatColseActivityTest {

    private static final BackendServer BACKEND = new BackendServer();

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("mage.http.host", BACKEND.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    private FCFlashChatColseActivity open() {
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-100001", 3_600_000);
        FCUser user = new FCUser();
        user.setUserID("100002");
        user.setNickname("Ben");
        user.setAge("27");
        Intent intent = JumpRoutes.intent(RuntimeEnvironment.getApplication(), "FCFlashChatColseActivity")
                .putExtra("user", user).putExtra("roomID", "r1");
        return Robolectric.buildActivity(FCFlashChatColseActivity.class, intent).setup().get();
    }

    private static String tapAndRead(FCFlashChatColseActivity page, int id, TextView shown) throws InterruptedException {
        String before = shown.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the double-tap guard
        page.findViewById(id).performClick();
        for (int i = 0; i < 100 && shown.getText().toString().equals(before); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return shown.getText().toString();
    }

    @Test
    public void showsTheUserAndFollowsThenUnfollows() throws InterruptedException {
        FCFlashChatColseActivity page = open();
        assertEquals("27岁", ((TextView) page.findViewById(R.id.lib_fc_visit_card_age)).getText().toString());
        TextView focus = page.findViewById(R.id.lib_fc_close_focus_tv);
        assertEquals("已关注", tapAndRead(page, R.id.lib_fc_close_focus_layout, focus));
        assertEquals("关注", tapAndRead(page, R.id.lib_fc_close_focus_layout, focus));
    }

    @Test
    public void withNoChanceLeftTheServiceShowsAndMatchingIsRefused() {
        FCFlashChatColseActivity page = open();
        assertEquals(View.VISIBLE, page.findViewById(R.id.lib_fc_close_service_layout).getVisibility());
        page.findViewById(R.id.lib_fc_close_match).performClick();
        assertEquals("今天的闪聊次数已用完", ShadowToast.getTextOfLatestToast());
    }
}
