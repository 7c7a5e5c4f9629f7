package com.cyvaza.lib.square.v2.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cyvaza.cmn.media.selector.MediaSelectorConfig;
import com.cyvaza.cmn.media.selector.entity.Media;
import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.v2.publish.ReleaseDynamicNewActivity;

import java.io.File;
import java.io.FileOutputStream;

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

        JYDynamicPhotoActivity picker = Robolectric.buildActivity(JYDynamicPhotoActivity.class, intent).setup().get();
        assertEquals(9, MediaSelectorConfig.getInstance().maxSelectNum); // taken as the picker opens
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        JYDynamicPhotoSelectorFragment selector = (JYDynamicPhotoSelectorFragment) picker.getSupportFragmentManager()
                .findFragmentById(R.id.jy_square_gallery_selector_host).getChildFragmentManager().getPrimaryNavigationFragment();
        File file = new File(picker.getCacheDir(), "a.jpg");
        new FileOutputStream(file).close();
        Media picture = new Media();
        picture.path = file.getPath();
        picture.mimeType = "image/jpeg";
        // a tap on the cell's check area, as the grid's holder hands it on
        selector.getMediaListFragment().getMediaCheckListener().onMediaCheck(picture, 0);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        TextView done = picker.findViewById(R.id.btnDone);
        assertEquals("完成(1)", done.getText().toString());
        Thread.sleep(600);
        done.performClick();
        assertTrue(picker.isFinishing());
        assertEquals(MediaSelectorConfig.getInstance().resultCode, Shadows.shadowOf(picker).getResultCode());
        assertEquals(file.getPath(), MediaSelectorConfig.getInstance().selectedMedia.get(0).path);
    }
}
