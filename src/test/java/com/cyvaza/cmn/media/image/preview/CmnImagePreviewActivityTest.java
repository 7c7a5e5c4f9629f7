package com.cyvaza.cmn.media.image.preview;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.cyvaza.lib.square.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.Serializable;
import java.util.ArrayList;

/** The chat's picture preview: the beans' pictures as pages, opened at the given one. */
@RunWith(RobolectricTestRunner.class)
public class CmnImagePreviewActivityTest {

    @Test
    public void showsTheBeansFromTheGivenPosition() {
        ArrayList<CmnImageBean> photos = new ArrayList<>();
        for (String url : new String[]{"http://127.0.0.1/a.png", "http://127.0.0.1/b.png"}) {
            CmnImageBean bean = new CmnImageBean();
            bean.setUrl(url);
            photos.add(bean);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CmnImagePreviewActivity.class)
                .putExtra("photoList", (Serializable) photos).putExtra("photoPosition", 1);
        ActivityController<CmnImagePreviewActivity> controller =
                Robolectric.buildActivity(CmnImagePreviewActivity.class, intent).setup();
        ViewPager pager = controller.get().findViewById(R.id.photo_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        // turned, the screen is made again from its intent, which now holds the addresses: no crash
        controller.recreate();
    }
}
