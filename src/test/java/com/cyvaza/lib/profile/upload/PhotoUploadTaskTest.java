package com.cyvaza.lib.profile.upload;

import static org.junit.Assert.assertEquals;

import com.cyvaza.lib.profile.activity.auth.UploadVideoAuthActivity;
import com.cyvaza.libs.framework.beans.JYFLifePhotoBean;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

/** The video verification's upload (lib/profile/upload PhotoUploadTask): the video, then its cover, then both saved; the backend keeps it under review. */
@RunWith(RobolectricTestRunner.class)
public class PhotoUploadTaskTest {

    private final BackendServer backend = new BackendServer();
    private ActivityController<UploadVideoAuthActivity> page;

    @After
    public void close() {
        page.pause().stop().destroy();
        LoginCache.setCurrentUser(new JYFUser());
        LoginCache.clearLoginInfo();
        backend.stop();
    }

    @Test
    public void theVideoAndItsCoverAreUploadedAndKept() throws Exception {
        PageTests.startBackend(backend);
        PageTests.logInCurrent(100001);
        LoginCache.setSessionKey("100001");
        page = Robolectric.buildActivity(UploadVideoAuthActivity.class).setup();
        File video = File.createTempFile("auth", ".mp4");
        Files.write(video.toPath(), new byte[]{1, 2, 3, 4});
        File cover = File.createTempFile("cover", ".jpg");
        Files.write(cover.toPath(), new byte[]{5, 6});
        JYFLifePhotoBean bean = new JYFLifePhotoBean();
        bean.largeUrl = video.getPath();
        bean.auditStatus = cover.getPath();
        AtomicReference<JYFLifePhotoBean> done = new AtomicReference<>();
        new PhotoUploadTask(page.get(), bean, true, new PhotoUploadTask.UploadListener() {
            @Override
            public void onUploadSucceeded(JYFLifePhotoBean photo) {
                done.set(photo);
            }

            @Override
            public void onUploadFailed() {
            }
        }).startUpload();
        PageTests.await(() -> done.get() != null);
        JSONObject kept = backend.getProfile("100001").getJSONObject("videoAuth");
        assertEquals(1, kept.getInt("status"));
        assertEquals(1, kept.getInt("isShare"));
        assertEquals(kept.getString("videoid"), done.get().thumbUrl);
    }
}
