package com.cyvaza.re.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.cyvaza.re.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** Part re's guide: three pages with their indicators; paging moves the mark; the last page's button goes on to the home screen. */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    private ActivityController<GuideActivity> controller;

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void thePagesLeadToTheHomeScreen() throws Exception {
        controller = Robolectric.buildActivity(GuideActivity.class).setup();
        GuideActivity guide = controller.get();
        ViewPager pager = guide.findViewById(R.id.viewpage);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, ((LinearLayout) guide.findViewById(R.id.indicator_group)).getChildCount());
        pager.setCurrentItem(2);
        assertEquals(2, guide.currentPosition);
        View skip = pager.getChildAt(2).findViewById(R.id.skip_button);
        assertEquals(View.VISIBLE, skip.getVisibility());
        assertEquals(View.GONE, pager.getChildAt(0).findViewById(R.id.skip_button).getVisibility());
        Thread.sleep(600);
        skip.performClick();
        Intent home = Shadows.shadowOf(guide).getNextStartedActivity();
        assertNotNull(home);
        assertEquals("com.cyvaza.libs.home.activity.BottomTabUIActivity", home.getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
