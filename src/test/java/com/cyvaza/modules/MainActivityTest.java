package com.cyvaza.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cyvaza.libs.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The developer main page hands over to the welcome route (the splash, with its ad) and closes. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void opensWelcomeAndFinishes() {
        MainActivity page = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("showAd", false));
        assertTrue(page.isFinishing());
    }
}
