package com.cyvaza.lib.media.lifephoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.cyvaza.cmn.media.R;
import com.cyvaza.cmn.media.selector.MediaSelectorConfig;
import com.cyvaza.cmn.media.selector.entity.Media;
import com.cyvaza.cmn.media.selector.ui.selector.MediaSelectorActivity;
import com.cyvaza.cmn.media.selector.ui.selector.MediaSelectorFragment;
import com.cyvaza.lib.media.MediaLauncher;
import com.cyvaza.standin.backend.BackendServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import syvelio.mage.token.TokenManager;

@RunWith(RobolectricTestRunner.class)
public class JYLifePhotoSelectorActivityTest {

    @Test
    public void mediaLauncherOpensTheLifePhotoSelectorWhichUploadsThePicks() throws Exception {
        BackendServer backend = new BackendServer();
        System.setProperty("mage.http.host", backend.start(0));
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-100002", 3_600_000);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "life.jpg");
        Files.write(photo.toPath(), "JPEGDATA".getBytes());
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        try {
            MediaSelectorActivity caller = Robolectric.setupActivity(MediaSelectorActivity.class);
            MediaLauncher.INSTANCE.launchLifePhotoSelector(caller, MediaSelectorConfig.getCleanInstance(), "profile");
            ShadowActivity.IntentForResult started = Shadows.shadowOf(caller).getNextStartedActivityForResult();
            assertEquals(MediaSelectorConfig.getInstance().requestCode, started.requestCode);

            JYLifePhotoSelectorActivity selector = Robolectric.buildActivity(JYLifePhotoSelectorActivity.class,
                    started.intent).setup().get();
            NavHostFragment host = (NavHostFragment) selector.getSupportFragmentManager().getPrimaryNavigationFragment();
            MediaSelectorFragment list = (MediaSelectorFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
            Media media = new Media();
            media.path = photo.getPath();
            list.onMediaChecked(media, 0);
            list.requireView().findViewById(R.id.btnPreview).performClick();
            ShadowLooper.idleMainLooper();
            Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
            assertTrue(String.valueOf(shown), shown instanceof JYLifePhotoPreviewFragment);

            shown.requireView().findViewById(R.id.btn_apply).performClick();
            for (int i = 0; i < 200 && !selector.isFinishing(); i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            assertEquals(Activity.RESULT_OK, Shadows.shadowOf(selector).getResultCode());
            BackendServer.Call upload = backend.getReceived().get(backend.getReceived().size() - 1);
            assertTrue(upload.path.endsWith("uploadPhoto") && "life".equals(upload.param("type")));
        } finally {
            System.clearProperty("mage.http.host");
            backend.stop();
        }
    }
}
