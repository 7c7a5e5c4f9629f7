package com.cyvaza.lib.profile.activity.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cyvaza.R;
import com.cyvaza.cmn.media.selector.MediaSelectorConfig;
import com.cyvaza.cmn.media.selector.entity.Media;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.file.chooser.MediaPickCameraProxyActivity;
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
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

/**
 * lib-profile's job verification page shows the maimai and job proof states of the loaded user; an
 * unsent job proof opens its upload, whose picked photo is sent and kept under review, and marked
 * so in the cached job proof entry.
 */
@RunWith(RobolectricTestRunner.class)
public class JobProofPagesTest {

    private final BackendServer backend = new BackendServer();
    private ActivityController<?> page;

    @After
    public void close() {
        page.pause().stop().destroy();
        MediaSelectorConfig.getCleanInstance();
        LoginCache.setCurrentUser(new JYFUser());
        LoginCache.clearLoginInfo();
        backend.stop();
    }

    private void logIn() throws Exception {
        PageTests.startBackend(backend);
        PageTests.logInCurrent(100001);
        LoginCache.getCurrentUser().authInfoJson = "{}";
        LoginCache.setSessionKey("100001");
    }

    @Test
    public void anUnsentJobProofOpensItsUpload() throws Exception {
        logIn();
        ActivityController<JobInfoAuthActivity> info = Robolectric.buildActivity(JobInfoAuthActivity.class).setup();
        page = info;
        TextView maimai = info.get().findViewById(R.id.tv_maimai_status);
        PageTests.await(() -> "已通过".contentEquals(maimai.getText()));
        TextView proof = info.get().findViewById(R.id.tv_job_proof_status);
        assertEquals("未提交", proof.getText().toString());
        Thread.sleep(600);
        proof.performClick();
        Intent next = Shadows.shadowOf(info.get()).getNextStartedActivity();
        assertEquals(UploadJobProofActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theSecondPickerEntryTakesAPhoto() throws Exception {
        logIn();
        ActivityController<UploadJobProofActivity> upload = Robolectric.buildActivity(UploadJobProofActivity.class).setup();
        page = upload;
        upload.get().findViewById(R.id.rl_upload).performClick();
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent next = Shadows.shadowOf(upload.get()).getNextStartedActivity();
        assertEquals(MediaPickCameraProxyActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aPickedJobProofIsSentAndKept() throws Exception {
        logIn();
        ActivityController<UploadJobProofActivity> upload = Robolectric.buildActivity(UploadJobProofActivity.class).setup();
        page = upload;
        View confirm = upload.get().findViewById(R.id.banner_right_txt);
        assertFalse(confirm.isEnabled());
        File photo = File.createTempFile("proof", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        Media picked = new Media();
        picked.path = photo.getPath();
        MediaSelectorConfig config = MediaSelectorConfig.newInstance();
        config.setSelectedMedias(Collections.singletonList(picked));
        upload.get().onActivityResult(config.requestCode, config.resultCode, new Intent());
        assertTrue(confirm.isEnabled());

        Thread.sleep(600);
        confirm.performClick();
        PageTests.await(() -> upload.get().isFinishing());
        assertEquals(1, backend.getProfile("100001").getJSONObject("jobProofAuth").getInt("status"));
        // the cached verifications' job proof entry (279) is the one marked under review
        JSONObject cached = new JSONObject(LoginCache.getCurrentUser().authInfoJson);
        assertEquals(1, cached.getJSONObject("279").getInt("status"));
        assertFalse(cached.has("268"));
    }
}
