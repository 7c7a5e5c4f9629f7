package com.cyvaza.profile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;


import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.gallery.JY_Albums;
import com.cyvaza.gallery.bean.PhotoItem;
import com.cyvaza.libs.framework.beans.JYFAuthServiceBean;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.profile.R;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import syvelio.mage.jump.JumpRoutes;
import syvelio.mage.token.TokenManager;

/** The job information page (the own page's job row) and the job proof pages it opens. */
@RunWith(RobolectricTestRunner.class)
public class JobProofPagesTest {
    private final BackendServer backend = new BackendServer();
    private ActivityController<? extends Activity> controller;

    private void login(String uid) throws Exception {
        PageTests.startBackend(backend);
        UserInfo user = new UserInfo();
        user.uid = Long.parseLong(uid);
        UserCache.saveUser(user);
        UserCache.saveToken("token-" + uid);
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-" + uid, 3_600_000);
        JYFUser current = new JYFUser();
        current.uid = uid;
        // as the job information page leaves it: the user loaded with the profile's JSON
        current.rawJson = current.authJson = current.authInfoJson = "{}";
        LoginCache.setCurrentUser(current);
        LoginCache.setSessionKey(uid);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @After
    public void stop() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        backend.stop();
        UserCache.clear();
        LoginCache.clearLoginInfo();
    }

    @Test
    public void jobInformationShowsTheVerificationAndOpensTheVerifiedPage() throws Exception {
        login("100002");
        Application app = RuntimeEnvironment.getApplication();
        controller = Robolectric.buildActivity(JobInformationActivity.class,
                JumpRoutes.intent(app, "JobInformationActivity")).setup();
        Activity page = controller.get();
        TextView status = page.findViewById(R.id.tv_job_proof_status);
        await(() -> "已通过".contentEquals(status.getText()));
        assertEquals("已通过", status.getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_job_proof_open).getVisibility());
        // the user's maimai entry (264) is verified too
        assertEquals("已通过", ((TextView) page.findViewById(R.id.tv_maimai_status)).getText().toString());
        Thread.sleep(600);
        status.performClick();
        Intent next = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(AuthedJobProofActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Chef", ((JYFAuthServiceBean) next.getSerializableExtra("authBean")).detail);
    }

    @Test
    public void verifiedJobProofKeepsItsShareSwitch() throws Exception {
        login("100002");
        JYFAuthServiceBean bean = new JYFAuthServiceBean();
        bean.status = 2;
        bean.share = 1;
        bean.name = "Ben W.";
        bean.detail = "Chef";
        controller = Robolectric.buildActivity(AuthedJobProofActivity.class, new Intent()
                .putExtra("uid", "100002").putExtra("authBean", bean)).setup();
        Activity page = controller.get();
        assertEquals("Chef", ((TextView) page.findViewById(R.id.tv_company_name)).getText().toString());
        CheckBox share = page.findViewById(R.id.chx_public);
        assertTrue(share.isChecked());
        Thread.sleep(600);
        share.performClick();
        await(page::isFinishing);
        assertTrue(page.isFinishing());
        assertEquals(0, backend.getProfile("100002").getJSONObject("jobProofAuth").getInt("isShare"));
    }

    @Test
    public void uploadedJobProofIsKeptUnderReview() throws Exception {
        login("100001");
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        controller = Robolectric.buildActivity(UploadJobProofActivity.class).setup();
        UploadJobProofActivity page = (UploadJobProofActivity) controller.get();
        Thread.sleep(600);
        page.findViewById(R.id.rl_upload).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(JY_Albums.class.getName(), Shadows.shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        File photo = File.createTempFile("job-proof", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        PhotoItem item = new PhotoItem();
        item.setPath(photo.getPath());
        ArrayList<PhotoItem> picked = new ArrayList<>();
        picked.add(item);
        new JobProofGalleryCallback(page).onPickCompleted(picked);
        Thread.sleep(600);
        page.findViewById(R.id.banner_text_right1).performClick();
        await(page::isFinishing);
        assertTrue(org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), page.isFinishing());
        JSONObject auth = backend.getProfile("100001").getJSONObject("jobProofAuth");
        assertEquals(1, auth.getInt("status"));
        assertEquals(1, auth.getInt("isShare"));
        assertTrue(auth.getString("imageUrl").contains("/files/"));
    }
}
