package com.cyvaza.framework.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.entry.R;
import com.cyvaza.standin.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The live auth page: the statuses the user info load gives, and the auth submission. */
@RunWith(RobolectricTestRunner.class)
public class LiveAuthTest {

    private static final BackendServer BACKEND = new BackendServer();

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("mage.http.host", BACKEND.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    /** The page of the logged-in user 100001, once its user info has come with this ali auth status. */
    private static LiveAuthActivity page(int aliAuthStatus) {
        UserInfo user = new UserInfo();
        user.uid = 100001;
        UserCache.saveUser(user);
        UserCache.saveToken("token-100001");
        Intent intent = new Intent().putExtra("link_path", "live_list");
        LiveAuthActivity page = Robolectric.buildActivity(LiveAuthActivity.class, intent).setup().get();
        user.aliAuthStatus = aliAuthStatus;
        page.onUserInfoRefreshed(user);
        return page;
    }

    @Test
    public void enabledAliAuthShowsItOnWithoutAction() {
        LiveAuthActivity page = page(1);
        TextView button = page.findViewById(R.id.live_auth_sesame_layout_new);
        assertEquals("阿里实人认证已开启", button.getText().toString());
        assertFalse(button.hasOnClickListeners());
        assertEquals(4, ((RecyclerView) page.findViewById(R.id.live_auth_desc)).getAdapter().getItemCount());
    }

    @Test
    public void authButtonSubmitsTheLiveAuth() throws InterruptedException {
        LiveAuthActivity page = page(0);
        page.findViewById(R.id.live_auth_sesame_layout_new).performClick();
        for (int i = 0; i < 100 && BACKEND.getReceived().stream().noneMatch(c -> c.path.endsWith("Api/Live/liveAuth")); i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(BACKEND.getReceived().stream().anyMatch(c -> c.path.endsWith("Api/Live/liveAuth")
                && "live_list".equals(c.param("link_path")) && "token-100001".equals(c.param("token"))));
    }
}
