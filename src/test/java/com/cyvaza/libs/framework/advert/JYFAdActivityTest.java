package com.cyvaza.libs.framework.advert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.cyvaza.libs.framework.R;
import com.cyvaza.libs.framework.advert.adapters.JYFAdPagerAdapter;
import com.cyvaza.libs.framework.advert.beans.JYFAdvert;
import com.cyvaza.libs.framework.advert.beans.JYFAdvertShadeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;

import syvelio.mage.jump.builder.JumpBuilder;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JYFAdActivityTest {

    @Test
    public void adsOpenedByJumpNameShowOnePageEachAndCloseOnTap() {
        JYFAdvertShadeBean bean = new JYFAdvertShadeBean();
        bean.location = "userinfo_1001_a04";
        bean.adList = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            JYFAdvert ad = new JYFAdvert();
            ad.show_type = 1;
            ad.media_url = "http://127.0.0.1/ad" + i + ".png";
            bean.adList.add(ad);
        }
        // As AdShower opens it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new JumpBuilder("JYFAdActivity").putObject("advert", bean).go(host);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(JYFAdActivity.class.getName(), opened.getComponent().getClassName());

        JYFAdActivity screen = Robolectric.buildActivity(JYFAdActivity.class, opened).setup().get();
        assertEquals(2, ((ViewPager) screen.findViewById(R.id.view_pager)).getAdapter().getCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.view_pager_indicator).getVisibility());

        screen.findViewById(R.id.image).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void closingTheAdStopsItsGifs() throws Exception {
        JYFAdvertShadeBean bean = new JYFAdvertShadeBean();
        bean.adList = new ArrayList<>();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JYFAdActivity.class).putExtra("advert", bean);
        ActivityController<JYFAdActivity> screen = Robolectric.buildActivity(JYFAdActivity.class, intent).setup();
        // A GIF page whose download has finished (a GIF89a of 1x1), as the adapter keeps it.
        GifDrawable gif = new GifDrawable(new byte[] {'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte) 0x80, 0, 0,
                -1, -1, -1, 0, 0, 0, 0x2C, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x44, 1, 0, 0x3B});
        Field gifs = JYFAdPagerAdapter.class.getDeclaredField("gifDrawables");
        gifs.setAccessible(true);
        ((List<GifDrawable>) gifs.get(((ViewPager) screen.get().findViewById(R.id.view_pager)).getAdapter())).add(gif);
        gif.start();

        screen.destroy();
        assertFalse(gif.isRunning());
    }
}
