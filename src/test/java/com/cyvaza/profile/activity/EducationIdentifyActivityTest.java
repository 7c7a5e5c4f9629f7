package com.cyvaza.profile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;

import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.gallery.JY_Albums;
import com.cyvaza.gallery.bean.PhotoItem;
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

import syvelio.mage.jump.JumpRoutes;

/** The education page (the own page's education row, by its jump name): a certificate sent is kept under review. */
@RunWith(RobolectricTestRunner.class)
public class EducationIdentifyActivityTest {
    private final BackendServer backend = new BackendServer();
    private ActivityController<? extends Activity> controller;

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
    public void sentCertificateIsKeptUnderReview() throws Exception {
        PageTests.startBackend(backend);
        PageTests.logIn(100001);
        JYFUser current = new JYFUser();
        current.uid = "100001";
        current.authInfoJson = "{}";
        LoginCache.setCurrentUser(current);
        LoginCache.setSessionKey("100001");

        controller = Robolectric.buildActivity(EducationIdentifyActivity.class,
                JumpRoutes.intent(RuntimeEnvironment.getApplication(), "EducationIdentifyActivity")).setup();
        EducationIdentifyActivity page = (EducationIdentifyActivity) controller.get();
        Thread.sleep(600);
        page.findViewById(R.id.rl_upload).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(JY_Albums.class.getName(), Shadows.shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        File photo = File.createTempFile("diploma", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        PhotoItem item = new PhotoItem();
        item.setPath(photo.getPath());
        ArrayList<PhotoItem> picked = new ArrayList<>();
        picked.add(item);
        new VisitorLoginClickListener(page).onPickCompleted(picked);
        Thread.sleep(600);
        page.findViewById(R.id.banner_text_right1).performClick();
        for (int i = 0; i < 500 && !page.isFinishing(); i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(page.isFinishing());
        JSONObject auth = backend.getProfile("100001").getJSONObject("151");
        assertEquals(1, auth.getInt("status"));
        assertEquals(1, auth.getInt("isShare"));
        assertEquals(1, new JSONObject(LoginCache.getCurrentUser().authInfoJson).getJSONObject("267").getInt("status"));
    }
}
