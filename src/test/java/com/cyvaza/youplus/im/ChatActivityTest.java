package com.cyvaza.youplus.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.framework.beans.socket.SocketInfo;
import com.cyvaza.gallery.JY_Albums;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.standin.socket.ImSocketServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import syvelio.im.chatkit.R;
import syvelio.im.chatkit.config.ChatCategoryManager;
import syvelio.im.chatkit.config.category.ChatCategory;
import com.cyvaza.im.NioSocketService;
import com.cyvaza.testing.PageTests;

/** The youplus chat, opened from the conversation list: its history in received and sent rows, a sent text on the chat socket, the gallery tool. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    private final BackendServer backend = new BackendServer();
    private final ImSocketServer socket = new ImSocketServer();
    private org.robolectric.android.controller.ActivityController<ConversationActivity> page;
    private org.robolectric.android.controller.ServiceController<NioSocketService> service;

    @After
    public void stop() {
        page.pause().stop().destroy();
        // a service left running reconnects to the next test's socket host
        if (service != null) service.destroy();
        socket.stop();
        System.clearProperty("mage.socket.host");
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String text(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cim_tv_content)).getText().toString();
    }

    @Test
    public void showsHistoryAndSendsText() throws Exception {
        PageTests.startBackend(backend);
        System.setProperty("mage.socket.host", "127.0.0.1:" + socket.start(0));
        UserInfo user = new UserInfo();
        user.uid = 100001;
        user.socketInfo = new SocketInfo();
        UserCache.saveUser(user);
        UserCache.saveToken("token-100001");
        Application app = RuntimeEnvironment.getApplication();
        ChatCategoryManager.getInstance().init(app).addCategory(new ChatCategory("com.cyvaza.im.uplus", "100001"));
        page = Robolectric.buildActivity(ConversationActivity.class).setup();
        ConversationActivity conversations = page.get();
        waitFor(() -> conversations.getConversationManager().getCount() > 0);
        conversations.openChat(conversations.getConversationManager().getConversations().get(0));
        Intent opened = Shadows.shadowOf(conversations).getNextStartedActivity();

        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, opened).setup().get();
        waitFor(() -> chat.getChatFieldsList().size() == 3);
        RecyclerView list = chat.findViewById(R.id.chat_message_list);
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        assertEquals("Hi Anna, are you coming on Saturday?", text(list, 0));
        assertTrue(list.findViewHolderForAdapterPosition(0) instanceof com.cyvaza.youplus.im.holder.UP_ChatTextReceHolder);
        assertTrue(list.findViewHolderForAdapterPosition(1) instanceof com.cyvaza.youplus.im.holder.UP_ChatTextSendHolder);

        ((EditText) chat.findViewById(R.id.chat_input)).setText("On my way");
        chat.findViewById(R.id.btn_send).performClick();
        Intent started;
        while ((started = Shadows.shadowOf(app).getNextStartedService()) != null
                && !NioSocketService.class.getName().equals(started.getComponent().getClassName())) {
        }
        service = Robolectric.buildService(NioSocketService.class, started).create().startCommand(0, 1);
        waitFor(() -> socket.getReceived().stream().anyMatch(m -> m.optInt("cmd") == 2040));
        JSONObject sent = socket.getReceived().stream().filter(m -> m.optInt("cmd") == 2040).findFirst().get();
        assertEquals("100002", sent.getString("to"));
        assertEquals("On my way", sent.getString("chatmsg"));

        chat.onToolsItemClick(chat.getToolsPanelSettings().getItem(2));
        assertEquals(JY_Albums.class.getName(), Shadows.shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
    }
}
