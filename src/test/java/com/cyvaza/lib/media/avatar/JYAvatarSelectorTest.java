package com.cyvaza.lib.media.avatar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.cyvaza.cmn.media.selector.MediaSelectorConfig;
import com.cyvaza.lib.media.R;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.standin.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import syvelio.mage.token.TokenManager;

/** The avatar upload proxy: its selector crops a captured photo, and the crop is uploaded to the server. */
@RunWith(RobolectricTestRunner.class)
public class JYAvatarSelectorTest {

    private static void idle(long millis) throws InterruptedException {
        for (int i = 0; i < millis / 50; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
    }

    @Test
    public void capturedPhotoIsCroppedAndTheCropUploadedAsTheAvatar() throws Exception {
        BackendServer backend = new BackendServer();
        System.setProperty("mage.http.host", backend.start(0));
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-100002", 3_600_000);
        JYFUser user = new JYFUser();
        user.rawJson = "{}";
        LoginCache.setCurrentUser(user);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        JYUploadAvatarProxyActivity proxy = Robolectric.buildActivity(JYUploadAvatarProxyActivity.class,
                new Intent().putExtra("upload_source", "1")).setup().get();
        ShadowActivity.IntentForResult launched = Shadows.shadowOf(proxy).getNextStartedActivityForResult();
        assertEquals(JYAvatarSelectorActivity.class.getName(), launched.intent.getComponent().getClassName());

        ActivityController<JYAvatarSelectorActivity> controller =
                Robolectric.buildActivity(JYAvatarSelectorActivity.class, launched.intent).setup();
        NavHostFragment host = (NavHostFragment) controller.get().getSupportFragmentManager().getPrimaryNavigationFragment();
        JYAvatarSelectorFragment list = (JYAvatarSelectorFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();

        File photo = File.createTempFile("capture", ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        list.onPhotoCaptured(photo.getPath());
        idle(1000);
        Fragment crop = host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(String.valueOf(crop), crop instanceof JYAvatarCropFragment);

        crop.requireView().findViewById(R.id.btnDone).performClick();
        idle(1000);
        ShadowActivity selector = Shadows.shadowOf(controller.get());
        assertEquals(111, selector.getResultCode());
        String avatarPath = selector.getResultIntent().getStringExtra("avatarPath");
        Bitmap cropped = BitmapFactory.decodeFile(avatarPath);
        assertEquals(cropped.getWidth(), cropped.getHeight());

        int calls = backend.getReceived().size();
        proxy.onActivityResult(launched.requestCode, 111, selector.getResultIntent());
        idle(1000);
        // the avatar and, beside it, the uncropped picture as a life photo
        StringBuilder types = new StringBuilder();
        for (BackendServer.Call call : backend.getReceived().subList(calls, backend.getReceived().size())) {
            types.append(call.param("type")).append(' ');
        }
        assertTrue(types.toString(), types.toString().contains("avatar ") && types.toString().contains("photo "));
        backend.stop();
    }

    @Test
    public void anUploadedAvatarClosesTheProxy() throws Exception {
        BackendServer backend = new BackendServer();
        System.setProperty("mage.http.host", backend.start(0));
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-100002", 3_600_000);
        JYFUser user = new JYFUser();
        user.rawJson = "{}";
        LoginCache.setCurrentUser(user);
        JYUploadAvatarProxyActivity proxy = Robolectric.buildActivity(JYUploadAvatarProxyActivity.class).setup().get();
        File avatar = File.createTempFile("avatar", ".jpg");
        Files.write(avatar.toPath(), new byte[]{1, 2, 3});
        proxy.onActivityResult(MediaSelectorConfig.getInstance().requestCode, 111,
                new Intent().putExtra("avatarPath", avatar.getPath()));
        for (int i = 0; i < 100 && !proxy.isFinishing(); i++) {
            idle(50);
        }
        assertTrue(proxy.isFinishing());
        backend.stop();
    }
}
