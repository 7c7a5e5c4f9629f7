package com.cyvaza.libs.framework.share;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Looper;

import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.standin.backend.BackendServer;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.file.Files;

import syvelio.app.share.callback.ShareCallback;
import syvelio.app.share.info.LinkShareInfo;
import syvelio.app.share.platform.SharePlatform;
import syvelio.mage.token.TokenManager;

/** A link share to the fate circle: the image is uploaded, then the post published with the link and text. */
@RunWith(RobolectricTestRunner.class)
public class FateCircleSharePlatformTest {

    private static final BackendServer BACKEND = new BackendServer();

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("mage.http.host", BACKEND.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty("mage.http.host");
        BACKEND.stop();
    }

    private static String share(String link, File image) throws Exception {
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-100002", 3_600_000);
        JYFUser user = new JYFUser();
        user.uid = "100002";
        LoginCache.setCurrentUser(user);
        LinkShareInfo info = new LinkShareInfo();
        info.linkUrl = link;
        info.imageFile = image;
        info.text = "come and see";
        final String[] heard = new String[1];
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        new FateCircleSharePlatform(page).share(info, new ShareCallback<LinkShareInfo>() {
            @Override
            public void onShareSuccess(LinkShareInfo info, SharePlatform platform) {
                heard[0] = "ok";
            }

            @Override
            public void onShareError(LinkShareInfo info, SharePlatform platform, String message) {
                heard[0] = message;
            }
        });
        for (int i = 0; i < 200 && heard[0] == null; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        return heard[0];
    }

    @Test
    public void imageIsUploadedAndPostPublished() throws Exception {
        File image = File.createTempFile("share", ".jpg");
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        assertEquals("ok", share("https://cyvaza.example/m/1", image));
        JSONObject link = BACKEND.getPosts().get(0).getJSONObject("link");
        assertEquals("https://cyvaza.example/m/1", link.getString("url"));
        assertEquals("come and see", link.getString("text"));
    }

    @Test
    public void shareWithoutLinkOrImageIsRefused() throws Exception {
        assertEquals("分享链接不能为空", share("", null));
        assertEquals("分享内容不存在", share("https://cyvaza.example/m/1", new File("/nonexistent")));
    }
}
