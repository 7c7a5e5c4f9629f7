package com.cyvaza.profile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.profile.cache.ReceivedGiftCache;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import syvelio.mage.token.TokenManager;

/** A user's received gift page: the gifts the backend kept for that user, or its empty page. */
@RunWith(RobolectricTestRunner.class)
public class ProfileReceivedGiftActivityTest {
    private final BackendServer backend = new BackendServer();
    private ActivityController<ProfileReceivedGiftActivity> page;

    @After
    public void stop() {
        if (page != null) {
            page.pause().stop().destroy();
        }
        ReceivedGiftCache.getInstance().clear();
        LoginCache.clearLoginInfo();
        backend.stop();
    }

    private String open(String uid, String nickName) throws Exception {
        PageTests.startBackend(backend);
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-100002", 3_600_000);
        LoginCache.setLoginToken("token-100002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileReceivedGiftActivity.class)
                .putExtra("uid", uid).putExtra("nickName", nickName);
        page = Robolectric.buildActivity(ProfileReceivedGiftActivity.class, intent).setup();
        for (int i = 0; i < 40; i++) {
            Thread.sleep(30);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return texts(page.get().getWindow().getDecorView());
    }

    @Test
    public void showsTheGiftsTheUserReceived() throws Exception {
        String shown = open("100001", "Anna");
        assertTrue(shown, shown.contains("Anna收到的礼物"));
        assertTrue(shown, shown.contains("Chocolate|"));
        assertEquals(1, ReceivedGiftCache.getInstance().getTotal());
        assertEquals(2, ReceivedGiftCache.getInstance().getPage());
    }

    /** A user with no gifts: the total is 0, so the empty page shows instead of the list. */
    @Test
    public void noGiftsShowTheEmptyPage() throws Exception {
        String shown = open("100002", "Ben");
        assertTrue(shown, shown.contains("还没有收到礼物"));
        assertEquals(View.GONE, page.get().findViewById(com.cyvaza.R.id.recycler_view).getVisibility());
    }

    private static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView && view.isShown()) {
            all.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
