package com.cyvaza.lib.square.v2.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
}
