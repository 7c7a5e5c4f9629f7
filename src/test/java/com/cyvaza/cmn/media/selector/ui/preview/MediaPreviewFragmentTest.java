package com.cyvaza.cmn.media.selector.ui.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewpager.widget.ViewPager;

import com.cyvaza.cmn.media.R;
import com.cyvaza.cmn.media.selector.MediaSelectorConfig;
import com.cyvaza.cmn.media.selector.entity.Media;
import com.cyvaza.cmn.media.selector.model.AlbumLoader;
import com.cyvaza.cmn.media.selector.model.MediaListViewModel;
import com.cyvaza.cmn.media.selector.ui.selector.MediaSelectorActivity;
import com.cyvaza.cmn.media.selector.ui.selector.MediaSelectorFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MediaPreviewFragmentTest {

    private static Media media(String path) {
        Media media = new Media();
        media.path = path;
        media.mimeType = "image/jpeg";
        return media;
    }

    @Test
    public void previewShowsThePicksAndUncheckingDropsOne() {
        MediaSelectorConfig.getCleanInstance().maxSelectNum = 9;
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MediaSelectorActivity activity = Robolectric.setupActivity(MediaSelectorActivity.class);
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        MediaSelectorFragment list = (MediaSelectorFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        AlbumLoader tracker = new ViewModelProvider(activity).get(MediaListViewModel.class).getTracker();

        list.requireView().findViewById(R.id.btnPreview).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof MediaSelectorFragment);

        Media first = media("/sdcard/DCIM/a.jpg");
        list.onMediaChecked(first, 1);
        list.onMediaChecked(media("/sdcard/DCIM/b.jpg"), 2);
        list.requireView().findViewById(R.id.btnPreview).performClick();
        ShadowLooper.idleMainLooper();

        Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(String.valueOf(shown), shown instanceof MediaPreviewFragment);
        ViewPager pager = shown.requireView().findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());

        shown.requireView().findViewById(R.id.checkView).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, tracker.count());
        assertTrue(!tracker.isSelected(first));
    }
}
