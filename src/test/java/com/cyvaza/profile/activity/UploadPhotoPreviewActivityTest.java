package com.cyvaza.profile.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.cyvaza.profile.R;
import com.cyvaza.framework.beans.user.LifePhotoBean;
import com.cyvaza.profile.data.LifePhotoHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The preview of the life photos being uploaded, opened at the tapped one. */
@RunWith(RobolectricTestRunner.class)
public class UploadPhotoPreviewActivityTest {

    @After
    public void clear() {
        LifePhotoHolder.getInstance().getList().clear();
    }

    @Test
    public void pagesThroughTheHeldPhotosFromTheSelectedOne() {
        for (String id : new String[]{"p1", "p2", "p3"}) {
            LifePhotoBean photo = new LifePhotoBean();
            photo.photoId = id;
            LifePhotoHolder.getInstance().getList().add(photo);
        }
        ActivityController<UploadPhotoPreviewActivity> controller = Robolectric.buildActivity(
                UploadPhotoPreviewActivity.class, new Intent().putExtra("selectIndex", 2)).setup();
        ViewPager pager = controller.get().findViewById(R.id.photo_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        controller.pause().stop().destroy();
    }
}
