package com.cyvaza.chatgroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.chatgroup.bean.ChatGroupSession;
import com.cyvaza.chatgroup.bean.message.ChatGroupMessage;
import com.cyvaza.chatgroup.bean.message.ChatGroupTextMessage;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.standin.socket.ImSocketServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.BooleanSupplier;

import syvelio.mage.jump.JumpRoutes;

/**
 * The chat groups, as MainActivity's "热聊群组" opens them (jump JY_ChatGroup): the backend's groups
 * in the list; a tapped group is joined and its room opens; a text sent there goes out on the
 * group socket and is acknowledged by the stand-in; another member's message arrives in the room.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatGroupTest {

    private final BackendServer backend = new BackendServer();
    private final ImSocketServer socket = new ImSocketServer();
    private ActivityController<ChatGroupListActivity> list;
    private ActivityController<ChatGroupActivity> room;
    private final java.util.List<ActivityController<?>> pages = new java.util.ArrayList<>();
    private Socket other;
    private static RecyclerView roomList;

    @Before
    public void start() throws Exception {
        System.setProperty("mage.http.host", backend.start(0));
        System.setProperty("mage.socket.host", "127.0.0.1:" + socket.start(0));
        socket.setNicknames(uid -> uid.equals("100002") ? "Ben" : uid);
        UserInfo user = new UserInfo();
        user.uid = 100001;
        UserCache.saveUser(user);
        UserCache.saveToken("token-100001");
    }

    @After
    public void stop() throws Exception {
        roomList = null;
        for (ActivityController<?> page : pages) page.pause().stop().destroy();
        if (room != null) room.pause().stop().destroy();
        if (list != null) list.pause().stop().destroy();
        if (other != null) other.close();
        // the room connects the user's chat socket, a singleton that would stay connected
        com.cyvaza.framework.sockets.presenters.SocketPresenter.getInstance().disconnect();
        socket.stop();
        backend.stop();
        System.clearProperty("mage.socket.host");
        ChatGroupSession.group = null;
        ChatGroupSession.currentGroup = null;
        ChatGroupActivity.skipPause = false;
        ChatGroupActivity.isLongClickShown = false;
        UserCache.clear();
    }

    // the room's rows are bound (and its unsent messages sent) as its list lays out
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (roomList != null) {
                roomList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
                roomList.layout(0, 0, 480, 1600);
            }
        }
    }

    private static void write(DataOutputStream out, String text) throws Exception {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        out.writeInt(bytes.length);
        out.write(bytes);
        out.flush();
    }

    private static String read(DataInputStream in) throws Exception {
        byte[] bytes = new byte[in.readInt()];
        in.readFully(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private ChatGroupActivity openRoom(int row) throws Exception {
        assertEquals(ChatGroupListActivity.class.getName(), JumpRoutes.getClassName("JY_ChatGroup"));
        list = Robolectric.buildActivity(ChatGroupListActivity.class).setup();
        ChatGroupListActivity page = list.get();
        RecyclerView groups = page.findViewById(R.id.hotgroup_recycler);
        waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() == 2);
        groups.measure(0, 0);
        groups.layout(0, 0, 480, 1600);
        assertTrue(((TextView) groups.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.hotgroup_card_title))
                .getText().toString().contains("同城交友"));
        Thread.sleep(600);
        ((android.view.ViewGroup) groups.findViewHolderForAdapterPosition(row).itemView).getChildAt(0).performClick();
        Intent opened = null;
        for (int i = 0; i < 200 && opened == null; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            opened = Shadows.shadowOf(page).getNextStartedActivity();
        }
        assertNotNull(opened);
        room = Robolectric.buildActivity(ChatGroupActivity.class, opened).setup();
        roomList = room.get().findViewById(R.id.chat_group_recycler);
        return room.get();
    }

    @Test
    public void joinsGroupSendsTextAndHearsMembers() throws Exception {
        ChatGroupActivity chat = openRoom(0);
        assertEquals("301", chat.chatGroup.groupId);
        waitFor(() -> socket.getLogins() == 1);

        // another member of the room, on the group socket
        other = new Socket("127.0.0.1", Integer.parseInt(System.getProperty("mage.socket.host").split(":")[1]));
        DataOutputStream out = new DataOutputStream(other.getOutputStream());
        DataInputStream in = new DataInputStream(other.getInputStream());
        write(out, "{\"user\":\"100002\",\"s\":\"jyGroup\"}");
        assertEquals("100002", new JSONObject(read(in)).getString("uid"));

        ((EditText) chat.findViewById(R.id.conversation_bottom_edit)).setText("大家晚上好");
        chat.findViewById(R.id.conversation_bottom_send).performClick();
        waitFor(() -> socket.getReceived().stream().anyMatch(m -> "大家晚上好".equals(m.optString("chatmsg"))));
        JSONObject sent = socket.getReceived().stream().filter(m -> "大家晚上好".equals(m.optString("chatmsg"))).findFirst().get();
        assertEquals(2013, sent.getInt("cmd"));
        assertEquals(301, sent.getInt("to"));
        // the other member hears it (the first join's greeting may come first)
        JSONObject push;
        do {
            push = new JSONObject(read(in)).getJSONObject("data");
        } while (!"大家晚上好".equals(push.getString("chatmsg")));
        assertEquals(100001, push.getLong("from"));

        List<ChatGroupMessage> messages = MessageFactory.getMessages("301");
        waitFor(() -> messages.stream().anyMatch(m -> m instanceof ChatGroupTextMessage && m.getStatus() == 1));
        ChatGroupMessage mine = messages.stream().filter(m -> m instanceof ChatGroupTextMessage).findFirst().get();
        assertEquals("大家晚上好", ((ChatGroupTextMessage) mine).getContent().toString());
        assertEquals(1, mine.getStatus());

        write(out, "{\"cmd\":2013,\"to\":301,\"msgtype\":0,\"chatmsg\":\"欢迎欢迎\",\"insk\":1,\"ext\":\"\"}");
        waitFor(() -> messages.stream().anyMatch(m -> m.isReceived()));
        ChatGroupMessage theirs = messages.stream().filter(ChatGroupMessage::isReceived).findFirst().get();
        assertEquals("欢迎欢迎", ((ChatGroupTextMessage) theirs).getContent().toString());
        assertEquals("Ben", theirs.getNickname());
        assertEquals(100002, theirs.getUid());
        assertEquals(1, theirs.getMessageType());
    }

    private <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> page = Robolectric.buildActivity(type, intent).setup();
        pages.add(page);
        return page.get();
    }

    private static String text(android.app.Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void roomSettingsShowDetailMembersAndLeave() throws Exception {
        ChatGroupActivity chat = openRoom(0);
        chat.findViewById(R.id.banner_text_right1).performClick();
        ChatGroupSettingActivity settings = open(ChatGroupSettingActivity.class, Shadows.shadowOf(chat).getNextStartedActivity());
        Thread.sleep(600);
        settings.findViewById(R.id.conversation_setting_detail_rl).performClick();
        ChatGroupDetailActivity detail = open(ChatGroupDetailActivity.class, Shadows.shadowOf(settings).getNextStartedActivity());
        waitFor(() -> text(detail, R.id.group_detail_member_num).contains("3"));
        assertEquals("群成员（3人）", text(detail, R.id.group_detail_member_num));
        assertEquals("同城的朋友们，一起聊聊身边的事。", text(detail, R.id.group_detail_desc));

        // the room's members of the other sex (the asker, Anna, is f): Ben
        Intent members = new Intent(chat, ChatGroupOppSexListActivity.class).putExtra("bean", chat.chatGroup);
        ChatGroupOppSexListActivity oppSex = open(ChatGroupOppSexListActivity.class, members);
        RecyclerView memberList = oppSex.findViewById(R.id.oppsex_list);
        waitFor(() -> memberList.getAdapter() != null && memberList.getAdapter().getItemCount() > 0);
        assertEquals(1, memberList.getAdapter().getItemCount());

        Thread.sleep(600);
        detail.findViewById(R.id.group_detail_leave).performClick();
        waitFor(() -> detail.isFinishing() && chat.isFinishing());
        assertTrue(detail.isFinishing());
        assertTrue(chat.isFinishing());
        ChatGroupDetailActivity again = open(ChatGroupDetailActivity.class, new Intent(chat, ChatGroupDetailActivity.class).putExtra("bean", chat.chatGroup));
        waitFor(() -> text(again, R.id.group_detail_member_num).contains("2"));
        assertEquals("群成员（2人）", text(again, R.id.group_detail_member_num));
    }

    // a room the server no longer has loads no members: a search typed then is no crash
    @Test
    public void memberSearchInAGoneRoomIsNoCrash() throws Exception {
        com.cyvaza.chatgroup.bean.ChatGroupListItem gone = new com.cyvaza.chatgroup.bean.ChatGroupListItem();
        gone.groupId = "999";
        ChatGroupOppSexListActivity page = open(ChatGroupOppSexListActivity.class, new Intent(
                org.robolectric.RuntimeEnvironment.getApplication(), ChatGroupOppSexListActivity.class).putExtra("bean", gone));
        waitFor(() -> "聊天室不存在".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        ((EditText) page.findViewById(R.id.oppsex_search)).setText("Be");
        assertEquals(null, ((RecyclerView) page.findViewById(R.id.oppsex_list)).getAdapter());
    }

    private static void push(ChatGroupActivity chat, String frame) throws Exception {
        com.cyvaza.framework.sockets.protocols.group.ChatGroupMsgProtocol protocol = new com.cyvaza.framework.sockets.protocols.group.ChatGroupMsgProtocol();
        protocol.parse(new JSONObject(frame));
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(chat)
                .sendBroadcast(new Intent(protocol.getAction()).putExtra("protocol", protocol));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    // The room's reading of the server's frames: a refused acknowledgement marks the message failed
    // and shows the server's text; a push for another room is dropped; a system notice is a middle row.
    @Test
    public void roomReadsRefusalsOtherRoomsAndNotices() throws Exception {
        ChatGroupActivity chat = openRoom(0);
        List<ChatGroupMessage> messages = MessageFactory.getMessages("301");
        ChatGroupTextMessage text = new ChatGroupTextMessage();
        text.initText(chat, "301", 0, "", "hello");
        text.setStatus(3);
        messages.add(text);
        int before = messages.size();

        push(chat, "{\"cmd\":2013,\"data\":{\"ack\":1,\"code\":-3,\"msg\":\"发言太快了\",\"insk\":" + text.getInsk() + ",\"to\":301,\"msgtype\":0}}");
        assertEquals(2, text.getStatus());
        assertEquals("发言太快了", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        push(chat, "{\"cmd\":2013,\"data\":{\"ack\":0,\"from\":100002,\"fromnick\":\"Ben\",\"to\":302,\"msgtype\":0,\"chatmsg\":\"other room\"}}");
        assertEquals(before, messages.size());

        push(chat, "{\"cmd\":2013,\"data\":{\"ack\":0,\"from\":100002,\"to\":301,\"msgtype\":1004,\"chatmsg\":\"<b>Ben</b> 加入了聊天室\"}}");
        assertEquals(before + 1, messages.size());
        assertEquals(0, messages.get(before).getMessageType());
    }

    // a picture picked in the room is a sent row read from its file: shown at the file's size, and
    // tapping it previews that file
    @Test
    public void pickedPictureShowsFromItsFile() throws Exception {
        ChatGroupActivity chat = openRoom(0);
        java.io.File file = java.io.File.createTempFile("picked", ".png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", file);
        com.cyvaza.chatgroup.bean.message.ChatGroupImageMessage picked = new com.cyvaza.chatgroup.bean.message.ChatGroupImageMessage();
        picked.initImage(chat, "301", 6, "", file.getPath());
        picked.setImagePath(file.getPath());
        chat.addMessage(picked);
        chat.refreshMessages();
        waitFor(() -> roomList.findViewHolderForAdapterPosition(roomList.getAdapter().getItemCount() - 1) instanceof com.cyvaza.chatgroup.holder.RightImageViewHolder);

        View image = roomList.findViewHolderForAdapterPosition(roomList.getAdapter().getItemCount() - 1)
                .itemView.findViewById(R.id.image_send_content_img);
        assertEquals(40, image.getLayoutParams().width);
        assertEquals(30, image.getLayoutParams().height);
        image.performClick();
        assertEquals("[" + file.getPath() + "]", String.valueOf(Shadows.shadowOf(chat).getNextStartedActivity().getExtras().get("photoList")));
    }

    // the interest groups page only sets its layout: the framework's top banner
    @Test
    public void interestListShowsItsLayout() {
        ActivityController<ChatGroupListInterestActivity> page = Robolectric.buildActivity(ChatGroupListInterestActivity.class).setup();
        pages.add(page);
        assertNotNull(page.get().findViewById(R.id.top_banner));
    }
}
