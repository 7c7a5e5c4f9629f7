package com.cyvaza.adventure.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.cyvaza.adventure.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

import me.relex.circleindicator.CircleIndicator;

/** The onlooker work's photo browser: one page (and one indicator dot) a photo given, the first shown. */
@RunWith(RobolectricTestRunner.class)
public class OnlookersAdventureDetailImageBrowseActivityTest {

    @Test
    public void eachGivenPhotoIsAPage() {
        Intent start = new Intent().putExtra("photoArray", new String[]{"http://127.0.0.1/p/1.jpg", "http://127.0.0.1/p/2.jpg"});
        ActivityController<OnlookersAdventureDetailImageBrowseActivity> controller =
                Robolectric.buildActivity(OnlookersAdventureDetailImageBrowseActivity.class, start).setup();
        try {
            ViewPager pager = controller.get().findViewById(R.id.photo_pager);
            assertEquals(2, pager.getAdapter().getCount());
            assertEquals(0, pager.getCurrentItem());
            assertEquals(2, ((CircleIndicator) controller.get().findViewById(R.id.indicator)).getChildCount());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void aLoadedPhotoTakesTheLoadingCoverAway() throws Exception {
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent start = new Intent().putExtra("photoArray", new String[]{"file://" + photo.getAbsolutePath()});
        ActivityController<OnlookersAdventureDetailImageBrowseActivity> controller =
                Robolectric.buildActivity(OnlookersAdventureDetailImageBrowseActivity.class, start).setup();
        try {
            View loadingCover = controller.get().findViewById(R.id.loading_layout);
            for (int i = 0; i < 200 && loadingCover.getVisibility() == View.VISIBLE; i++) {
                Thread.sleep(50);
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(View.GONE, loadingCover.getVisibility());
        } finally {
            controller.pause().stop().destroy();
            photo.delete();
        }
    }
}
