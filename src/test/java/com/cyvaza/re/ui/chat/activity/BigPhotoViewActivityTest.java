package com.cyvaza.re.ui.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.cyvaza.re.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The big photo view: the one photo handed over, on one page. */
@RunWith(RobolectricTestRunner.class)
public class BigPhotoViewActivityTest {

    private ActivityController<BigPhotoViewActivity> controller;

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    @Test
    public void showsThePhoto() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BigPhotoViewActivity.class)
                .putExtra("imgPath", "http://127.0.0.1/photo/1.jpg");
        controller = Robolectric.buildActivity(BigPhotoViewActivity.class, intent).setup();
        ViewPager pager = (ViewPager) controller.get().findViewById(R.id.id_album_img_detail_viewPager);
        assertEquals(1, pager.getAdapter().getCount());
        assertTrue(pager.getChildAt(0) instanceof ImageView);
    }
}
