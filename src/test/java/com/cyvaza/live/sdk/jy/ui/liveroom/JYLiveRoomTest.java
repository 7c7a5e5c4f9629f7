package com.cyvaza.live.sdk.jy.ui.liveroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyvaza.framework.live.LiveActivityImpl;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.live.sdk.base.ui.liveroom.manager.BackpackGiftManager;
import com.cyvaza.live.sdk.base.ui.liveroom.bean.GiftInfo;
import com.cyvaza.live.sdk.base.ui.liveroom.panels.LiveRoomInputDialog;
import com.cyvaza.live.sdk.base.ui.liveroom.panels.LiveSharePanel;
import com.cyvaza.live.sdk.base.ui.liveroom.panels.gifts.LiveUIBaseGiftPanelAdapter;
import com.cyvaza.live.sdk.base.ui.liveroom.panels.gifts.list.LiveUIBaseGiftReceiverHolder;
import com.cyvaza.live.sdk.jy.ui.liveroom.panels.gift.JYLiveUIViewerGiftPanel;
import com.cyvaza.live.sdk.jy.ui.liveroom.viewholders.JYLiveViewerHolder;
import com.cyvaza.live.sdk.jy.ui.R;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import syvelio.app.share.platform.MageSharePlatform;

/**
 * The JY live room that the live tab's rows open: the room's anchor, audience and notices from the
 * backend, chat sent to the room's IM group, the emoticon wall's clicks counted by the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class JYLiveRoomTest {

    private final BackendServer backend = new BackendServer();
    private final List<ActivityController<?>> pages = new ArrayList<>();
    private JYFUser before;

    @Before
    public void setUp() throws Exception {
        System.setProperty("mage.http.host", backend.start(0));
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        before = LoginCache.getCurrentUser();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> page : pages) {
            page.pause().stop().destroy();
        }
        LoginCache.setCurrentUser(before);
        TIMManager.getInstance().deleteConversation(TIMConversationType.Group, "20001");
        backend.stop();
    }

    /** Logs the backend's user in as a login leaves it (StartRunner's -Duser). */
    private static void logIn(String uid) {
        PageTests.logInCurrent(Long.parseLong(uid));
        LoginCache.setSessionKey(uid);
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private LiveActivityImpl openRoom(Intent intent) throws InterruptedException {
        ActivityController<LiveActivityImpl> page = Robolectric.buildActivity(LiveActivityImpl.class, intent);
        pages.add(page);
        LiveActivityImpl room = page.setup().get();
        await(() -> !text(room, R.id.live_ui_jy_header_audience).isEmpty() || room.isFinishing());
        return room;
    }

    private static String text(LiveActivityImpl room, int id) {
        TextView view = room.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    private static RecyclerView chatList(LiveActivityImpl room) {
        return (RecyclerView) ((ViewGroup) room.findViewById(com.cyvaza.live.sdk.base.ui.R.id.chat_container)).getChildAt(0);
    }

    private static Intent roomIntent(String roomId) {
        return new Intent(RuntimeEnvironment.getApplication(), LiveActivityImpl.class).putExtra("roomId", roomId);
    }

    @Test
    public void roomShowsItsAnchorAudienceAndNotices() throws Exception {
        logIn("100001");
        // the live tab's row (JYLiveListFragmentTest) opens it with its room id
        LiveActivityImpl room = openRoom(roomIntent("20001"));
        assertEquals("Chen", text(room, R.id.live_ui_jy_header_anchor_name));
        assertEquals("周末约会交友", text(room, R.id.live_ui_jy_header_title));
        assertEquals("观众 1", text(room, R.id.live_ui_jy_header_audience));
        RecyclerView viewers = room.findViewById(R.id.live_ui_jy_header_viewers);
        viewers.measure(0, 0);
        viewers.layout(0, 0, 800, 100);
        JYLiveViewerHolder anna = (JYLiveViewerHolder) viewers.findViewHolderForAdapterPosition(0);
        assertEquals(1, viewers.getAdapter().getItemCount());
        assertEquals("Anna", anna.getData().getNickName());
        RecyclerView chat = chatList(room);
        chat.measure(0, 0);
        chat.layout(0, 0, 800, 800);
        assertEquals(2, chat.getAdapter().getItemCount());
        assertEquals("直播间公告：文明聊天，真诚交友", ((TextView) chat.getChildAt(0).findViewById(
                com.cyvaza.live.sdk.base.ui.R.id.live_ui_chat_message_span)).getText().toString());
    }

    @Test
    public void chatGoesToTheRoomsImGroupAndShowsAsTheUsersLine() throws Exception {
        logIn("100001");
        LiveActivityImpl room = openRoom(roomIntent("20001"));
        room.findViewById(R.id.live_ui_jy_bottom_chat).performClick();
        LiveRoomInputDialog input = (LiveRoomInputDialog) ShadowDialog.getLatestDialog();
        input.getEditText().setText("  你好，主播  ");
        input.getSendView().performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertTrue(TIMManager.getInstance().getConversation(TIMConversationType.Group, "20001").toString().contains(", 1 messages"));
        RecyclerView chat = chatList(room);
        assertEquals(3, chat.getAdapter().getItemCount());
        chat.measure(0, 0);
        chat.layout(0, 0, 800, 2000);
        TextView line = chat.findViewHolderForAdapterPosition(2).itemView.findViewById(
                com.cyvaza.live.sdk.base.ui.R.id.live_ui_user_chat_message_span);
        // the line shows full-width signs as half-width ones (the holder's ToDBC)
        assertEquals("100001: 你好,主播", line.getText().toString().trim());
        assertTrue(!input.isShowing());
    }

    @Test
    public void emoticonTapIsCountedByTheBackendAndShowsItsCount() throws Exception {
        logIn("100001");
        LiveActivityImpl room = openRoom(roomIntent("20001"));
        RecyclerView wall = room.findViewById(R.id.live_ui_jy_bottom_emotions);
        wall.measure(0, 0);
        wall.layout(0, 0, 800, 150);
        View first = wall.findViewHolderForAdapterPosition(0).itemView;
        TextView amount = first.findViewById(R.id.live_ui_jy_iv_emotion_amount);
        assertEquals("12", amount.getText().toString());
        first.findViewById(R.id.live_ui_jy_iv_emotion).performClick();
        await(() -> "13".equals(((TextView) wall.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.live_ui_jy_iv_emotion_amount)).getText().toString()));
        assertEquals("13", ((TextView) wall.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.live_ui_jy_iv_emotion_amount)).getText().toString());
    }

    @Test
    public void leavingTakesTheUserOutOfTheAudienceAndAnEndedRoomCloses() throws Exception {
        logIn("100001");
        ActivityController<LiveActivityImpl> first = Robolectric.buildActivity(LiveActivityImpl.class, roomIntent("20001"));
        LiveActivityImpl room = first.setup().get();
        await(() -> !text(room, R.id.live_ui_jy_header_audience).isEmpty());
        room.onBackPressed();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(room.isFinishing());
        first.pause().stop().destroy();
        await(() -> backend.getReceived().stream().anyMatch(call -> call.path.equals("/hylive/out_room")));

        logIn("100002");
        LiveActivityImpl next = openRoom(roomIntent("20001"));
        assertEquals("观众 1", text(next, R.id.live_ui_jy_header_audience));

        LiveActivityImpl ended = openRoom(roomIntent("29999"));
        assertTrue(ended.isFinishing());
    }

    @Test
    public void leavingBeforeTheBackendAnswersStillLeavesTheRoom() throws Exception {
        logIn("100001");
        ActivityController<LiveActivityImpl> first = Robolectric.buildActivity(LiveActivityImpl.class, roomIntent("20001"));
        pages.add(first);
        // resumed but not yet shown: the main thread has not heard the answer to hylive/into_room
        LiveActivityImpl room = first.create().start().postCreate(null).resume().get();
        for (int i = 0; i < 100 && backend.getReceived().stream().noneMatch(call -> call.path.equals("/hylive/into_room")); i++) {
            Thread.sleep(20);
        }
        Thread.sleep(200);
        room.onBackPressed();
        for (int i = 0; i < 100 && backend.getReceived().stream().noneMatch(call -> call.path.equals("/hylive/out_room")); i++) {
            Thread.sleep(20);
        }
        Thread.sleep(200);

        logIn("100002");
        assertEquals("观众 1", text(openRoom(roomIntent("20001")), R.id.live_ui_jy_header_audience));
    }

    /** The gift panel's page (0 the gift list, 3 the backpack): picks its first gift and sends it. */
    private static void sendFirstGift(JYLiveUIViewerGiftPanel panel, int page) {
        panel.viewPager.setCurrentItem(page);
        View pageView = ((LiveUIBaseGiftPanelAdapter) panel.viewPager.getAdapter()).getPages().get(page).getView();
        ViewPager cells = (ViewPager) ((ViewGroup) pageView.findViewById(
                com.cyvaza.live.sdk.base.ui.R.id.live_ui_base_gift_page_area)).getChildAt(0);
        cells.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        cells.layout(0, 0, 800, 600);
        RecyclerView grid = (RecyclerView) cells.getChildAt(0);
        grid.measure(0, 0);
        grid.layout(0, 0, 800, 600);
        grid.getChildAt(0).performClick();
        pageView.findViewById(com.cyvaza.live.sdk.base.ui.R.id.live_ui_base_tv_gift_send).performClick();
    }

    private static String lastLine(LiveActivityImpl room) {
        RecyclerView chat = chatList(room);
        chat.measure(0, 0);
        chat.layout(0, 0, 800, 4000);
        return ((TextView) chat.findViewHolderForAdapterPosition(chat.getAdapter().getItemCount() - 1).itemView
                .findViewById(com.cyvaza.live.sdk.base.ui.R.id.live_ui_chat_message_span)).getText().toString();
    }

    @Test
    public void giftSentFromThePanelGoesToTheAnchorAndShowsInTheChat() throws Exception {
        logIn("100001");
        LiveActivityImpl room = openRoom(roomIntent("20001"));
        room.findViewById(R.id.live_ui_jy_bottom_gift).performClick();
        JYLiveUIViewerGiftPanel panel = (JYLiveUIViewerGiftPanel) ShadowDialog.getLatestDialog();
        await(() -> BackpackGiftManager.getInstance().getGiftCount() > 0);
        LiveUIBaseGiftReceiverHolder receiver = ((LiveUIBaseGiftPanelAdapter) panel.viewPager.getAdapter()).getPages().get(0)
                .getView().findViewById(com.cyvaza.live.sdk.base.ui.R.id.live_ui_base_gift_receiver_holder);
        assertEquals("100003", receiver.getUser().getUserId());
        assertEquals("Chen", ((TextView) receiver.findViewById(com.cyvaza.live.sdk.base.ui.R.id.live_ui_base_tv_receiver_name)).getText().toString());

        sendFirstGift(panel, 0);
        await(() -> chatList(room).getAdapter().getItemCount() == 3);
        assertEquals("【100001】赠送了Rose", lastLine(room));
        assertTrue(backend.getReceived().stream().anyMatch(call -> call.path.equals("/hylive/props/send_gift")
                && call.params.get("touid").equals("100003") && call.params.get("bid").isEmpty()));
    }

    @Test
    public void aBackpackGiftSentIsTakenFromTheBackpack() throws Exception {
        logIn("100001");
        LiveActivityImpl room = openRoom(roomIntent("20001"));
        room.findViewById(R.id.live_ui_jy_bottom_gift).performClick();
        JYLiveUIViewerGiftPanel panel = (JYLiveUIViewerGiftPanel) ShadowDialog.getLatestDialog();
        await(() -> BackpackGiftManager.getInstance().getGiftCount() > 0);
        assertEquals(3, BackpackGiftManager.getInstance().getGifts().get(0).getCount());

        sendFirstGift(panel, 3);
        await(() -> chatList(room).getAdapter().getItemCount() == 3);
        GiftInfo sent = BackpackGiftManager.getInstance().getGifts().get(0);
        assertEquals(2, sent.getCount());
        // the backend holds one fewer: the panel opened again reads two
        panel.dismiss();
        room.findViewById(R.id.live_ui_jy_bottom_gift).performClick();
        await(() -> BackpackGiftManager.getInstance().getGifts().get(0) != sent);
        assertEquals(2, BackpackGiftManager.getInstance().getGifts().get(0).getCount());
    }

    @Test
    public void theShareButtonAsksTheBackendForTheRoomsShareAddress() throws Exception {
        logIn("100001");
        LiveActivityImpl room = openRoom(roomIntent("20001"));
        room.findViewById(R.id.live_ui_jy_bottom_share).performClick();
        LiveSharePanel panel = (LiveSharePanel) ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        panel.findViewById(com.cyvaza.live.sdk.base.ui.R.id.live_ui_base_live_room_share_wechat).performClick();
        // the address goes to the WeChat mini program, whose client the share stand-in lacks
        await(() -> MageSharePlatform.MSG_NO_CLIENT.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(MageSharePlatform.MSG_NO_CLIENT, ShadowToast.getTextOfLatestToast());
        assertTrue(backend.getReceived().stream().anyMatch(call -> call.path.equals("/hylive/api/share/bh_wechat_mini_program")
                && call.params.get("room_id").equals("20001")));
    }
}
