package com.cyvaza.cmn.media.selector.model;

import static org.junit.Assert.assertEquals;

import com.cyvaza.cmn.media.selector.MediaSelectorConfig;
import com.cyvaza.cmn.media.selector.entity.Media;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MediaListViewModelTest {

    private static Media media(String path, String mimeType) {
        Media media = new Media();
        media.path = path;
        media.mimeType = mimeType;
        return media;
    }

    @Test
    public void toggleSelectionAddsDropsAndRefusesPastTheMaximumOrMixedTypes() {
        MediaSelectorConfig.getCleanInstance().maxSelectNum = 2;
        MediaListViewModel viewModel = new MediaListViewModel();
        Media a = media("/a.jpg", "image/jpeg");
        assertEquals(-1, viewModel.toggleSelection(a));

        viewModel.setTracker(new AlbumLoader(RuntimeEnvironment.getApplication()));
        assertEquals(101, viewModel.toggleSelection(a));
        assertEquals(103, viewModel.toggleSelection(media("/v.mp4", "video/mp4")));
        assertEquals(101, viewModel.toggleSelection(media("/b.jpg", "image/jpeg")));
        assertEquals(103, viewModel.toggleSelection(media("/c.jpg", "image/jpeg")));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals("最多只能选择2个", viewModel.getToastMessage().getValue());
        assertEquals(102, viewModel.toggleSelection(a));
        assertEquals(1, viewModel.getTracker().count());
    }
}
