package com.cyvaza.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.cyvaza.advert.bean.Advertisement;
import com.cyvaza.framework.ad.AdActivity;
import com.cyvaza.framework.beans.AdvertShadeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.ArrayList;

/** The ad screen: one page per image ad, turning by itself, each page shown reported once. */
@RunWith(RobolectricTestRunner.class)
public class AdActivityTest {

    @Test
    public void pagesTurnAndEachShownAdIsReported() {
        AdvertShadeBean shade = new AdvertShadeBean();
        shade.advertisements = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            Advertisement ad = new Advertisement();
            ad.showType = Advertisement.SHOW_TYPE_IMAGE;
            ad.mediaUrl = "http://127.0.0.1:9/ad" + i + ".png";
            shade.advertisements.add(ad);
        }
        AdActivity screen = Robolectric.buildActivity(AdActivity.class,
                new Intent().putExtra("advert", shade)).setup().get();
        ViewPager pager = screen.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        for (int i = 0; i < 100 && pager.getCurrentItem() == 0; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            try { Thread.sleep(100); } catch (InterruptedException ignored) { }
        }
        assertEquals(1, pager.getCurrentItem());
        assertTrue(shade.advertisements.get(1).shown);
    }

    @Test
    public void anAdWithoutAPageLeavesTheNextPageItsOwnReport() {
        AdvertShadeBean shade = new AdvertShadeBean();
        shade.advertisements = new ArrayList<>();
        for (int type : new int[]{Advertisement.SHOW_TYPE_IMAGE, Advertisement.SHOW_TYPE_TEXT, Advertisement.SHOW_TYPE_IMAGE}) {
            Advertisement ad = new Advertisement();
            ad.showType = type;
            ad.mediaUrl = "http://127.0.0.1:9/ad" + type + ".png";
            shade.advertisements.add(ad);
        }
        AdActivity screen = Robolectric.buildActivity(AdActivity.class,
                new Intent().putExtra("advert", shade)).setup().get();
        ViewPager pager = screen.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        assertTrue(shade.advertisements.get(2).shown);
        assertFalse(shade.advertisements.get(1).shown);
    }
}
