package com.cyvaza.fatecircle;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cyvaza.lib.location.AddressInfo;
import com.cyvaza.lib.location.UserLocation;
import com.cyvaza.libs.framework.store.LocationStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * The fate circle's location choice: the user's place from the location store, the caller's
 * choice checked; a row tapped is chosen, and leaving posts the choice to the release page.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicSelectLocationActivityTest {

    private ActivityController<DynamicSelectLocationActivity> page;
    private Boolean posted;

    @Subscriber(tag = "ReleaseNewStateActivity_releaseLocation")
    private void onLocationChoice(Boolean shown) {
        posted = shown;
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
        page.pause().stop().destroy();
    }

    @Test
    public void aChosenRowIsCheckedAndPostedOnLeaving() throws Exception {
        UserLocation here = new UserLocation(120.15, 30.28);
        here.address = new AddressInfo();
        here.address.province = "浙江";
        here.address.city = "杭州";
        here.address.district = "西湖区";
        here.address.address = "";
        LocationStore.saveLocation(here);
        EventBus.getDefault().register(this);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicSelectLocationActivity.class)
                .putExtra("isShowLocation", "0");
        page = Robolectric.buildActivity(DynamicSelectLocationActivity.class, intent).setup();
        DynamicSelectLocationActivity activity = page.get();

        assertEquals("浙江 杭州", ((TextView) activity.findViewById(R.id.tv_locationat)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.image_select_hide).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.image_select_at).getVisibility());

        activity.findViewById(R.id.rl_show).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.image_select_at).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.image_select_hide).getVisibility());
        assertEquals("显示所在位置", ShadowToast.getTextOfLatestToast());

        activity.onBackPressed();
        assertEquals(Boolean.TRUE, posted);
    }
}
