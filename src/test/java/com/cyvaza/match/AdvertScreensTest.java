package com.cyvaza.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.advert.bean.Advertisement;
import com.cyvaza.framework.beans.AdvertShadeBean;
import com.cyvaza.sdk.browser.ui.activity.BrowserX5Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

/** The match tab's advert screens, each handed its adverts as the "Advert" extra. */
@RunWith(RobolectricTestRunner.class)
public class AdvertScreensTest {

    private static Intent advertIntent(Class<?> screen, String link) {
        Advertisement ad = new Advertisement();
        ad.mediaUrl = "http://127.0.0.1/ad.png";
        ad.link = link;
        ad.urls = new ArrayList<>();
        ad.showType = Advertisement.SHOW_TYPE_IMAGE;
        ad.imageUrl = ad.mediaUrl;
        AdvertShadeBean bean = new AdvertShadeBean();
        bean.advertisements = new ArrayList<>();
        bean.advertisements.add(ad);
        bean.pageId = "advert_shade_" + System.nanoTime();
        return new Intent().setClassName("com.cyvaza", screen.getName()).putExtra("Advert", bean);
    }

    @Test
    public void cutScreenAdvertReportsItsAdvertAndCloses() {
        ActivityController<CutScreenAdvertActivity> controller = Robolectric.buildActivity(
                CutScreenAdvertActivity.class, advertIntent(CutScreenAdvertActivity.class, "http://127.0.0.1/page")).setup();
        CutScreenAdvertActivity activity = controller.get();
        AdvertShadeBean bean = (AdvertShadeBean) activity.getIntent().getSerializableExtra("Advert");
        activity.findViewById(com.cyvaza.framework.R.id.image_advert).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // AdClickHandler.handle reports the advert as shown (the advert pager's page selection calls it too)
        assertTrue(bean.advertisements.get(0).shown);
        activity.findViewById(com.cyvaza.framework.R.id.btn_close).performClick();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void cutScreenAdvertWithNoAdvertsIgnoresTheImageTap() {
        Intent intent = advertIntent(CutScreenAdvertActivity.class, "");
        ((AdvertShadeBean) intent.getSerializableExtra("Advert")).advertisements.clear();
        ActivityController<CutScreenAdvertActivity> controller = Robolectric.buildActivity(CutScreenAdvertActivity.class, intent).setup();
        controller.get().findViewById(com.cyvaza.framework.R.id.image_advert).performClick();
        controller.get().findViewById(com.cyvaza.framework.R.id.btn_close).performClick();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void advertShadeShowsItsAdvertsInTheBillboard() {
        ActivityController<AdvertShadeActivity> controller = Robolectric.buildActivity(
                AdvertShadeActivity.class, advertIntent(AdvertShadeActivity.class, "")).setup();
        AdvertShadeActivity activity = controller.get();
        View billboard = activity.findViewById(com.cyvaza.framework.R.id.billboard_layout);
        RecyclerView list = billboard.findViewById(com.cyvaza.framework.R.id.list);
        assertEquals(View.VISIBLE, billboard.getVisibility());
        assertEquals(1, list.getAdapter().getItemCount());
        activity.findViewById(com.cyvaza.framework.R.id.btn_close).performClick();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
    }
}
