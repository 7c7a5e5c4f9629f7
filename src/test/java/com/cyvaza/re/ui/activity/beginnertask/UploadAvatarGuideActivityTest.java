package com.cyvaza.re.ui.activity.beginnertask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.re.R;
import com.cyvaza.re.util.ImagePickHelper;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.junit.After;
import org.junit.Before;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import syvelio.mage.token.TokenManager;

/** The newcomer task's avatar guide: a photo from the camera or album, cropped, is uploaded as the avatar. */
@RunWith(RobolectricTestRunner.class)
public class UploadAvatarGuideActivityTest {

    private static final BackendServer BACKEND = new BackendServer();
    private ActivityController<UploadAvatarGuideActivity> controller;

    @BeforeClass
    public static void startBackend() throws Exception {
        PageTests.startBackend(BACKEND);
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    @Before
    public void logIn() {
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-100003", 3_600_000);
        JYFUser user = new JYFUser();
        user.uid = "100003";
        LoginCache.setCurrentUser(user);
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
        LoginCache.clearLoginInfo();
        ImagePickHelper.cropOutput = null;
    }

    private static File picture(int width, int height) throws Exception {
        File file = File.createTempFile("crop", ".png");
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    @Test
    public void aLargeEnoughCropIsUploadedAsTheAvatar() throws Exception {
        controller = Robolectric.buildActivity(UploadAvatarGuideActivity.class,
                new Intent().putExtra("title", "Upload an avatar").putExtra("subtitle", "Show your face")).setup();
        UploadAvatarGuideActivity guide = controller.get();
        assertEquals("Upload an avatar", ((TextView) guide.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Show your face", ((TextView) guide.findViewById(R.id.tv_subtitle)).getText().toString());

        guide.findViewById(R.id.camera).performClick();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, Shadows.shadowOf(guide).getNextStartedActivity().getAction());

        // a crop under 110x135 is refused without a request; one as large is sent
        int calls = BACKEND.getReceived().size();
        ImagePickHelper.cropOutput = Uri.fromFile(picture(120, 130));
        guide.onActivityResult(3, 0, null);
        assertEquals(calls, BACKEND.getReceived().size());

        ImagePickHelper.cropOutput = Uri.fromFile(picture(120, 140));
        guide.onActivityResult(3, 0, null);
        for (int i = 0; i < 200 && !guide.isFinishing(); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        BackendServer.Call sent = BACKEND.getReceived().get(BACKEND.getReceived().size() - 1);
        assertEquals("/Api/Userinfo/uploadPhoto avatar", sent.path + " " + sent.param("type"));
        assertTrue(BACKEND.getProfile("100003").getString("221").contains("/files/"));
        assertTrue(guide.isFinishing());
    }
}
