package com.cyvaza.libs.framework.manager.lifephoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.Looper;

import com.cyvaza.cmn.media.selector.MediaSelectorConfig;
import com.cyvaza.cmn.media.selector.entity.Media;
import com.cyvaza.libs.framework.R;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.standin.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.file.Files;

import syvelio.app.base.activities.ABActivity;
import syvelio.mage.token.TokenManager;

/** The photo upload dialog: the album's picks are uploaded as photos, then the dialog closes. */
@RunWith(RobolectricTestRunner.class)
public class JYUploadPhotoDialogProxyTest {

    @Test
    public void albumPicksAreUploadedAsPhotos() throws Exception {
        BackendServer backend = new BackendServer();
        System.setProperty("mage.http.host", backend.start(0));
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-100002", 3_600_000);
        JYFUser user = new JYFUser();
        user.rawJson = "{}";
        LoginCache.setCurrentUser(user);
        ABActivity activity = Robolectric.buildActivity(ABActivity.class).setup().get();
        JYUploadPhotoDialogProxy dialog = new JYUploadPhotoDialogProxy("上传照片");
        dialog.show(activity.getSupportFragmentManager(), "mine");
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        Thread.sleep(600); // past the app's 500 ms double-click guard
        dialog.getView().findViewById(R.id.tv_album).performClick();
        Intent selector = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("com.cyvaza.cmn.media.selector.ui.selector.MediaSelectorActivity", selector.getComponent().getClassName());
        assertEquals(9, MediaSelectorConfig.getInstance().maxSelectNum);

        for (int i = 0; i < 2; i++) {
            File picture = File.createTempFile("photo", ".jpg");
            Files.write(picture.toPath(), new byte[]{1, 2, 3});
            Media media = new Media();
            media.path = picture.getPath();
            MediaSelectorConfig.getInstance().selectedMedia.add(media);
        }
        int calls = backend.getReceived().size();
        dialog.onActivityResult(MediaSelectorConfig.getInstance().requestCode, 100, null);
        for (int i = 0; i < 200 && activity.getSupportFragmentManager().findFragmentByTag("mine") != null; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }

        assertNull(activity.getSupportFragmentManager().findFragmentByTag("mine"));
        assertEquals(calls + 2, backend.getReceived().size());
        assertEquals("photo", backend.getReceived().get(calls).param("type"));
        backend.stop();
    }
}
