package com.cyvaza.libs.txvideo.shortvideo.colleague;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.txvideo.shortvideo.base.VideoHost;
import com.cyvaza.libs.txvideo.shortvideo.bean.JYLDynamicVideoBean;
import com.cyvaza.standin.backend.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import syvelio.framework.activity.MageActivity;
import syvelio.mage.token.TokenManager;

/** The moment video page's detail: a video moment from the backend, or the failure event. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailLoaderTest {

    private static final BackendServer BACKEND = new BackendServer();

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("mage.http.host", BACKEND.start(0));
    }

    @Test
    public void aVideoMomentLoadsAndAnUnknownOneFails() throws Exception {
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-100001", 3_600_000);
        JYFUser before = LoginCache.getCurrentUser();
        JYFUser user = new JYFUser();
        user.uid = "100001";
        user.rawJson = "{}";
        LoginCache.setCurrentUser(user);
        ActivityController<MageActivity> page = Robolectric.buildActivity(MageActivity.class).setup();
        List<Integer> events = new ArrayList<>();
        List<Bundle> bundles = new ArrayList<>();
        VideoHost host = new VideoHost() {
            public void onEvent(int event, Bundle bundle) { events.add(event); bundles.add(bundle); }
            public Context getContext() { return page.get(); }
        };
        try {
            String[] ids = {"m5", "gone"};
            for (int n = 0; n < ids.length; n++) {
                new VideoDetailLoader(host, page.get()).loadDetail(ids[n]);
                for (int i = 0; i < 200 && events.size() <= n; i++) {
                    Thread.sleep(50);
                    Shadows.shadowOf(Looper.getMainLooper()).idle();
                }
            }
            assertEquals(VideoHost.EVENT_DETAIL_LOADED, (int) events.get(0));
            JYLDynamicVideoBean video = (JYLDynamicVideoBean) bundles.get(0).getSerializable("data");
            assertEquals("Rain on the canal, filmed from the bridge", video.content);
            assertTrue(video.videoUrl.endsWith("/files/square-m5.mp4"));
            assertTrue(video.picUrl.endsWith("/files/square-m5.png"));
            assertEquals("100003", video.publisher.uid);
            assertEquals("cyvaza", video.user.brand);
            assertEquals(1, video.praiseCount);
            assertFalse(video.isPraised);
            assertEquals("Suzhou", video.locationDesc);
            assertTrue(video.showLocation);
            assertEquals(VideoHost.EVENT_DETAIL_FAILED, (int) events.get(1));
            assertNull(bundles.get(1));
        } finally {
            page.pause().stop().destroy();
            LoginCache.setCurrentUser(before);
            TokenManager.getInstance().getStore("mage_token_store").clear();
        }
    }
}
