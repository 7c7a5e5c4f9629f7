package com.cyvaza.re.ui.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.re.R;
import com.cyvaza.re.cache.MessageStore;
import com.cyvaza.re.data.beans.HotGroupInfo;
import com.cyvaza.re.data.beans.chatroom.ChatRoomMember;
import com.cyvaza.re.ui.chat.data.ConversationParams;
import com.cyvaza.re.ui.chat.model.message.ChatMessage;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.junit.After;
import org.junit.Before;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/** Part re's chat room pages: the hot and interest groups from the backend, a room's members, the room itself. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomPagesTest {

    private static final BackendServer BACKEND = new BackendServer();
    private ActivityController<?> controller;

    @BeforeClass
    public static void startBackend() throws Exception {
        PageTests.startBackend(BACKEND);
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    @Before
    public void logIn() {
        JYFUser user = new JYFUser();
        user.uid = "100001";
        LoginCache.setCurrentUser(user);
    }

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        LoginCache.clearLoginInfo();
        ConversationParams.group = null;
        ConversationGroupActivity.chatRoom = null;
        MessageStore.getMessages(501).clear();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theHotGroupsShowTheBackendsRoomsAndATapEntersOne() throws Exception {
        ActivityController<HotGroupActivity> hot = Robolectric.buildActivity(HotGroupActivity.class).setup();
        controller = hot;
        RecyclerView list = hot.get().findViewById(R.id.recycler);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        Intent opened = Shadows.shadowOf(hot.get()).getNextStartedActivity();
        assertEquals(ConversationGroupActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(501, ConversationParams.group.roomId);
    }

    @Test
    public void theInterestGroupsAreTheTopicRooms() throws Exception {
        ActivityController<InterestGroupActivity> interest = Robolectric.buildActivity(InterestGroupActivity.class).setup();
        controller = interest;
        ListView list = interest.get().findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("电影爱好者", ((HotGroupInfo) list.getAdapter().getItem(0)).name);
    }

    @Test
    public void aRoomsMembersAreThoseOfTheOtherSexAndTheSearchNarrowsThem() throws Exception {
        HotGroupInfo room = new HotGroupInfo();
        room.roomId = 501;
        room.id = 501;
        ActivityController<OppSexListActivity> members = Robolectric.buildActivity(OppSexListActivity.class,
                new Intent().putExtra("bean", room)).setup();
        controller = members;
        ListView list = members.get().findViewById(R.id.member_list);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Ben", ((ChatRoomMember) list.getAdapter().getItem(0)).nickname);
        ((EditText) members.get().findViewById(R.id.search_edit)).setText("Zed");
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void aSearchWhileNoMemberListIsThereKeepsThePage() throws Exception {
        HotGroupInfo room = new HotGroupInfo();
        room.roomId = 599;
        ActivityController<OppSexListActivity> members = Robolectric.buildActivity(OppSexListActivity.class,
                new Intent().putExtra("bean", room)).setup();
        controller = members;
        ((EditText) members.get().findViewById(R.id.search_edit)).setText("Zed");
        assertNull(((ListView) members.get().findViewById(R.id.member_list)).getAdapter());
    }

    @Test
    public void aTextSentInTheRoomShowsAsOnesOwn() throws Exception {
        HotGroupInfo room = new HotGroupInfo();
        room.roomId = 501;
        room.id = 501;
        room.name = "同城交友";
        room.roomType = "1";
        ConversationParams.group = room;
        ActivityController<ConversationGroupActivity> chat = Robolectric.buildActivity(ConversationGroupActivity.class,
                new Intent().putExtra("countDown", "0")).setup();
        controller = chat;
        EditText input = chat.get().findViewById(R.id.input_text);
        assertNotNull(input);
        input.setText("大家好[微笑]");
        chat.get().findViewById(R.id.send_button).performClick();
        ListView list = chat.get().findViewById(R.id.lv_group_message_list);
        assertEquals(1, list.getAdapter().getCount());
        ChatMessage sent = (ChatMessage) list.getAdapter().getItem(0);
        assertEquals("大家好[微笑]", sent.getContent());
        assertTrue(sent.isSelf("100001"));
        assertEquals("", input.getText().toString());
    }

    /** Room 501's detail page, once its members are shown. */
    private ActivityController<GroupDetailActivity> openDetail() throws Exception {
        HotGroupInfo room = new HotGroupInfo();
        room.roomId = 501;
        room.id = 501;
        room.name = "同城交友";
        ActivityController<GroupDetailActivity> detail = Robolectric.buildActivity(GroupDetailActivity.class,
                new Intent().putExtra("bean", room)).setup();
        controller = detail;
        android.widget.GridView grid = detail.get().findViewById(R.id.grid);
        waitFor(() -> grid.getAdapter() != null);
        return detail;
    }

    @Test
    public void aRoomsDetailShowsItsMembersAndItsButtonEntersTheRoom() throws Exception {
        ActivityController<GroupDetailActivity> detail = openDetail();
        android.widget.GridView grid = detail.get().findViewById(R.id.grid);
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("北京的朋友来聊聊", ((android.widget.TextView) detail.get().findViewById(R.id.group_desc)).getText().toString());
        detail.get().findViewById(R.id.join).performClick();
        Intent opened = Shadows.shadowOf(detail.get()).getNextStartedActivity();
        assertEquals(ConversationGroupActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(501, ConversationParams.group.roomId);
    }

    /** Route 106000 names re's listed profile page: the member opens the program's profile page of that code. */
    @Test
    public void aMemberTappedOnTheDetailOpensTheProgramsProfileOfThatUser() throws Exception {
        ActivityController<GroupDetailActivity> detail = openDetail();
        android.widget.GridView grid = detail.get().findViewById(R.id.grid);
        String uid = ((com.cyvaza.re.data.beans.group.GroupMember) grid.getAdapter().getItem(1)).uid;
        grid.performItemClick(null, 1, 1);
        Intent opened = Shadows.shadowOf(detail.get()).getNextStartedActivity();
        assertEquals(com.cyvaza.profile.activity.ProfileActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(uid, opened.getStringExtra("uid"));
    }

    @Test
    public void theSharePageListsTheRoomsAndATapEntersOne() throws Exception {
        com.cyvaza.re.share.ShareData share = new com.cyvaza.re.share.ShareData();
        share.setSource("m5");
        ActivityController<ShareGroupActivity> page = Robolectric.buildActivity(ShareGroupActivity.class,
                new Intent().putExtra("sharedata", share)).setup();
        controller = page;
        ListView list = page.get().findViewById(R.id.chat_bar_list);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        assertEquals(601, ConversationParams.group.roomId);
        assertEquals(ConversationGroupActivity.class.getName(),
                Shadows.shadowOf(page.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
