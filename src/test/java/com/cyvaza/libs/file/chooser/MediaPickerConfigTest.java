package com.cyvaza.libs.file.chooser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import syvelio.framework.activity.MageActivity;
import syvelio.mage.media.beans.MediaElement;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaPickerConfigTest {

    private final StringBuilder answers = new StringBuilder();

    private final MediaPickCallback callback = new MediaPickCallback() {
        @Override
        public void onCancel() {
            answers.append("cancel;");
        }

        @Override
        public void onResult(ArrayList<MediaElement> file) {
            answers.append("result;");
        }

        @Override
        public void onPermissionResult(String[] permissions) {
            answers.append(Arrays.toString(permissions));
        }
    };

    @Test
    public void galleryOpensTheBrowserOnItsAlbumList() {
        MageActivity host = Robolectric.buildActivity(MageActivity.class).setup().get();
        MediaPickerConfig.createForGallery().startGallery(host, callback);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(MediaFileBrowser.class.getName(), opened.getComponent().getClassName());

        MediaFileBrowser browser = Robolectric.buildActivity(MediaFileBrowser.class, opened).setup().get();
        assertEquals("全部相册", ((TextView) browser.findViewById(R.id.picker_title)).getText().toString());
        assertEquals(View.VISIBLE, browser.findViewById(R.id.media_albums).getVisibility());
        assertEquals(View.INVISIBLE, browser.findViewById(R.id.jy_media_picker_browser_done).getVisibility());
        // Up to 9 pictures: the preview bar shows.
        assertEquals(View.VISIBLE, browser.findViewById(R.id.bottom_area).getVisibility());
    }

    @Test
    public void backOnTheCropperAsksBeforeGivingUp() {
        MediaPickerConfig.createForGallery();
        MediaImageCropper cropper = Robolectric.buildActivity(MediaImageCropper.class,
                new Intent().putExtra("path", "/nonexistent.png")).setup().get();
        cropper.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(cropper.isFinishing());
    }

    @Test
    public void refusedCameraIsReportedAndTheCameraPageCloses() {
        MageActivity host = Robolectric.buildActivity(MageActivity.class).setup().get();
        MediaPickerConfig.createForCamera().startCamera(host, callback);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(MediaPickCameraProxyActivity.class.getName(), opened.getComponent().getClassName());

        MediaPickCameraProxyActivity camera = Robolectric.buildActivity(MediaPickCameraProxyActivity.class, opened).setup().get();
        int code = shadowOf(camera).getLastRequestedPermission().requestCode;
        camera.onRequestPermissionsResult(code, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("[android.permission.CAMERA]", answers.toString());
        assertTrue(camera.isFinishing());
    }
}
