package com.cyvaza.libs.mapsocial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.standin.backend.BackendServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import syvelio.mage.token.TokenManager;

/**
 * The map social page: once the device is located it asks the backend for the users in the map's
 * rectangle around that place, and its list button opens the list of that same rectangle.
 */
@RunWith(RobolectricTestRunner.class)
public class MapSocialActivityTest {

    private static final BackendServer BACKEND = new BackendServer();

    private ActivityController<MapSocialActivity> page;
    private JYFUser before;

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("mage.http.host", BACKEND.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    @After
    public void close() {
        if (page != null) {
            page.pause().stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
        LoginCache.setCurrentUser(before);
        TokenManager.getInstance().getStore("mage_token_store").clear();
    }

    private static BackendServer.Call search() {
        BackendServer.Call last = null;
        for (BackendServer.Call call : BACKEND.getReceived()) {
            if (call.path.endsWith("geoSearchRectangle.php")) {
                last = call;
            }
        }
        return last;
    }

    @Test
    public void searchesAroundTheDeviceAndListsTheSameRectangle() throws Exception {
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-100001", 3_600_000);
        before = LoginCache.getCurrentUser();
        JYFUser user = new JYFUser();
        user.uid = "100001";
        user.sex = "f";
        user.rawJson = "{}";
        LoginCache.setCurrentUser(user);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(39.9087);
        fix.setLongitude(116.3975);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);

        page = Robolectric.buildActivity(MapSocialActivity.class, new Intent(app, MapSocialActivity.class)).setup();
        for (int i = 0; i < 200 && search() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        BackendServer.Call call = search();
        JSONObject bottomLeft = new JSONObject(call.param("bottomLeft"));
        JSONObject topRight = new JSONObject(call.param("topRight"));
        assertTrue(bottomLeft.getDouble("lat") < 39.9087 && 39.9087 < topRight.getDouble("lat"));
        assertTrue(bottomLeft.getDouble("lng") < 116.3975 && 116.3975 < topRight.getDouble("lng"));

        page.get().findViewById(R.id.banner_right_txt).performClick();
        Intent list = shadowOf(page.get()).getNextStartedActivity();
        assertEquals(MapSocialListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(bottomLeft.getDouble("lat"), new JSONObject(list.getStringExtra("bottomLeft")).getDouble("lat"), 1e-9);
    }
}
