package com.cyvaza.sdk.flash.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cyvaza.sdk.flash.FlashSdk;
import com.cyvaza.sdk.flash.R;
import com.cyvaza.sdk.flash.chat.presenter.gift.normal.GiftManager;
import com.cyvaza.sdk.flash.close.FCFlashChatColseActivity;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.standin.voip.VoipDevice;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import syvelio.mage.token.TokenManager;

/**
 * The flash chat page: the chats left from the backend, a match with a user of the other sex whose
 * video starts after 3 s and uses up a chat, the hang-up that opens the end page; with no chat left
 * the intercept layer.
 */
@RunWith(RobolectricTestRunner.class)
public class FlashChatActivityTest {

    private static final BackendServer BACKEND = new BackendServer();

    private ActivityController<FlashChatActivity> page;

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("mage.http.host", BACKEND.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    @After
    public void close() {
        if (page != null) {
            page.pause().stop().destroy();
            page = null;
        }
        shadowOf(Looper.getMainLooper()).idle();
        TokenManager.getInstance().getStore("mage_token_store").clear();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private FlashChatActivity open(String uid) throws InterruptedException {
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-" + uid, 3_600_000);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        page = Robolectric.buildActivity(FlashChatActivity.class, new Intent(app, FlashChatActivity.class)).setup();
        FlashChatActivity activity = page.get();
        TextView count = activity.findViewById(R.id.lib_fc_free_count);
        waitFor(() -> count.getText().length() > 0);
        return activity;
    }

    @Test
    public void matchesAUserStartsTheVideoAndHangsUpToTheEndPage() throws InterruptedException {
        FlashChatActivity activity = open("100001");
        assertEquals("剩余免费次数 2，付费次数 1", ((TextView) activity.findViewById(R.id.lib_fc_free_count)).getText().toString());

        activity.findViewById(R.id.lib_fc_start_match).performClick();
        FCPresenterManager manager = activity.presenterManager;
        waitFor(() -> manager.getState() == FCPresenterManager.STATE_VIDEO
                && FlashSdk.getInstance().getConfig().getFreeNum() == 1);
        assertEquals(FCPresenterManager.STATE_VIDEO, manager.getState());
        assertEquals("Ben", manager.getUser().getNickname());
        assertEquals("fc100001_100002", VoipDevice.get().room());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.match_container).getVisibility());
        assertEquals("剩余免费次数 1，付费次数 1", ((TextView) activity.findViewById(R.id.lib_fc_remain)).getText().toString());

        activity.findViewById(R.id.lib_fc_hang_up).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FCFlashChatColseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("fc100001_100002", next.getStringExtra("roomID"));
        assertEquals(FCPresenterManager.STATE_IDLE, manager.getState());
    }

    @Test
    public void aGiftPickedInThePanelIsBoughtAndSentToTheMatchedUser() throws Exception {
        FlashChatActivity activity = open("100002");
        activity.findViewById(R.id.lib_fc_start_match).performClick();
        FCPresenterManager manager = activity.presenterManager;
        waitFor(() -> manager.getState() == FCPresenterManager.STATE_VIDEO);
        int coins = BACKEND.getCoins("100002");

        activity.findViewById(R.id.lib_fc_gift).performClick();
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel instanceof com.cyvaza.sdk.flash.chat.presenter.gift.FCGiftPanel && panel.isShowing());
        GiftManager gifts = GiftManager.getInstance();
        waitFor(() -> gifts.getGiftCount() > 0);
        assertEquals("Rose", gifts.getGifts().get(0).getName());
        gifts.selectGift(gifts.getGifts().get(0));
        panel.findViewById(R.id.lib_fc_gift_send).performClick();
        waitFor(() -> manager.giftPanelPresenter.getCoins() > 0);
        assertEquals(coins - 10, BACKEND.getCoins("100002"));
        assertEquals(coins - 10, manager.giftPanelPresenter.getCoins());
        assertEquals("礼物 1", ((TextView) activity.findViewById(R.id.lib_fc_gift)).getText().toString());
        panel.dismiss();
    }

    @Test
    public void withNoChatLeftTheInterceptLayerShows() throws InterruptedException {
        FlashChatActivity activity = open("100003");
        assertEquals("剩余免费次数 0，付费次数 0", ((TextView) activity.findViewById(R.id.lib_fc_free_count)).getText().toString());

        activity.findViewById(R.id.lib_fc_start_match).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("闪聊次数已用完", ((TextView) dialog.findViewById(R.id.lib_framework_lg_dialog_title)).getText().toString());
        assertEquals(FCPresenterManager.STATE_IDLE, activity.presenterManager.getState());
        assertEquals(View.GONE, activity.findViewById(R.id.match_container).getVisibility());
        dialog.dismiss();
    }
}
