package com.cyvaza.lib.square.v1.dynamic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.cyvaza.lib.location.AddressInfo;
import com.cyvaza.lib.location.UserLocation;
import com.cyvaza.lib.square.R;
import com.cyvaza.libs.framework.store.LocationStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import syvelio.mage.store.CacheStore;

/**
 * The publish page's location choice: shown with the stored city and district, and a tap on "not
 * shown" hands back isShow false when the page closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ReleaseSelectLocationActivityTest {

    @Test
    public void showsTheStoredPlaceAndHandsBackTheChoice() throws Exception {
        UserLocation location = new UserLocation(120.15, 30.28);
        location.address = new AddressInfo();
        location.address.province = "浙江";
        location.address.city = "杭州";
        location.address.district = "西湖";
        LocationStore.saveLocation(location);
        Intent intent = new Intent().putExtra("isShowLocation", "1");
        ActivityController<ReleaseSelectLocationActivity> controller =
                Robolectric.buildActivity(ReleaseSelectLocationActivity.class, intent).setup();
        try {
            ReleaseSelectLocationActivity page = controller.get();
            assertEquals("杭州 西湖", ((TextView) page.findViewById(R.id.tv_locationat)).getText().toString());

            Thread.sleep(600);
            page.findViewById(R.id.rl_hide).performClick();
            page.onBackPressed();
            assertEquals(Activity.RESULT_OK, Shadows.shadowOf(page).getResultCode());
            assertFalse(Shadows.shadowOf(page).getResultIntent().getBooleanExtra("isShow", true));
        } finally {
            controller.pause().stop().destroy();
            CacheStore.getInstance().clear(LocationStore.LOCATION_STORE);
        }
    }
}
