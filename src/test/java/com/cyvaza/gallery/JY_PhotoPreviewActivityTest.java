package com.cyvaza.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.RadioGroup;

import com.cyvaza.framework.view.JY_HackyViewPager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import syvelio.mage.jump.JumpRoutes;

/**
 * The big photo preview as the picture rows open it (jump JY_PhotoPreview, "photoList",
 * "selected_index"): it opens on the given photo with one indicator a photo, the indicator follows
 * the pager, and the "selected_index" read at the start is the page shown.
 */
@RunWith(RobolectricTestRunner.class)
public class JY_PhotoPreviewActivityTest {

    private ActivityController<JY_PhotoPreviewActivity> page;

    @After
    public void stop() {
        if (page != null) page.pause().stop().destroy();
    }

    private static String photo(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    @Test
    public void opensOnSelectedPhotoAndIndicatorFollows() throws Exception {
        ArrayList<String> photos = new ArrayList<>();
        photos.add(photo("a.png"));
        photos.add(photo("b.png"));
        photos.add(photo("c.png"));
        Intent intent = JumpRoutes.intent(RuntimeEnvironment.getApplication(), "JY_PhotoPreview")
                .putStringArrayListExtra("photoList", photos).putExtra("selected_index", 1);
        page = Robolectric.buildActivity(JY_PhotoPreviewActivity.class, intent).setup();

        JY_HackyViewPager pager = page.get().findViewById(com.cyvaza.framework.R.id.view_pager);
        RadioGroup indicators = page.get().findViewById(com.cyvaza.framework.R.id.radio_group);
        assertEquals(3, indicators.getChildCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, indicators.getCheckedRadioButtonId());

        pager.setCurrentItem(2);
        assertEquals(2, indicators.getCheckedRadioButtonId());
        assertTrue(pager.getChildCount() > 0);
    }
}
