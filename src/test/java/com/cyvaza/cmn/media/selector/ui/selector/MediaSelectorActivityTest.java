package com.cyvaza.cmn.media.selector.ui.selector;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;

import androidx.navigation.fragment.NavHostFragment;

import com.cyvaza.cmn.media.selector.MediaSelectorConfig;
import com.cyvaza.cmn.media.selector.entity.Media;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The selector's least count (minCount, as the chat's album sets it): fewer picks do not finish it. */
@RunWith(RobolectricTestRunner.class)
public class MediaSelectorActivityTest {

    private static Media media(String path) {
        Media media = new Media();
        media.path = path;
        media.mimeType = "image/jpeg";
        return media;
    }

    @Test
    public void fewerPicksThanTheLeastCountDoNotFinish() {
        MediaSelectorConfig config = MediaSelectorConfig.getCleanInstance();
        config.maxSelectNum = 9;
        config.minCount = 2;
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MediaSelectorActivity activity = Robolectric.setupActivity(MediaSelectorActivity.class);
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        MediaSelectorFragment list = (MediaSelectorFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();

        try {
            list.onMediaChecked(media("/sdcard/DCIM/a.jpg"), 1);
            activity.finishSelection();
            assertFalse(activity.isFinishing());

            list.onMediaChecked(media("/sdcard/DCIM/b.jpg"), 2);
            activity.finishSelection();
            assertTrue(activity.isFinishing());
        } finally {
            MediaSelectorConfig.getCleanInstance(); // the shared settings as a new pick finds them
        }
    }
}
