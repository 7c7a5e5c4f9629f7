package com.cyvaza.libs.framework.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** The user info query after a login: retcode 1 hands on "data", any other retcode the message. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoApiTest {

    private HttpServer server;

    @After
    public void stop() {
        System.clearProperty("mage.http.host");
        server.stop(0);
    }

    /** Answers each query with the body, and gives back what the callback heard. */
    private String[] query(final String body) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final String[] heard = new String[3];
        server.createContext("/", exchange -> {
            if (exchange.getRequestURI().getPath().startsWith("/Api/Userinfo/")) { // (not another test's late socket lookup)
                heard[2] = exchange.getRequestURI().getPath() + "?" + exchange.getRequestURI().getQuery();
            }
            byte[] answer = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        System.setProperty("mage.http.host", "http://127.0.0.1:" + server.getAddress().getPort());
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        new UserInfoApi().queryUserInfo(page, "7", "cyvaza", "tk", new UserInfoCallback() {
            @Override
            public void onSuccess(JSONObject userObj) {
                heard[0] = userObj.toString();
            }

            @Override
            public void onFailure(String msg) {
                heard[1] = msg;
            }
        });
        for (int i = 0; i < 200 && heard[0] == null && heard[1] == null; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        return heard;
    }

    @Test
    public void successHandsOnTheUserData() throws Exception {
        String[] heard = query("{\"retcode\":1,\"msg\":\"ok\",\"data\":{\"uid\":\"7\"}}");
        assertEquals("{\"uid\":\"7\"}", heard[0]);
        assertNull(heard[1]);
        assertEquals("/Api/Userinfo/infoQuery?quid=7&platform=cyvaza&token=tk", heard[2]);
    }

    @Test
    public void otherRetcodeHandsOnTheMessage() throws Exception {
        String[] heard = query("{\"retcode\":-1,\"msg\":\"no such user\"}");
        assertNull(heard[0]);
        assertEquals("no such user", heard[1]);
    }

    @Test
    public void aBodyThatIsNoJsonIsReportedAsAFailure() throws Exception {
        String[] heard = query("<html>502 Bad Gateway</html>");
        assertNull(heard[0]);
        assertNotNull(heard[1]);
    }
}
