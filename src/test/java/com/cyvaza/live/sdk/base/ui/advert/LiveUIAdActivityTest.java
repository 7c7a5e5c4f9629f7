package com.cyvaza.live.sdk.base.ui.advert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.cyvaza.live.sdk.base.ui.R;
import com.cyvaza.live.sdk.base.ui.advert.beans.LiveUIAdvert;
import com.cyvaza.live.sdk.base.ui.advert.beans.LiveUIAdvertShadeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import syvelio.app.base.service.ABReport;
import syvelio.app.base.service.ABReportService;

/**
 * The live advert page: its adverts as pages, the one shown and the one tapped reported through
 * the report service, and its close mark closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveUIAdActivityTest {

    private static LiveUIAdvert advert(int id) {
        LiveUIAdvert advert = new LiveUIAdvert();
        advert.advertType = 1;
        advert.imageUrl = "http://img.example/ad/" + id + ".jpg";
        advert.viewTraceUrls = Collections.singletonList("http://ad.example/view/" + id);
        advert.clickTraceUrls = Collections.singletonList("http://ad.example/click/" + id);
        return advert;
    }

    private static String nextReport(Application app) {
        Intent service = Shadows.shadowOf(app).getNextStartedService();
        return ((ABReport) service.getSerializableExtra(ABReportService.EXTRA_REPORT)).getUrl();
    }

    @Test
    public void showsItsAdvertsReportsTheShownAndTappedOneAndCloses() {
        LiveUIAdvertShadeBean bean = new LiveUIAdvertShadeBean();
        bean.adverts.add(advert(1));
        bean.adverts.add(advert(2));
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<LiveUIAdActivity> page = Robolectric.buildActivity(LiveUIAdActivity.class,
                new Intent(app, LiveUIAdActivity.class).putExtra("advert", bean)).setup();
        LiveUIAdActivity activity = page.get();
        assertEquals(2, activity.viewPager.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.live_ui_base_view_pager_indicator).getVisibility());
        assertEquals("http://ad.example/view/1", nextReport(app));

        activity.viewPager.getChildAt(0).performClick();
        assertEquals("http://ad.example/click/1", nextReport(app));

        activity.findViewById(R.id.live_ui_base_image).performClick();
        assertTrue(activity.isFinishing());
        page.pause().stop().destroy();
    }
}
