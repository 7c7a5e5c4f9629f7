package com.cyvaza.libs.txvideo.shortvideo.colleague;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;

import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.g.Md5Util;
import com.cyvaza.libs.txvideo.shortvideo.base.VideoHost;
import com.cyvaza.libs.txvideo.shortvideo.bean.JYLDynamicVideoBean;
import com.cyvaza.standin.backend.BackendServer;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import syvelio.framework.activity.MageActivity;
import syvelio.mage.token.TokenManager;

/** The moment video's share: a post in the fate circle counts a share; WeChat, absent, fails. */
@RunWith(RobolectricTestRunner.class)
public class VideoSharePresenterTest {

    private static final BackendServer BACKEND = new BackendServer();
    private static String host;

    @BeforeClass
    public static void startBackend() throws Exception {
        host = BACKEND.start(0);
        System.setProperty("mage.http.host", host);
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty("mage.http.host");
        BACKEND.stop();
    }

    @Test
    public void aFateCircleShareIsPostedAndCounted() throws Exception {
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-100001", 3_600_000);
        JYFUser before = LoginCache.getCurrentUser();
        JYFUser user = new JYFUser();
        user.uid = "100001";
        user.rawJson = "{}";
        LoginCache.setCurrentUser(user);
        ActivityController<MageActivity> page = Robolectric.buildActivity(MageActivity.class).setup();
        List<Integer> events = new ArrayList<>();
        VideoHost videoHost = new VideoHost() {
            public void onEvent(int event, Bundle bundle) { events.add(event); }
            public Context getContext() { return page.get(); }
        };
        try {
            JYLDynamicVideoBean video = new JYLDynamicVideoBean(host + "/files/square-m5.png", host + "/files/square-m5.mp4");
            video.dynamicId = 5;
            video.content = "Rain on the canal";
            video.shareTitle = "Rain on the canal";
            VideoSharePresenter presenter = new VideoSharePresenter(videoHost, page.get());
            presenter.bindVideo(video);

            presenter.shareVideo();
            ViewGroup panel = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
            ViewGroup row = (ViewGroup) panel.getChildAt(0);
            assertEquals(3, row.getChildCount());
            row.getChildAt(0).performClick();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertEquals("分享失败", ShadowToast.getTextOfLatestToast());

            int posts = BACKEND.getPosts().size();
            presenter.shareVideo();
            Dialog second = ShadowDialog.getLatestDialog();
            ((ViewGroup) ((ViewGroup) second.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(2).performClick();
            for (int i = 0; i < 200 && events.isEmpty(); i++) {
                Thread.sleep(50);
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(List.of(6003), events);
            assertEquals(1, video.shareCount);
            JSONObject link = BACKEND.getPosts().get(posts).getJSONObject("link");
            assertEquals("http://w.share.example/w/yuanfenquan/videoshare.jsp?trendsId=5&sign="
                    + Md5Util.md5("YOUR_SIGN_SALT5"), link.getString("url"));
        } finally {
            page.pause().stop().destroy();
            LoginCache.setCurrentUser(before);
            TokenManager.getInstance().getStore("mage_token_store").clear();
        }
    }
}
