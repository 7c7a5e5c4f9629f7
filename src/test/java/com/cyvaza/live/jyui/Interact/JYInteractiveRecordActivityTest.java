package com.cyvaza.live.jyui.Interact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.live.jyui.Interact.fragment.FansListFragment;
import com.cyvaza.live.jyui.Interact.fragment.FollowListFragment;
import com.cyvaza.live.jyui.Interact.fragment.GiftReceFragment;
import com.cyvaza.live.jyui.Interact.fragment.GiftSendFragment;
import com.cyvaza.live.jyui.Interact.fragment.GuardListFragment;
import com.cyvaza.live.jyui.Interact.fragment.MyGroupParentFragment;
import com.cyvaza.live.jyui.Interact.fragment.UserOfMyGroupFragment;
import com.cyvaza.live.jyui.Interact.matchgroup.fragment.LiveRoomMatchGroupForNormalFragment;
import com.cyvaza.live.jyui.Interact.fragment.SubscriberListFragment;
import com.cyvaza.live.jyui.Interact.fragment.WatchedListFragment;
import com.cyvaza.live.jyui.Interact.layer.InteractLayerManager;

import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.live.sdk.base.ui.support.follow.FollowPresenter;
import com.cyvaza.live.sdk.jy.ui.R;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import syvelio.framework.fragment.MageFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

/**
 * The interaction record page: the follow tab lists the users the user follows, whose button takes
 * the follow back; the guard tab lists the anchors the user guards, the sent gift tab
 * the gifts the user sent (the backend's gift records); a row or button of someone on live opens the
 * room; an empty list offers the way back. The fans, subscribed (followed anchors), watched and
 * received gift tabs list the backend's rows, behind the privilege layer for a non-member until
 * the IM's control message 1013 (state s6) lifts it. The group tab shows a host the members of the
 * host's match group, anyone else the groups joined and recommended, with a button to join.
 */
@RunWith(RobolectricTestRunner.class)
public class JYInteractiveRecordActivityTest {

    private final BackendServer backend = new BackendServer();
    private ActivityController<JYInteractiveRecordActivity> page;
    private JYFUser before;
    private String host;

    @Before
    public void setUp() throws Exception {
        host = backend.start(0);
        System.setProperty("mage.http.host", host);
        before = LoginCache.getCurrentUser();
    }

    @After
    public void tearDown() {
        page.pause().stop().destroy();
        LoginCache.setCurrentUser(before);
        backend.stop();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The view of that id on the tab of that class, null while it has none. */
    private static <T extends View> T onTab(JYInteractiveRecordActivity activity, Class<? extends Fragment> tab, int id) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment) && fragment.getView() != null) {
                return fragment.getView().findViewById(id);
            }
        }
        return null;
    }

    /** Shows the tab at that position (the pager creates the shown tab and its neighbours). */
    private static void show(JYInteractiveRecordActivity activity, int position) {
        ((ViewPager) activity.findViewById(R.id.live_ui_jy_interact_pager)).setCurrentItem(position);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static View firstRow(JYInteractiveRecordActivity activity, Class<? extends Fragment> tab) throws Exception {
        await(() -> onTab(activity, tab, R.id.ranklist_recycler) != null);
        RecyclerView list = onTab(activity, tab, R.id.ranklist_recycler);
        await(() -> list.getAdapter().getItemCount() > 1);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.getChildAt(0);
    }

    @Test
    public void followsListTheUsersFollowedAndTheButtonTakesTheFollowBack() throws Exception {
        PageTests.logInCurrent(100001);
        page = Robolectric.buildActivity(JYInteractiveRecordActivity.class).setup();
        await(() -> onTab(page.get(), FollowListFragment.class, R.id.interact_fragment_nodata_btn) != null);
        AtomicBoolean followed = new AtomicBoolean();
        Fragment tab = null;
        for (Fragment fragment : page.get().getSupportFragmentManager().getFragments()) {
            tab = fragment instanceof FollowListFragment ? fragment : tab;
        }
        new FollowPresenter().follow(tab, "100002", "", new ResponseCallback() {
            @Override
            public void onSuccess(int code, String msg, JSONObject data, JSONObject response) {
                followed.set(true);
            }
        });
        await(followed::get);
        page.pause().stop().destroy();

        page = Robolectric.buildActivity(JYInteractiveRecordActivity.class).setup();
        View row = firstRow(page.get(), FollowListFragment.class);
        assertEquals("Ben", ((TextView) row.findViewById(R.id.live_ui_ranklist_user_name)).getText().toString());
        TextView button = row.findViewById(R.id.live_ui_ranklist_state);
        assertEquals("已关注", button.getText().toString());
        Thread.sleep(600);
        button.performClick();
        await(() -> "关注".contentEquals(button.getText()));
        assertEquals("关注", button.getText().toString());
        assertTrue(backend.getReceived().stream().anyMatch(call -> call.path.endsWith("hylive/api/user/unfollow")
                && "100002".equals(call.param("touid"))));
    }

    @Test
    public void guardsListTheAnchorsGuardedAndTheButtonOpensTheLiveRoom() throws Exception {
        PageTests.logInCurrent(100002);
        page = Robolectric.buildActivity(JYInteractiveRecordActivity.class).setup();
        JYInteractiveRecordActivity activity = page.get();
        View row = firstRow(activity, GuardListFragment.class);

        assertEquals("Chen", ((TextView) row.findViewById(R.id.live_ui_ranklist_user_name)).getText().toString());
        assertEquals("还可以守护20天", ((TextView) row.findViewById(R.id.live_ui_ranklist_guard_residue_duration)).getText().toString());
        TextView button = row.findViewById(R.id.live_ui_ranklist_state);
        assertEquals("去观看", button.getText().toString());
        Thread.sleep(600);
        button.performClick();
        Intent room = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("20001", room.getStringExtra("roomId"));
    }

    @Test
    public void sentGiftsListTheBackendsRecordsAndARowOpensTheRoom() throws Exception {
        PageTests.logInCurrent(100001);
        page = Robolectric.buildActivity(JYInteractiveRecordActivity.class).setup();
        JYInteractiveRecordActivity activity = page.get();
        show(activity, 6);
        View row = firstRow(activity, GiftSendFragment.class);

        assertEquals("Chen", ((TextView) row.findViewById(R.id.live_ui_ranklist_user_name)).getText().toString());
        assertEquals("x1", ((TextView) row.findViewById(R.id.live_ui_rank_list_gift_num_tv)).getText().toString());
        assertTrue(backend.getReceived().stream().anyMatch(call -> call.path.endsWith("hylive/api/interact/gift_send")));

        Thread.sleep(600);
        row.performClick();
        Intent room = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("20001", room.getStringExtra("roomId"));
    }

    @Test
    public void noSentGiftShowsTheEmptyPageWhoseButtonLeaves() throws Exception {
        PageTests.logInCurrent(100003);
        page = Robolectric.buildActivity(JYInteractiveRecordActivity.class).setup();
        JYInteractiveRecordActivity activity = page.get();
        show(activity, 6);
        await(() -> onTab(activity, GiftSendFragment.class, R.id.interact_fragment_nodata_btn) != null);

        TextView button = onTab(activity, GiftSendFragment.class, R.id.interact_fragment_nodata_btn);
        assertEquals("去看直播", button.getText().toString());
        button.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fansListTheFollowersUncoveredForAMember() throws Exception {
        PageTests.post(host + "/hylive/api/user/follow", "token=token-100002&touid=100001");
        PageTests.logInCurrent(100001);
        page = Robolectric.buildActivity(JYInteractiveRecordActivity.class).setup();
        show(page.get(), 2);
        View row = firstRow(page.get(), FansListFragment.class);

        assertEquals("Ben", ((TextView) row.findViewById(R.id.live_ui_ranklist_user_name)).getText().toString());
        assertEquals("关注", ((TextView) row.findViewById(R.id.live_ui_ranklist_state)).getText().toString());
        assertEquals(null, onTab(page.get(), FansListFragment.class, R.id.cardiac_privilege_buy_btn));
    }

    @Test
    public void subscribedAnchorsAreCoveredForANonMemberUntilTheLiftMessage() throws Exception {
        PageTests.post(host + "/hylive/api/user/follow", "token=token-100002&touid=100003");
        PageTests.logInCurrent(100002);
        page = Robolectric.buildActivity(JYInteractiveRecordActivity.class).setup();
        show(page.get(), 3);
        View row = firstRow(page.get(), SubscriberListFragment.class);

        assertEquals("Chen", ((TextView) row.findViewById(R.id.live_ui_ranklist_user_name)).getText().toString());
        assertEquals("去观看", ((TextView) row.findViewById(R.id.live_ui_ranklist_state)).getText().toString());
        View buy = onTab(page.get(), SubscriberListFragment.class, R.id.cardiac_privilege_buy_btn);
        assertTrue(buy.isShown());
        ImageView blur = onTab(page.get(), SubscriberListFragment.class, R.id.blur_image);
        assertEquals(View.VISIBLE, blur.getVisibility());
        // The rows' blur is drawn 100 ms (of looper time) after they come in.
        await(() -> blur.getDrawable() != null);

        LocalBroadcastManager.getInstance(page.get()).sendBroadcast(new Intent("com.cyvaza.live.im.msg_custom")
                .putExtra("content", "{\"type\":1013,\"code\":1013,\"state\":\"s6\"}"));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(false, buy.isShown());
        assertEquals(View.GONE, blur.getVisibility());
    }

    @Test
    public void theLayerColoursAPrivilegeNameWithBrackets() throws Exception {
        PageTests.logInCurrent(100002);
        page = Robolectric.buildActivity(JYInteractiveRecordActivity.class).setup();
        show(page.get(), 3);
        await(() -> onTab(page.get(), SubscriberListFragment.class, R.id.ranklist_recycler) != null);
        MageFragment tab = null;
        for (Fragment fragment : page.get().getSupportFragmentManager().getFragments()) {
            tab = fragment instanceof SubscriberListFragment ? (MageFragment) fragment : tab;
        }
        FrameLayout layer = new FrameLayout(page.get());
        new InteractLayerManager().showLayer(tab, layer, page.get().getString(R.string.live_ui_jy_interact_layer_subscriber),
                "VIP(月)", () -> { }, "live_1304");

        Spanned hint = (Spanned) ((TextView) layer.findViewById(R.id.cardiac_privilege_txt)).getText();
        ForegroundColorSpan colour = hint.getSpans(0, hint.length(), ForegroundColorSpan.class)[0];
        assertEquals("开通VIP(月)，查看全部订阅", hint.toString());
        assertEquals(2, hint.getSpanStart(colour));
        assertEquals(8, hint.getSpanEnd(colour));
    }

    @Test
    public void watchedListsTheAnchorsWhoseRoomsTheUserEntered() throws Exception {
        PageTests.post(host + "/hylive/into_room", "token=token-100001&room_id=20001");
        PageTests.logInCurrent(100001);
        page = Robolectric.buildActivity(JYInteractiveRecordActivity.class).setup();
        show(page.get(), 4);
        View row = firstRow(page.get(), WatchedListFragment.class);

        assertEquals("Chen", ((TextView) row.findViewById(R.id.live_ui_ranklist_user_name)).getText().toString());
        assertTrue(backend.getReceived().stream().anyMatch(call -> call.path.endsWith("hylive/api/interact/watched")));
    }

    @Test
    public void receivedGiftsListTheBackendsRecords() throws Exception {
        PageTests.logInCurrent(100001);
        page = Robolectric.buildActivity(JYInteractiveRecordActivity.class).setup();
        show(page.get(), 5);
        View row = firstRow(page.get(), GiftReceFragment.class);

        assertEquals("Ben", ((TextView) row.findViewById(R.id.live_ui_ranklist_user_name)).getText().toString());
        assertEquals("x2", ((TextView) row.findViewById(R.id.live_ui_rank_list_gift_num_tv)).getText().toString());
    }

    private static RecyclerView listIn(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            RecyclerView list = listIn(((android.view.ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    /** The list of the group tab's page of that class, once its rows beyond the first are in. */
    private static RecyclerView groupList(JYInteractiveRecordActivity activity, Class<? extends Fragment> page) throws Exception {
        show(activity, 7);
        RecyclerView[] list = new RecyclerView[1];
        await(() -> {
            for (Fragment tab : activity.getSupportFragmentManager().getFragments()) {
                if (tab instanceof MyGroupParentFragment) {
                    for (Fragment child : tab.getChildFragmentManager().getFragments()) {
                        if (page.isInstance(child) && child.getView() != null) {
                            list[0] = listIn(child.getView());
                        }
                    }
                }
            }
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() > 1;
        });
        PageTests.layOut(list[0]);
        return list[0];
    }

    @Test
    public void aUsersGroupTabRecommendsGroupsAndTheButtonJoinsOne() throws Exception {
        PageTests.logInCurrent(100001);
        page = Robolectric.buildActivity(JYInteractiveRecordActivity.class).setup();
        RecyclerView list = groupList(page.get(), UserOfMyGroupFragment.class);

        assertEquals("还没有加入群组", ((TextView) list.getChildAt(0).findViewById(R.id.group_type)).getText().toString());
        View group = list.getChildAt(1);
        assertEquals("推荐群组", ((TextView) group.findViewById(R.id.group_type)).getText().toString());
        assertEquals("Chen的红娘群", ((TextView) group.findViewById(R.id.group_title)).getText().toString());
        TextView button = group.findViewById(R.id.group_state);
        assertEquals("加入", button.getText().toString());
        Thread.sleep(600);
        button.performClick();
        await(() -> "退出".contentEquals(button.getText()));
        assertEquals("退出", button.getText().toString());
        assertTrue(backend.getReceived().stream().anyMatch(call -> call.path.endsWith("hylive/group/join")
                && "301".equals(call.param("group_id"))));
    }

    @Test
    public void theGroupTabShowsOnePageAfterTheScreenIsRecreated() throws Exception {
        PageTests.logInCurrent(100001);
        page = Robolectric.buildActivity(JYInteractiveRecordActivity.class).setup();
        groupList(page.get(), UserOfMyGroupFragment.class);
        page.recreate();
        groupList(page.get(), UserOfMyGroupFragment.class);

        for (Fragment tab : page.get().getSupportFragmentManager().getFragments()) {
            if (tab instanceof MyGroupParentFragment) {
                assertEquals(1, tab.getChildFragmentManager().getFragments().size());
            }
        }
    }

    @Test
    public void aHostsGroupTabListsTheMatchGroupsMembersToFollow() throws Exception {
        PageTests.logInCurrent(100003);
        page = Robolectric.buildActivity(JYInteractiveRecordActivity.class).setup();
        RecyclerView list = groupList(page.get(), LiveRoomMatchGroupForNormalFragment.class);

        assertEquals("共1人 | 在线0人", ((TextView) list.getChildAt(0).findViewById(R.id.live_ui_match_group_item_head_number)).getText().toString());
        View member = list.getChildAt(1);
        assertEquals("Ben", ((TextView) member.findViewById(R.id.live_ui_match_group_item_nickname)).getText().toString());
        TextView follow = member.findViewById(R.id.live_ui_match_group_item_focus_btn);
        assertEquals("关注", follow.getText().toString());
        Thread.sleep(600);
        follow.performClick();
        await(() -> "已关注".contentEquals(follow.getText()));
        assertEquals("已关注", follow.getText().toString());
    }
}
