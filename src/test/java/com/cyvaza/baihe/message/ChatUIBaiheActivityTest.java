package com.cyvaza.baihe.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.baihe.message.holder.ChatUITextReceHolder;
import com.cyvaza.baihe.message.holder.ChatUITextSendHolder;
import com.cyvaza.framework.beans.socket.SocketInfo;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.im.NioSocketService;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.standin.socket.ImSocketServer;
import com.cyvaza.testing.PageTests;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import syvelio.im.chatkit.R;
import syvelio.im.chatkit.beans.conversation.CIM_Conversation;
import syvelio.im.chatkit.beans.fields.CIM_ChatFields;
import syvelio.im.chatkit.config.ChatCategoryManager;
import syvelio.im.chatkit.config.category.ChatCategory;

/**
 * The baihe chat, opened as a baihe profile's chat button opens it (its conversation in the
 * "com.cyvaza.im.baihe" category): the history from the backend as received and sent rows, a typed
 * text sent on the chat socket (cmd 2033) to that user, marked sent by the socket's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatUIBaiheActivityTest {

    private final BackendServer backend = new BackendServer();
    private final ImSocketServer socket = new ImSocketServer();
    private ActivityController<ChatUIBaiheActivity> page;
    private ServiceController<NioSocketService> service;

    @After
    public void stop() {
        if (page != null) page.pause().stop().destroy();
        if (service != null) service.destroy();
        socket.stop();
        backend.stop();
        System.clearProperty("mage.socket.host");
        UserCache.clear();
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void showsHistoryAndSendsTextOnTheSocket() throws Exception {
        PageTests.startBackend(backend);
        System.setProperty("mage.socket.host", "127.0.0.1:" + socket.start(0));
        UserInfo user = new UserInfo();
        user.uid = 100001;
        user.socketInfo = new SocketInfo();
        UserCache.saveUser(user);
        UserCache.saveToken("token-100001");
        Application app = RuntimeEnvironment.getApplication();
        ChatCategory category = new ChatCategory("com.cyvaza.im.baihe", "100001");
        ChatCategoryManager.getInstance().init(app).addCategory(category);
        // as the baihe profile's chat button builds it
        CIM_Conversation conversation = new CIM_Conversation();
        conversation.setChatCategory("com.cyvaza.im.baihe");
        conversation.setOtherSidePushId("100002");
        conversation.setConversationId(category.getConversationId("100002"));
        category.getConversationStore().getConversations().add(0, conversation);

        Intent open = new Intent(app, ChatUIBaiheActivity.class).putExtra("uid", "100002")
                .putExtra("chat_category", "com.cyvaza.im.baihe")
                .putExtra("conversationId", category.getConversationId("100002")).putExtra("brandID", "1");
        page = Robolectric.buildActivity(ChatUIBaiheActivity.class, open).setup();
        ChatUIBaiheActivity chat = page.get();
        waitFor(() -> chat.getConversation().getChatFieldsCache().getAll().size() == 2);
        RecyclerView list = chat.findViewById(R.id.chat_message_list);
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        assertTrue(list.findViewHolderForAdapterPosition(0) instanceof ChatUITextReceHolder);
        assertTrue(list.findViewHolderForAdapterPosition(1) instanceof ChatUITextSendHolder);
        assertEquals("你好，很高兴认识你", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.cim_tv_content)).getText().toString());

        ((EditText) chat.findViewById(R.id.chat_input)).setText("周末见");
        chat.findViewById(R.id.btn_send).performClick();
        waitFor(() -> chat.getConversation().getChatFieldsCache().getAll().size() == 3);
        Intent started;
        while ((started = Shadows.shadowOf(app).getNextStartedService()) != null) {
            if (NioSocketService.class.getName().equals(started.getComponent().getClassName())) {
                service = Robolectric.buildService(NioSocketService.class, started).create().startCommand(0, 1);
            }
        }
        waitFor(() -> socket.getReceived().stream().anyMatch(m -> m.optInt("cmd") == 2033));
        JSONObject sent = socket.getReceived().stream().filter(m -> m.optInt("cmd") == 2033).findFirst().get();
        assertEquals("100002", sent.getString("to"));
        assertEquals("周末见", sent.getString("chatmsg"));
        // the socket's answer marks the row sent
        waitFor(() -> chat.getConversation().getChatFieldsCache().getAll().get(2).getMessageStatus() == CIM_ChatFields.STATUS_SEND_SUCCESS);
        assertEquals(CIM_ChatFields.STATUS_SEND_SUCCESS, chat.getConversation().getChatFieldsCache().getAll().get(2).getMessageStatus());
    }
}
