package com.cyvaza.profile.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.cyvaza.framework.beans.user.LifePhotoBean;
import com.cyvaza.profile.R;
import com.cyvaza.youplus.manager.LifePhotoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The life photo page pages through the open profile's photos from the tapped one. */
@RunWith(RobolectricTestRunner.class)
public class BaiheLifePhotoActivityTest {

    @Test
    public void opensAtTheTappedPhoto() {
        LifePhotoManager.getInstance().clear();
        for (String id : new String[] {"p1", "p2", "p3"}) {
            LifePhotoBean photo = new LifePhotoBean();
            photo.photoId = id;
            LifePhotoManager.getInstance().add(photo);
        }
        Intent intent = new Intent().putExtra("selectIndex", 1).putExtra("uid", 100002L);
        ActivityController<BaiheLifePhotoActivity> page =
                Robolectric.buildActivity(BaiheLifePhotoActivity.class, intent).setup();
        ViewPager pager = page.get().findViewById(R.id.photo_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        page.destroy();
    }
}
