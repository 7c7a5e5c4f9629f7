package com.cyvaza.lib.mine.photoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.lib.mine.R;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.standin.backend.BackendServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The photo frame page: a charm frame chosen and saved. */
@RunWith(RobolectricTestRunner.class)
public class PhotoFrameActivityTest {

    private static final BackendServer BACKEND = new BackendServer();

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("mage.http.host", BACKEND.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    @After
    public void logOut() {
        LoginCache.clearLoginInfo();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static PhotoFrameActivity open(long uid, String frame) throws InterruptedException {
        UserInfo user = new UserInfo();
        user.uid = uid;
        UserCache.saveUser(user);
        UserCache.saveToken("token-" + uid);
        // the logged-in user as a login leaves it, with its extra info (305) that a save updates
        JYFUser current = new JYFUser();
        current.uid = String.valueOf(uid);
        current.extraInfo = "{}";
        LoginCache.setCurrentUser(current);
        PhotoFrameActivity page = Robolectric.buildActivity(PhotoFrameActivity.class).setup().get();
        for (int i = 0; i < 100 && find(page.getWindow().getDecorView(), frame) == null; i++) {
            idle(1);
        }
        // the frame's cell selects it
        ((View) find(page.getWindow().getDecorView(), frame).getParent()).performClick();
        Thread.sleep(600); // the app's clicks within 500 ms of the last one (any test's) are ignored
        return page;
    }

    private static BackendServer.Call last(String path) {
        BackendServer.Call found = null;
        for (BackendServer.Call call : BACKEND.getReceived()) {
            found = call.path.equals(path) ? call : found;
        }
        return found;
    }

    @Test
    public void aFailedFrameRequestShowsTheRetryImage() throws Exception {
        // a server that answers every request with an HTTP error
        com.sun.net.httpserver.HttpServer failing = com.sun.net.httpserver.HttpServer.create(
                new java.net.InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), 0), 0);
        failing.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        String backend = System.getProperty("mage.http.host");
        System.setProperty("mage.http.host", "http://127.0.0.1:" + failing.getAddress().getPort());
        try {
            JYFUser current = new JYFUser();
            current.uid = "100001";
            LoginCache.setCurrentUser(current);
            PhotoFrameActivity page = Robolectric.buildActivity(PhotoFrameActivity.class).setup().get();
            View retry = page.findViewById(R.id.iv_no_wifi);
            for (int i = 0; i < 50 && !retry.isShown(); i++) {
                idle(1);
            }
            assertTrue(retry.isShown());
            page.finish();
        } finally {
            System.setProperty("mage.http.host", backend);
            failing.stop(0);
        }
    }

    @Test
    public void charmFrameIsSaved() throws InterruptedException {
        PhotoFrameActivity page = open(100001, "玫瑰");
        page.findViewById(R.id.tv_save_charm_frame).performClick();
        for (int i = 0; i < 50 && last("/Api/Userinfo/saveCharmPic") == null; i++) {
            idle(1);
        }
        assertEquals("11", last("/Api/Userinfo/saveCharmPic").param("fid"));
        page.finish();
    }
}
