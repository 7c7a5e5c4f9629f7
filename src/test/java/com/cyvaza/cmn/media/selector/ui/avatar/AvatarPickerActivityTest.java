package com.cyvaza.cmn.media.selector.ui.avatar;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.cyvaza.cmn.media.selector.MediaSelectorConfig;
import com.cyvaza.cmn.media.selector.entity.Media;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AvatarPickerActivityTest {

    @Test
    public void aPickedPictureGoesFromTheListToTheCropWithItsMedia() {
        MediaSelectorConfig.getCleanInstance();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AvatarPickerActivity activity = Robolectric.setupActivity(AvatarPickerActivity.class);
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        AvatarPickerFragment list = (AvatarPickerFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();

        Media media = new Media();
        media.path = "/sdcard/DCIM/a.jpg";
        list.onMediaClicked(media, 0);
        ShadowLooper.idleMainLooper();

        Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(String.valueOf(shown), shown instanceof CmnMediaImageCropper);
        assertSame(media, MediaSelectorConfig.getInstance().currentMedia);
    }
}
