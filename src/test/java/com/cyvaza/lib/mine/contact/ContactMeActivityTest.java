package com.cyvaza.lib.mine.contact;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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

import java.util.ArrayList;
import java.util.List;

/** Who contacted the user: the senders of the user's messages, from the backend. */
@RunWith(RobolectricTestRunner.class)
public class ContactMeActivityTest {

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

    @Test
    public void listsWhoSentTheUserMessagesWithAgeAndRegion() throws InterruptedException {
        UserInfo user = new UserInfo();
        user.uid = 100001;
        UserCache.saveUser(user);
        UserCache.saveToken("token-100001");
        ContactMeActivity page = Robolectric.buildActivity(ContactMeActivity.class, new Intent()).setup().get();
        List<String> shown = texts(page.getWindow().getDecorView());
        for (int i = 0; i < 100 && !shown.contains("Ben"); i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            shown = texts(page.getWindow().getDecorView());
        }
        assertTrue(shown.toString(), shown.contains("Ben") && shown.contains("31岁 |  | 上海"));
        assertFalse(shown.toString(), shown.contains("Chen"));
        page.finish();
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
}
