package com.cyvaza.cmn.media.selector.ui.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.cyvaza.cmn.media.R;
import com.cyvaza.cmn.media.selector.MediaSelectorConfig;
import com.cyvaza.cmn.media.selector.entity.Media;
import com.cyvaza.cmn.media.selector.ui.media.CmnMediaListFragment;
import com.cyvaza.cmn.media.selector.ui.preview.MediaPreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import syvelio.framework.activity.MagePermissionActivity;

/** The picker a host screen embeds: its list, the picks set from outside and the preview page a tap opens. */
@RunWith(RobolectricTestRunner.class)
public class MediaPickerHostTest {

    private static Media media(String path) {
        Media media = new Media();
        media.path = path;
        media.mimeType = "image/jpeg";
        return media;
    }

    @Test
    public void tapOpensThePreviewWhoseApplyFinishesWithThePicks() {
        MediaSelectorConfig.getCleanInstance().maxSelectNum = 9;
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MagePermissionActivity activity = Robolectric.setupActivity(MagePermissionActivity.class);
        FrameLayout box = new FrameLayout(activity);
        box.setId(View.generateViewId());
        activity.setContentView(box);
        MediaPickerHost host = new MediaPickerHost();
        host.setupInActivity(activity, box.getId());
        ShadowLooper.idleMainLooper();
        CmnMediaListFragment list = (CmnMediaListFragment) activity.getSupportFragmentManager().findFragmentById(box.getId());

        host.setSelectedMedia(Arrays.asList(media("/sdcard/a.jpg"), media("/sdcard/b.jpg")));
        host.setSelectedMedia(Arrays.asList(media("/sdcard/c.jpg")));
        assertEquals(1, host.getSelectedMedia().size());
        list.getClickListener().onMediaClicked(null, 0);
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaPreviewActivity.class.getName(), next.getComponent().getClassName());

        MediaPreviewActivity page = Robolectric.buildActivity(MediaPreviewActivity.class, next.putExtra("selected", true)).setup().get();
        ShadowLooper.idleMainLooper();
        page.findViewById(R.id.btn_apply).performClick();
        assertTrue(page.isFinishing());
        assertEquals("/sdcard/c.jpg", MediaSelectorConfig.getInstance().selectedMedia.get(0).path);
    }
}
