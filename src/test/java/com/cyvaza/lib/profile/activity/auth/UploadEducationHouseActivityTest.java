package com.cyvaza.lib.profile.activity.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cyvaza.R;
import com.cyvaza.cmn.media.selector.MediaSelectorConfig;
import com.cyvaza.cmn.media.selector.entity.Media;
import com.cyvaza.libs.file.chooser.MediaPickCameraProxyActivity;
import com.cyvaza.libs.file.chooser.MediaPickerConfig;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.json.JSONObject;
import org.junit.After;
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

/** An education or house certificate picked from the albums is uploaded with its share state, kept by the backend and patched into the cached verifications. */
@RunWith(RobolectricTestRunner.class)
public class UploadEducationHouseActivityTest {

    private static final BackendServer BACKEND = new BackendServer();
    private ActivityController<? extends Activity> page;

    @BeforeClass
    public static void startBackend() throws Exception {
        PageTests.startBackend(BACKEND);
    }

    @After
    public void closePage() {
        page.pause().stop().destroy();
        MediaSelectorConfig.getCleanInstance();
        LoginCache.setCurrentUser(new JYFUser());
        LoginCache.setSessionKey("");
    }

    private JSONObject upload(Class<? extends Activity> screen, String cacheKey) throws Exception {
        PageTests.logIn(100001);
        JYFUser current = new JYFUser();
        current.uid = current.userId = "100001";
        current.identifyInfo = "{}";
        LoginCache.setCurrentUser(current);
        LoginCache.setSessionKey("100001");
        page = Robolectric.buildActivity(screen).setup();
        View confirm = page.get().findViewById(R.id.banner_right_txt);
        assertFalse(confirm.isEnabled());

        File photo = File.createTempFile("cert", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        Media picked = new Media();
        picked.path = photo.getPath();
        MediaSelectorConfig config = MediaSelectorConfig.newInstance();
        config.setSelectedMedias(Collections.singletonList(picked));
        if (page.get() instanceof UploadEducationActivity) {
            ((UploadEducationActivity) page.get()).onActivityResult(config.requestCode, config.resultCode, new Intent());
        } else {
            ((UploadHouseInfoActivity) page.get()).onActivityResult(config.requestCode, config.resultCode, new Intent());
        }
        assertTrue(confirm.isEnabled());

        Thread.sleep(600);
        confirm.performClick();
        PageTests.await(() -> page.get().isFinishing());
        assertTrue(page.get().isFinishing());
        JSONObject cached = new JSONObject(LoginCache.getCurrentUser().identifyInfo).getJSONObject(cacheKey);
        assertEquals(1, cached.getInt("status"));
        assertEquals(1, cached.getInt("isShare"));
        return BACKEND.getProfile("100001");
    }

    /** Clicks the upload tile, then the picker's second entry, 拍照, and names the screen that it starts. */
    private String secondPickerEntryStarts(Class<? extends Activity> screen) {
        page = Robolectric.buildActivity(screen).setup();
        page.get().findViewById(R.id.rl_upload).performClick();
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        return Shadows.shadowOf(page.get()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void pickedEducationPhotoIsUploadedAndKept() throws Exception {
        JSONObject kept = upload(UploadEducationActivity.class, "267").getJSONObject("151");
        assertEquals(1, kept.getInt("status"));
        assertEquals(1, kept.getInt("isShare"));
    }

    @Test
    public void pickedHousePhotoIsUploadedAndKeptAndTheCameraRouteTakesTheCallbacks() throws Exception {
        JSONObject kept = upload(UploadHouseInfoActivity.class, "268").getJSONObject("propertyAuth");
        assertEquals(1, kept.getInt("status"));

        // the chooser's callbacks are called by their interface's accept, which hands on to their configure
        ((UploadHouseInfoActivity) page.get()).openFileChooser();
        assertEquals(1, MediaPickerConfig.getInstance().getPickConfig().getMaxCount());
        assertFalse(MediaPickerConfig.getInstance().getCameraConfig().isCropEnabled());
    }

    @Test
    public void theSecondEducationPickerEntryTakesAPhoto() {
        assertEquals(MediaPickCameraProxyActivity.class.getName(), secondPickerEntryStarts(UploadEducationActivity.class));
    }

    @Test
    public void theSecondHousePickerEntryTakesAPhoto() {
        assertEquals(MediaPickCameraProxyActivity.class.getName(), secondPickerEntryStarts(UploadHouseInfoActivity.class));
    }
}
