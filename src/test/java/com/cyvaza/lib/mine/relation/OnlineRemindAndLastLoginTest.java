package com.cyvaza.lib.mine.relation;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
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

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** The online reminder list and the last login list, from the backend. */
@RunWith(RobolectricTestRunner.class)
public class OnlineRemindAndLastLoginTest {

    private static final BackendServer BACKEND = new BackendServer();
    private static String host;

    @BeforeClass
    public static void startBackend() throws Exception {
        host = BACKEND.start(0);
        System.setProperty("mage.http.host", host);
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    @After
    public void logOut() {
        LoginCache.clearLoginInfo();
    }

    private static <T extends Activity> T open(Class<T> screen, String... wanted) throws InterruptedException {
        UserInfo user = new UserInfo();
        user.uid = 100001;
        UserCache.saveUser(user);
        UserCache.saveToken("token-100001");
        T page = Robolectric.buildActivity(screen, new Intent()).setup().get();
        List<String> shown = texts(page.getWindow().getDecorView());
        for (int i = 0; i < 100 && !shown.containsAll(List.of(wanted)); i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            shown = texts(page.getWindow().getDecorView());
        }
        assertTrue(shown.toString(), shown.containsAll(List.of(wanted)));
        return page;
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    private static void remind(String path) throws Exception {
        try (InputStream in = new URL(host + "/Api/Relation/" + path + "?token=token-100001&touid=100002").openStream()) {
            in.readAllBytes();
        }
    }

    @Test
    public void onlineRemindListShowsTheRemindedAndItsEmptyTip() throws Exception {
        remind("addOnlineRemind");
        try {
            open(OnlineRemindActivity.class, "上线提醒", "Ben").finish();
        } finally {
            remind("cancelOnlineRemind");
        }
        open(OnlineRemindActivity.class, "还没有设置上线提醒的人").finish();
    }

    @Test
    public void longPressOnAReminderIsNotAlsoATapThatOpensTheChat() throws Exception {
        remind("addOnlineRemind");
        try {
            OnlineRemindActivity page = open(OnlineRemindActivity.class, "Ben");
            // a long press that is consumed keeps the finger's lift from clicking the row
            assertTrue(page.findViewById(com.cyvaza.lib.mine.R.id.info_layout).performLongClick());
            page.finish();
        } finally {
            remind("cancelOnlineRemind");
        }
    }

    @Test
    public void lastLoginListShowsOthersLatestFirstUnderTheUsersOwnTime() throws InterruptedException {
        RecentlyLoginActivity page = open(RecentlyLoginActivity.class, "你上次登录：2026-12-14 21:00", "Ben", "Chen");
        List<String> shown = texts(page.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.indexOf("Ben") < shown.indexOf("Chen"));
        page.finish();
    }
}
