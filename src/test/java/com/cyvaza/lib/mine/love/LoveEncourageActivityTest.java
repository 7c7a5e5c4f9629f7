package com.cyvaza.lib.mine.love;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

/** The love page: the encouragements received, and a thanks sent back for one. */
@RunWith(RobolectricTestRunner.class)
public class LoveEncourageActivityTest {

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

    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void await(View root, String text) throws InterruptedException {
        for (int i = 0; i < 100 && find(root, text) == null; i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void thanksForAnEncouragementIsSentAndKept() throws InterruptedException {
        UserInfo user = new UserInfo();
        user.uid = 100001;
        UserCache.saveUser(user);
        UserCache.saveToken("token-100001");
        LoveEncourageActivity page = Robolectric.buildActivity(LoveEncourageActivity.class).setup().get();
        View root = page.getWindow().getDecorView();
        await(root, "2026-12-12 20:15 你的笑容很温暖");
        assertTrue(find(root, "2026-12-13 09:40 一起加油") != null);

        // Ben's encouragement is not answered yet: thanking for it switches its button to chat.
        Thread.sleep(600); // the app's clicks within 500 ms of the last one (any test's) are ignored
        find(root, "答谢").performClick();
        await(root, "聊聊");
        for (int i = 0; i < 100 && find(root, "答谢") != null; i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(null, find(root, "答谢"));
        BackendServer.Call sent = null;
        for (BackendServer.Call call : BACKEND.getReceived()) {
            sent = call.path.equals("/Api/Msg/sendActive") ? call : sent;
        }
        assertEquals("100002", sent.param("touids"));
        assertEquals("1", sent.param("backId"));
        page.finish();
    }
}
