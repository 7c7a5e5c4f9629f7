package com.cyvaza.lib.profile.activity.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.cyvaza.R;
import com.cyvaza.cmn.media.selector.MediaSelectorConfig;
import com.cyvaza.cmn.media.selector.entity.Media;
import com.cyvaza.libs.file.chooser.MediaPickCameraProxyActivity;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

/** A car certificate picked from the albums is uploaded with its share state, kept by the backend and patched into the cached verifications. */
@RunWith(RobolectricTestRunner.class)
public class UploadCarInfoActivityTest {

    private static final BackendServer BACKEND = new BackendServer();
    private ActivityController<UploadCarInfoActivity> page;

    @BeforeClass
    public static void startBackend() throws Exception {
        PageTests.startBackend(BACKEND);
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    @After
    public void closePage() {
        page.pause().stop().destroy();
        MediaSelectorConfig.getCleanInstance();
        LoginCache.setCurrentUser(new JYFUser());
        LoginCache.setSessionKey("");
    }

    @Test
    public void pickedCarPhotoIsUploadedAndKept() throws Exception {
        PageTests.logIn(100001);
        JYFUser current = new JYFUser();
        current.uid = "100001";
        current.authInfoJson = "{}";
        LoginCache.setCurrentUser(current);
        LoginCache.setSessionKey("100001");
        page = Robolectric.buildActivity(UploadCarInfoActivity.class).setup();
        View confirm = page.get().findViewById(R.id.banner_right_txt);
        assertTrue(!confirm.isEnabled());

        File photo = File.createTempFile("car", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        Media picked = new Media();
        picked.path = photo.getPath();
        MediaSelectorConfig config = MediaSelectorConfig.newInstance();
        config.setSelectedMedias(Collections.singletonList(picked));
        page.get().onActivityResult(config.requestCode, config.resultCode, new Intent());
        assertTrue(confirm.isEnabled());

        Thread.sleep(600);
        confirm.performClick();
        PageTests.await(() -> page.get().isFinishing());
        assertTrue(page.get().isFinishing());
        JSONObject kept = BACKEND.getProfile("100001").getJSONObject("161");
        assertEquals(1, kept.getInt("status"));
        assertEquals(1, kept.getInt("isShare"));
        JSONObject cached = new JSONObject(LoginCache.getCurrentUser().authInfoJson).getJSONObject("277");
        assertEquals(1, cached.getInt("status"));
        assertEquals(1, cached.getInt("isShare"));
    }

    @Test
    public void theSecondPickerEntryTakesAPhoto() {
        page = Robolectric.buildActivity(UploadCarInfoActivity.class).setup();
        page.get().findViewById(R.id.rl_upload).performClick();
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent next = Shadows.shadowOf(page.get()).getNextStartedActivity();
        assertEquals(MediaPickCameraProxyActivity.class.getName(), next.getComponent().getClassName());
    }
}
