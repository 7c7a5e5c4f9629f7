package com.cyvaza.libs.mapsocial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.mapsocial.cache.MapSocialUserCache;
import com.cyvaza.standin.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import syvelio.mage.token.TokenManager;

/** The map social list: the users of the other sex in the map's rectangle, as the map page hands it on. */
@RunWith(RobolectricTestRunner.class)
public class MapSocialListActivityTest {

    private static final BackendServer BACKEND = new BackendServer();

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("mage.http.host", BACKEND.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    @Test
    public void listShowsTheOtherSexInTheRectangle() throws Exception {
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-100002", 3_600_000);
        JYFUser before = LoginCache.getCurrentUser();
        JYFUser user = new JYFUser();
        user.uid = "100002";
        user.sex = "m";
        user.rawJson = "{}";
        LoginCache.setCurrentUser(user);
        Intent intent = new Intent()
                .putExtra("bottomLeft", "{\"lng\":116.38,\"lat\":39.90}")
                .putExtra("topRight", "{\"lng\":116.39,\"lat\":39.92}")
                .putExtra("pageNum", 1);
        ActivityController<MapSocialListActivity> controller = Robolectric.buildActivity(MapSocialListActivity.class, intent).setup();
        try {
            List<String> shown = new ArrayList<>();
            for (int i = 0; i < 200 && MapSocialUserCache.getInstance().getList().isEmpty(); i++) {
                Thread.sleep(50);
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            }
            for (Object info : MapSocialUserCache.getInstance().getList()) {
                shown.add(((com.cyvaza.libs.mapsocial.bean.MapSocialUserInfo) info).nickname);
            }
            // 100003 (Chen) is in the rectangle; 100001 (Anna) lies east of it, 100002 is the asker
            assertEquals(List.of("Chen"), shown);
            RecyclerView list = controller.get().getRecyclerView();
            assertEquals(1, list.getAdapter().getItemCount());
        } finally {
            controller.pause().stop().destroy();
            MapSocialUserCache.getInstance().clear();
            LoginCache.setCurrentUser(before);
        }
    }

    @Test
    public void aRefreshShowsThePageOnceAgain() throws Exception {
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-100002", 3_600_000);
        JYFUser before = LoginCache.getCurrentUser();
        JYFUser user = new JYFUser();
        user.uid = "100002";
        user.sex = "m";
        user.rawJson = "{}";
        LoginCache.setCurrentUser(user);
        Intent intent = new Intent()
                .putExtra("bottomLeft", "{\"lng\":116.38,\"lat\":39.90}")
                .putExtra("topRight", "{\"lng\":116.39,\"lat\":39.92}")
                .putExtra("pageNum", 1);
        ActivityController<MapSocialListActivity> controller = Robolectric.buildActivity(MapSocialListActivity.class, intent).setup();
        try {
            for (int i = 0; i < 200 && MapSocialUserCache.getInstance().getList().isEmpty(); i++) {
                Thread.sleep(50);
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            }
            int asked = BACKEND.getReceived().size();
            controller.get().onRefresh((syvelio.framework.refresh2.api.RefreshCallback) null);
            for (int i = 0; i < 40; i++) {
                Thread.sleep(50);
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(BACKEND.getReceived().size() > asked);
            assertEquals(1, MapSocialUserCache.getInstance().getList().size());
        } finally {
            controller.pause().stop().destroy();
            MapSocialUserCache.getInstance().clear();
            LoginCache.setCurrentUser(before);
        }
    }
}
