package com.cyvaza.re.ui.activity.fatecircle;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.cyvaza.re.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

/** The fate circle's photo view: one page and one indicator a photo, the chosen one shown and checked. */
@RunWith(RobolectricTestRunner.class)
public class FatePhotoViewActivityTest {

    @Test
    public void theChosenPhotoIsShownAndItsIndicatorFollowsThePage() {
        ArrayList<String> photos = new ArrayList<>(Arrays.asList("http://127.0.0.1/a.jpg", "http://127.0.0.1/b.jpg",
                "http://127.0.0.1/c.jpg"));
        ActivityController<FatePhotoViewActivity> controller = Robolectric.buildActivity(FatePhotoViewActivity.class,
                new Intent().putExtra("photoList", photos).putExtra("selected_index", 1)).setup();
        try {
            FatePhotoViewActivity page = controller.get();
            ViewPager pager = page.findViewById(R.id.fate_photo_viewpager);
            RadioGroup indicators = page.findViewById(R.id.photo_view_indicator);
            assertEquals(3, pager.getAdapter().getCount());
            assertEquals(3, indicators.getChildCount());
            assertEquals(1, pager.getCurrentItem());
            assertEquals(1, indicators.getCheckedRadioButtonId());

            pager.setCurrentItem(2);
            assertEquals(2, indicators.getCheckedRadioButtonId());
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
