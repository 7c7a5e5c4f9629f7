package com.cyvaza.libs.search.v1.neighbor;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.search.v1.neighbor.bean.PeopleNearbyBean;
import com.cyvaza.standin.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import syvelio.mage.token.TokenManager;

@RunWith(RobolectricTestRunner.class)
public class PeopleNearbyListActivityTest {
    private final BackendServer backend = new BackendServer();
    private ActivityController<PeopleNearbyListActivity> page;

    @Before
    public void freshLocationClient() {
        // the location client is kept statically: one made for another test's application would not see this one's fix
        com.cyvaza.lib.location.LocationManager.destroy();
    }

    @After
    public void stop() {
        com.cyvaza.lib.location.LocationManager.destroy();
        if (page != null) {
            page.pause().stop().destroy();
        }
        LoginCache.clearLoginInfo();
        backend.stop();
    }

    /** Located, the nearby list (as the search page's header opens it) shows the backend's other-sex users by distance. */
    @Test
    public void listsTheOtherSexNearTheUsersPlace() throws Exception {
        System.setProperty("mage.http.host", backend.start(0));
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-100001", 3_600_000);
        JYFUser current = new JYFUser();
        current.uid = "100001";
        current.sex = "f";
        current.rawJson = "{}";
        LoginCache.setCurrentUser(current);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Shadows.shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(39.9087);
        fix.setLongitude(116.3975);
        fix.setTime(System.currentTimeMillis());
        Shadows.shadowOf(manager).simulateLocation(fix);

        page = Robolectric.buildActivity(PeopleNearbyListActivity.class).setup();
        for (int i = 0; i < 200 && page.get().getPeopleList().size() == 0; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(1, page.get().getPeopleList().size());
        PeopleNearbyBean ben = (PeopleNearbyBean) page.get().getPeopleList().get(0);
        assertEquals("Ben", ben.nickname);
        assertEquals(0.89, ben.distance2, 0.05);
    }
}
