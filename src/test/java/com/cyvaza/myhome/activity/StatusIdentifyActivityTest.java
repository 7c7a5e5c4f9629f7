package com.cyvaza.myhome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.cyvaza.R;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.gallery.JY_GalleryBaseActivity;
import com.cyvaza.gallery.JY_Albums;
import com.cyvaza.gallery.bean.PhotoItem;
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
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

/** The status identify page: a photo picked from the albums is uploaded and kept under review. */
@RunWith(RobolectricTestRunner.class)
public class StatusIdentifyActivityTest {
    private final BackendServer backend = new BackendServer();
    private ActivityController<StatusIdentifyActivity> controller;

    @After
    public void stop() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        backend.stop();
        UserCache.clear();
        LoginCache.clearLoginInfo();
        // the pick this page started stays in the gallery's static config until a pick ends it
        JY_GalleryBaseActivity.pickerConfig = null;
    }

    @Test
    public void pickedPhotoIsUploadedAndThePageClosesWhenAsked() throws Exception {
        PageTests.startBackend(backend);
        PageTests.logIn(100001);
        JYFUser current = new JYFUser();
        current.uid = "100001";
        LoginCache.setCurrentUser(current);
        LoginCache.setSessionKey("100001");

        controller = Robolectric.buildActivity(StatusIdentifyActivity.class,
                new Intent().putExtra("statusIdentifyFinishClose", true)).setup();
        Activity page = controller.get();
        Thread.sleep(600);
        page.findViewById(R.id.rl_upload).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(JY_Albums.class.getName(), Shadows.shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        File photo = File.createTempFile("status", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        PhotoItem item = new PhotoItem();
        item.setPath(photo.getPath());
        ArrayList<PhotoItem> picked = new ArrayList<>();
        picked.add(item);
        // the albums hand the pick back to the listener the page gave them
        JY_GalleryBaseActivity.pickerConfig.getListener().onPickCompleted(picked);
        for (int i = 0; i < 500 && !page.isFinishing(); i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(ShadowToast.getTextOfLatestToast(), page.isFinishing());
        assertEquals("上传成功，等待审核", ShadowToast.getTextOfLatestToast());
        JSONObject auth = backend.getProfile("100001").getJSONObject("statusAuth");
        assertEquals(1, auth.getInt("status"));
        assertTrue(auth.getString("imageUrl").contains("/files/"));
    }
}
