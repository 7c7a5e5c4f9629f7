package com.cyvaza.libs.framework.manager.avatar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cyvaza.cmn.media.selector.MediaSelectorConfig;
import com.cyvaza.cmn.media.selector.entity.Media;
import com.cyvaza.lib.profile.misc.PhotoUploadDialogHelper;
import com.cyvaza.libs.framework.R;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.manager.AvatarLayerLauncher;
import com.cyvaza.libs.framework.pagetrack.PageTracker;
import com.cyvaza.standin.backend.BackendServer;

import org.junit.Before;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.file.Files;

import syvelio.app.base.activities.ABActivity;
import syvelio.mage.store.CacheStore;
import syvelio.mage.token.TokenManager;

/** The avatar layer screens: what they show from the cache and the server, and their pick's upload to the server. */
@RunWith(RobolectricTestRunner.class)
public class UploadAvatarLayerTest {

    private static final BackendServer BACKEND = new BackendServer();

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("mage.http.host", BACKEND.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    @Before
    public void logIn() {
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-100002", 3_600_000);
        JYFUser user = new JYFUser();
        user.rawJson = "{}";
        user.sex = "f";
        LoginCache.setCurrentUser(user);
    }

    static String avatarUploaded(int callsBefore) throws InterruptedException {
        for (int i = 0; i < 200 && BACKEND.getReceived().size() == callsBefore; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        BackendServer.Call call = BACKEND.getReceived().get(BACKEND.getReceived().size() - 1);
        return call.path + " " + call.param("type");
    }

    static File picture() throws Exception {
        File file = File.createTempFile("avatar", ".jpg");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        return file;
    }

    @Test
    public void layerShowsTheCachedRowsAndUploadsThePickedAvatar() throws Exception {
        CacheStore.getInstance().putString("cyvaza", "avatarLayerInfo", "{\"facephotoscreen\":{\"title\":\"Show your face\","
                + "\"button\":\"Upload\",\"list\":[[{\"name\":\"A\",\"icon\":\"\"},{\"name\":\"B\",\"icon\":\"\"}],[{\"name\":\"C\",\"icon\":\"\"}]]}}");
        UploadAvatarLayerActivity layer = Robolectric.buildActivity(UploadAvatarLayerActivity.class,
                new Intent().putExtra("upload_source", "1")).setup().get();

        assertEquals("Show your face", ((TextView) layer.findViewById(R.id.tv_title)).getText().toString());
        ViewGroup rows = layer.findViewById(R.id.layout);
        assertEquals(2, rows.getChildCount());
        assertEquals(2, ((ViewGroup) rows.getChildAt(0)).getChildCount());

        Thread.sleep(600); // past the app's 500 ms double-click guard
        layer.findViewById(R.id.tv_upload).performClick();
        Intent proxy = Shadows.shadowOf(layer).getNextStartedActivity();
        assertEquals("com.cyvaza.lib.media.avatar.JYUploadAvatarProxyActivity", proxy.getComponent().getClassName());
        assertEquals("1", proxy.getStringExtra("upload_source"));

        int calls = BACKEND.getReceived().size();
        layer.onActivityResult(MediaSelectorConfig.getInstance().avatarRequestCode, 111,
                new Intent().putExtra("avatarPath", picture().getPath()));
        assertEquals("/Api/Userinfo/uploadPhoto avatar", avatarUploaded(calls));
        assertTrue(BACKEND.getProfile("100002").getString("221").contains("/files/"));
    }

    @Test
    public void newLayerShowsTheAvatarRewardsAndUploadsThePickerAvatar() throws Exception {
        UploadAvatarLayerNewActivity layer = Robolectric.buildActivity(UploadAvatarLayerNewActivity.class).setup().get();
        ViewGroup rewards = layer.findViewById(R.id.get_layout);
        for (int i = 0; i < 200 && rewards.getChildCount() == 0; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, rewards.getChildCount());

        Media media = new Media();
        media.path = picture().getPath();
        MediaSelectorConfig.getCleanInstance().avatarMedia = media;
        int calls = BACKEND.getReceived().size();
        layer.onActivityResult(MediaSelectorConfig.getInstance().avatarRequestCode,
                MediaSelectorConfig.getInstance().avatarResultCode, null);
        assertEquals("/Api/Userinfo/uploadPhoto avatar", avatarUploaded(calls));
    }

    @Test
    public void faceDialogOpensOnTheCurrentScreenWithItsCachedEntry() throws Exception {
        // (the app's init registers the tracker on a background thread, maybe not yet in this test)
        PageTracker.Companion.getInstance().registerLifecycle(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(ABActivity.class).setup();
        // the launcher opens on the page tracker's current screen
        ABActivity current = (ABActivity) PageTracker.Companion.getInstance().getCurrentActivity();
        CacheStore.getInstance().putString("cyvaza", "avatarLayerInfo", "{\"facephotopop\":{\"title\":\"Your face\","
                + "\"button\":\"Upload\",\"list\":[[{\"name\":\"A\",\"icon\":\"\"}]]}}");
        new AvatarLayerLauncher().showFaceDialog(null, null);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Fragment dialog = current.getSupportFragmentManager().findFragmentByTag("avatarDialog");
        assertEquals("Your face", ((TextView) dialog.getView().findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void avatarDialogReportsTheUploadedAvatar() throws Exception {
        CacheStore.getInstance().putString("cyvaza", "avatarLayerInfo", "{\"facephotopop\":{\"title\":\"Your face\",\"list\":[]}}");
        ABActivity host = Robolectric.buildActivity(ABActivity.class).setup().get();
        boolean[] uploaded = {false};
        new PhotoUploadDialogHelper().showAvatarDialog(host.getSupportFragmentManager(), () -> uploaded[0] = true);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Fragment dialog = host.getSupportFragmentManager().findFragmentByTag("avatarDialog");
        dialog.onActivityResult(MediaSelectorConfig.getInstance().requestCode, 111,
                new Intent().putExtra("avatarPath", picture().getPath()));
        for (int i = 0; i < 200 && !uploaded[0]; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(uploaded[0]);
    }
}
