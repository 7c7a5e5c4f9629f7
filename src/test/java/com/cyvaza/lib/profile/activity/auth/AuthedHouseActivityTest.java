package com.cyvaza.lib.profile.activity.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyvaza.R;
import com.cyvaza.libs.framework.beans.JYFAuthServiceBean;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** One's own verified house: hiding it is sent as the house certificate's type and kept by the backend. */
@RunWith(RobolectricTestRunner.class)
public class AuthedHouseActivityTest {

    private static final BackendServer BACKEND = new BackendServer();
    private ActivityController<AuthedHouseActivity> page;

    @BeforeClass
    public static void startBackend() throws Exception {
        PageTests.startBackend(BACKEND);
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    @After
    public void closePage() {
        page.pause().stop().destroy();
        LoginCache.setCurrentUser(new JYFUser());
        LoginCache.setSessionKey("");
    }

    @Test
    public void hidingTheOwnHouseIsKept() throws Exception {
        PageTests.logIn(100001);
        JYFUser current = new JYFUser();
        current.uid = "100001";
        current.authJson = "{}";
        LoginCache.setCurrentUser(current);
        LoginCache.setSessionKey("100001");
        JYFAuthServiceBean house = new JYFAuthServiceBean();
        house.status = 2;
        house.isShare = 1;
        house.detail = "Apartment in Shanghai";
        page = Robolectric.buildActivity(AuthedHouseActivity.class,
                new Intent().putExtra("uid", "100001").putExtra("authBean", house)).setup();
        assertEquals("Apartment in Shanghai", ((TextView) page.get().findViewById(R.id.tv_brand)).getText().toString());

        ((CheckBox) page.get().findViewById(R.id.chx_public)).setChecked(false);
        PageTests.await(() -> page.get().isFinishing());
        assertTrue(page.get().isFinishing());
        assertEquals(0, BACKEND.getProfile("100001").getJSONObject("propertyAuth").getInt("isShare"));
    }
}
