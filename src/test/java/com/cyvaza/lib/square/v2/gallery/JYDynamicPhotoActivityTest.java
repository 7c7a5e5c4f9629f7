package com.cyvaza.lib.square.v2.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;

import com.cyvaza.cmn.media.selector.MediaSelectorConfig;
import com.cyvaza.cmn.media.selector.entity.Media;
import com.cyvaza.cmn.media.selector.model.MediaListViewModel;
import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.v2.publish.ReleaseDynamicNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The moment picker, opened by the publish page's album button: the picked pictures go back to the page. */
@RunWith(RobolectricTestRunner.class)
public class JYDynamicPhotoActivityTest {

    @Test
    public void pickedPicturesGoBackToThePublishPage() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        ReleaseDynamicNewActivity page = Robolectric.buildActivity(ReleaseDynamicNewActivity.class).setup().get();
        Thread.sleep(600); // past the app's double-click guard
        page.findViewById(R.id.iv_album).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent intent = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(JYDynamicPhotoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(9, MediaSelectorConfig.getInstance().maxSelectNum);

        JYDynamicPhotoActivity picker = Robolectric.buildActivity(JYDynamicPhotoActivity.class, intent).setup().get();
        Media picture = new Media();
        picture.path = "/sdcard/DCIM/a.jpg";
        picture.mimeType = "image/jpeg";
        new ViewModelProvider(picker).get(MediaListViewModel.class).getTracker().add(picture);
        picker.finishSelection();
        assertTrue(picker.isFinishing());
        assertEquals(MediaSelectorConfig.getInstance().resultCode, Shadows.shadowOf(picker).getResultCode());
        assertEquals("/sdcard/DCIM/a.jpg", MediaSelectorConfig.getInstance().selectedMedia.get(0).path);
    }
}
