package com.cyvaza.libs.framework.advert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.cyvaza.libs.framework.R;
import com.cyvaza.libs.framework.advert.beans.JYFAdvert;
import com.cyvaza.libs.framework.advert.beans.JYFAdvertShadeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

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
}
