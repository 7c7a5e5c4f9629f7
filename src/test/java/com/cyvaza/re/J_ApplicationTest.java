package com.cyvaza.re;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.cyvaza.j_libs.advert.AdItem;
import com.cyvaza.re.ui.chat.activity.BigPhotoViewActivity;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.standin.backend.ReRoutes;
import com.cyvaza.testing.PageTests;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

/** J_Application's ad click, in the program: the click is reported and a "view" ad opens its route's page. */
@RunWith(RobolectricTestRunner.class)
public class J_ApplicationTest {

    private static final BackendServer BACKEND = new BackendServer();

    @BeforeClass
    public static void startBackend() throws Exception {
        PageTests.startBackend(BACKEND);
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    private static J_Application host() {
        J_Application host = new J_Application();
        ReflectionHelpers.callInstanceMethod(android.content.ContextWrapper.class, host, "attachBaseContext",
                ReflectionHelpers.ClassParameter.from(Context.class, RuntimeEnvironment.getApplication()));
        return host;
    }

    private static AdItem ad(String adId, String linkType, String linkValue) {
        AdItem ad = new AdItem();
        ad.adId = adId;
        ad.location = "desktop";
        ad.linkType = linkType;
        ad.linkValue = linkValue;
        return ad;
    }

    @Test
    public void aViewAdIsReportedAndOpensItsRoutesPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(app, J_Application.context);
        host().handleAdvert(ad("ad-7", "view", "263000"));
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(BigPhotoViewActivity.class.getName(), started.getComponent().getClassName());

        // digits only: a signed value opens nothing, but its click is still reported
        host().handleAdvert(ad("ad-7", "view", "-263000"));
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
        for (int i = 0; i < 200 && ReRoutes.clicks(BACKEND, "ad-7") < 2; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, ReRoutes.clicks(BACKEND, "ad-7"));
    }
}
