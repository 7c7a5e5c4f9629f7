package com.cyvaza.framework.sockets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.cyvaza.framework.beans.socket.SocketInfo;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.services.AliveService;
import com.cyvaza.framework.sockets.beans.NoResultData;
import com.cyvaza.framework.sockets.beans.SocketInfoAddress;
import com.cyvaza.framework.sockets.presenters.PrimarySocketPresenter;
import com.cyvaza.framework.sockets.protocols.ChatProtocol;
import com.cyvaza.standin.socket.ImSocketServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The user's chat socket: started through AliveService, logged in, and reading chat messages. */
@RunWith(RobolectricTestRunner.class)
public class PrimarySocketTest {

    private final ImSocketServer server = new ImSocketServer();
    private ChatProtocol received;
    private org.robolectric.android.controller.ServiceController<AliveService> service;

    @After
    public void stop() {
        if (service != null) service.destroy();
        PrimarySocketPresenter.getInstance().disconnect();
        server.stop();
        System.clearProperty("mage.socket.host");
    }

    @Test
    public void aliveServiceConnectsLogsInAndDeliversChat() throws Exception {
        System.setProperty("mage.socket.host", "127.0.0.1:" + server.start(0));
        Application app = RuntimeEnvironment.getApplication();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received = (ChatProtocol) intent.getSerializableExtra("protocol");
            }
        }, new IntentFilter("com.cyvaza.re.action.chat_info"));
        UserInfo user = new UserInfo();
        user.uid = 41;
        user.socketInfo = new SocketInfo();
        user.socketInfo.data = "chat.example";
        user.socketInfo.port = 9000;

        PrimarySocketPresenter.getInstance().startConnection(app, new SocketInfoAddress(user));
        Intent started = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(AliveService.class.getName(), started.getComponent().getClassName());
        service = Robolectric.buildService(AliveService.class, started).create().startCommand(0, 1);
        for (int i = 0; i < 100 && server.getLogins() == 0; i++) Thread.sleep(100);
        assertEquals(1, server.getLogins());

        NoResultData message = new NoResultData();
        message.setContent("{\"cmd\":1,\"to\":\"41\",\"chatmsg\":\"hello\",\"nick\":\"Me\"}");
        PrimarySocketPresenter.getInstance().send(message);
        for (int i = 0; i < 100 && received == null; i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(received);
        assertEquals("hello", received.chatInfo.content);
        assertEquals(41, received.toUserId);
        assertEquals("hello", new JSONObject(server.getReceived().get(0).toString()).getString("chatmsg"));
    }
}
