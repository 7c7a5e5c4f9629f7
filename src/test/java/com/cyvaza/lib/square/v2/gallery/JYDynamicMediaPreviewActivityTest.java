package com.cyvaza.lib.square.v2.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;

import com.cyvaza.cmn.media.selector.MediaSelectorConfig;
import com.cyvaza.cmn.media.selector.entity.Media;
import com.cyvaza.cmn.media.selector.model.MediaListViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The publish gallery's picture preview, started as the gallery starts it: applying returns the picks. */
@RunWith(RobolectricTestRunner.class)
public class JYDynamicMediaPreviewActivityTest {

    @Test
    public void applyingReturnsThePicksWithTheirPaths() {
        Media picture = new Media();
        picture.path = "/sdcard/DCIM/b.jpg";
        picture.mimeType = "image/jpeg";
        MediaSelectorConfig config = MediaSelectorConfig.getCleanInstance();
        config.selectedMedia.add(picture);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JYDynamicMediaPreviewActivity.class)
                .putExtra("selected", false).putExtra("startPosition", 0);
        JYDynamicMediaPreviewActivity preview = Robolectric.buildActivity(JYDynamicMediaPreviewActivity.class, intent).setup().get();
        new ViewModelProvider(preview).get(MediaListViewModel.class).getTracker().add(picture);
        preview.finishSelection();
        assertTrue(preview.isFinishing());
        assertEquals(config.resultCode, Shadows.shadowOf(preview).getResultCode());
        assertEquals("/sdcard/DCIM/b.jpg", config.selectedMedia.get(0).compressedPath);
    }

    @Test
    public void aSingleShortVideoGoesToTheVideoPreviewWithoutReturningPicks() {
        Media video = new Media();
        video.path = "/sdcard/DCIM/v.mp4";
        video.mimeType = "video/mp4";
        video.duration = 5000;
        MediaSelectorConfig.getCleanInstance();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JYDynamicMediaPreviewActivity.class)
                .putExtra("selected", false).putExtra("startPosition", 0);
        JYDynamicMediaPreviewActivity preview = Robolectric.buildActivity(JYDynamicMediaPreviewActivity.class, intent).setup().get();
        new ViewModelProvider(preview).get(MediaListViewModel.class).getTracker().add(video);
        preview.finishSelection();
        assertEquals("com.cyvaza.libs.txvideo.last.record.JYPreviewVideoActivity",
                Shadows.shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(preview).getResultCode());
    }
}
