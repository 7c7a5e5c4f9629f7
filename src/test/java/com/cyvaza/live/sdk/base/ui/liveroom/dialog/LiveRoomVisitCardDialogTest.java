package com.cyvaza.live.sdk.base.ui.liveroom.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.framework.live.LiveActivityImpl;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.live.sdk.base.ui.R;
import com.cyvaza.live.sdk.base.ui.liveroom.LiveRoomFragment;
import com.cyvaza.live.sdk.base.ui.liveroom.panels.LiveRoomInputDialog;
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

import java.time.Duration;
import java.util.function.BooleanSupplier;


/**
 * The JY room's visit card: a name tapped in the chat opens that user's card from the backend; the
 * anchor's card follows, complains (kept by the backend) and opens the anchor's guard rank.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomVisitCardDialogTest {

    private final BackendServer backend = new BackendServer();
    private ActivityController<LiveActivityImpl> page;
    private JYFUser before;

    @Before
    public void setUp() throws Exception {
        System.setProperty("mage.http.host", backend.start(0));
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        before = LoginCache.getCurrentUser();
        PageTests.logInCurrent(100001);
        LoginCache.setSessionKey("100001");
        page = Robolectric.buildActivity(LiveActivityImpl.class,
                new Intent(RuntimeEnvironment.getApplication(), LiveActivityImpl.class).putExtra("roomId", "20001"));
        page.setup();
        await(() -> room().getRoomPresenter() != null && room().getRoomPresenter().getRoomInfo() != null
                && room().getRoomPresenter().getRoomInfo().getAnchor() != null);
    }

    @After
    public void tearDown() {
        page.pause().stop().destroy();
        LoginCache.setCurrentUser(before);
        TIMManager.getInstance().deleteConversation(TIMConversationType.Group, "20001");
        backend.stop();
    }

    private LiveRoomFragment room() {
        return page.get().getRoomFragment();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static String text(android.app.Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private LiveRoomVisitCardDialog anchorCard() throws InterruptedException {
        LiveRoomVisitCardDialog card = new LiveRoomVisitCardDialog(room(), room().getRoomPresenter().getRoomInfo().getAnchor());
        card.show();
        await(() -> "Chen".equals(text(card, R.id.live_ui_visit_card_nickname)));
        return card;
    }

    @Test
    public void aNameTappedInTheChatOpensThatUsersCard() throws Exception {
        page.get().findViewById(com.cyvaza.live.sdk.jy.ui.R.id.live_ui_jy_bottom_chat).performClick();
        LiveRoomInputDialog input = (LiveRoomInputDialog) ShadowDialog.getLatestDialog();
        input.getEditText().setText("hello");
        input.getSendView().performClick();
        RecyclerView chat = (RecyclerView) ((ViewGroup) page.get().findViewById(R.id.chat_container)).getChildAt(0);
        await(() -> chat.getAdapter().getItemCount() == 3);
        chat.measure(0, 0);
        chat.layout(0, 0, 800, 2000);
        TextView line = chat.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.live_ui_user_chat_message_span);
        Spanned spans = (Spanned) line.getText();
        spans.getSpans(0, spans.length(), ClickableSpan.class)[0].onClick(line);

        LiveRoomVisitCardDialog card = (LiveRoomVisitCardDialog) ShadowDialog.getLatestDialog();
        await(() -> "Anna".equals(text(card, R.id.live_ui_visit_card_nickname)));
        assertEquals("Anna", text(card, R.id.live_ui_visit_card_nickname));
        assertEquals("28岁", text(card, R.id.live_ui_visit_card_age));
        // one's own card has no complaint
        assertEquals(View.INVISIBLE, card.findViewById(R.id.live_ui_visit_card_complain).getVisibility());
    }

    @Test
    public void theAnchorsCardFollowsAndComplainsAtTheBackend() throws Exception {
        LiveRoomVisitCardDialog card = anchorCard();
        assertEquals("关注", text(card, R.id.live_ui_visit_card_follow));
        card.findViewById(R.id.live_ui_visit_card_follow).performClick();
        await(() -> "已关注".equals(text(card, R.id.live_ui_visit_card_follow)));
        assertEquals("已关注", text(card, R.id.live_ui_visit_card_follow));
        card.findViewById(R.id.live_ui_visit_card_close).performClick();
        // the backend keeps the follow: the card opened again shows it
        LiveRoomVisitCardDialog again = anchorCard();
        await(() -> "已关注".equals(text(again, R.id.live_ui_visit_card_follow)));
        assertEquals("已关注", text(again, R.id.live_ui_visit_card_follow));

        again.findViewById(R.id.live_ui_visit_card_complain).performClick();
        LiveRoomComplainDialog complain = (LiveRoomComplainDialog) ShadowDialog.getLatestDialog();
        assertTrue(!again.isShowing() && complain.isShowing());
        ((RadioButton) complain.findViewById(R.id.live_room_abuse_fraud)).setChecked(true);
        complain.findViewById(R.id.live_room_complain_submit).performClick();
        await(() -> !complain.isShowing());
        assertTrue(backend.getReceived().stream().anyMatch(call -> call.path.equals("/hylive/api/room/complain")
                && call.params.get("type").equals("3") && call.params.get("uid").equals("100003")
                && call.params.get("anchor_uid").equals("100003") && call.params.get("room_id").equals("20001")));
    }

    @Test
    public void theAnchorsGuardRankShowsItsGuardsFromTheBackend() throws Exception {
        anchorCard().findViewById(R.id.live_ui_visit_card_guard_area).performClick();
        LiveRoomGuardRankDialog rank = (LiveRoomGuardRankDialog) ShadowDialog.getLatestDialog();
        await(() -> rank.findViewById(R.id.one_user_name) != null
                && "Ben".equals(text(rank, R.id.one_user_name)));
        assertEquals("Ben", text(rank, R.id.one_user_name));
        assertEquals("守护值 1314", text(rank, R.id.one_state));
        assertEquals("Chen的守护榜", text(rank, R.id.gurad_anchor_name));
        assertEquals("开通守护", text(rank, R.id.live_ui_room_buy_guard_bt));
    }
}
