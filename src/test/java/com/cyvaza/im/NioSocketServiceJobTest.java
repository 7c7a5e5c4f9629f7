package com.cyvaza.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.cyvaza.framework.beans.socket.SocketInfo;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.standin.socket.ImSocketServer;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import syvelio.mage.service.ServiceLocator;

/** The app's chat socket service: address lookup, connect, login and the server's messages. */
@RunWith(RobolectricTestRunner.class)
public class NioSocketServiceJobTest {

    private final ImSocketServer chat = new ImSocketServer();
    private HttpServer lookup;
    private org.robolectric.android.controller.ServiceController<NioSocketService> service;

    @After
    public void stop() {
        // a service left running reconnects to the next test's socket host
        if (service != null) service.destroy();
        chat.stop();
        lookup.stop(0);
        System.clearProperty("mage.socket.host");
        System.clearProperty("mage.http.host");
        UserCache.clear();
    }

    @Test
    public void serviceLogsInAndHandsOnMessages() throws Exception {
        System.setProperty("mage.socket.host", "127.0.0.1:" + chat.start(0));
        lookup = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        lookup.createContext("/chat_new/wireless_socket_ip.php", exchange -> {
            byte[] body = "{\"cmd\":0,\"data\":\"chat.example:9000\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        lookup.start();
        System.setProperty("mage.http.host", "http://127.0.0.1:" + lookup.getAddress().getPort());
        UserInfo user = new UserInfo();
        user.uid = 77;
        user.socketInfo = new SocketInfo();
        UserCache.saveUser(user);
        List<String> heard = new CopyOnWriteArrayList<>();
        List<String> packages = new CopyOnWriteArrayList<>();
        Application app = RuntimeEnvironment.getApplication();
        BroadcastReceiver ear = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                packages.add(String.valueOf(intent.getPackage()));
                heard.add(intent.getAction() + " " + intent.getStringExtra("data"));
            }
        };
        app.registerReceiver(ear, new IntentFilter(ChatMessageHandler.ACTION_CONNECTED));
        app.registerReceiver(ear, new IntentFilter(ChatMessageHandler.ACTION_CHAT));

        ServiceLocator.execute("NioSocketService", app, new ImSocketRunnable(new ImSocketConnection(app, "{\"cmd\":1,\"to\":\"77\",\"chatmsg\":\"yo\"}")));
        Intent started = Shadows.shadowOf(app).getNextStartedService();
        service = Robolectric.buildService(NioSocketService.class, started).create().startCommand(0, 1);
        for (int i = 0; i < 200 && heard.size() < 2; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, chat.getLogins());
        assertTrue(heard.get(0).startsWith(ChatMessageHandler.ACTION_CONNECTED));
        assertEquals("yo", new JSONObject(heard.get(1).substring(ChatMessageHandler.ACTION_CHAT.length() + 1)).getString("chatmsg"));
        // the chat's text goes to this app only
        assertEquals(app.getPackageName(), packages.get(1));
    }
}
