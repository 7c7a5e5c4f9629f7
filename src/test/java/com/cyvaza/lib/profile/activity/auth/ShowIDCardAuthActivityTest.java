package com.cyvaza.lib.profile.activity.auth;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;

import com.cyvaza.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** The identity page: its ID card entry opens the ID card detail page for the same user. */
@RunWith(RobolectricTestRunner.class)
public class ShowIDCardAuthActivityTest {

    @Test
    public void theIdCardEntryOpensTheDetailPage() throws InterruptedException {
        ActivityController<ShowIDCardAuthActivity> page = Robolectric.buildActivity(ShowIDCardAuthActivity.class,
                new Intent().putExtra("uid", "100001")).setup();
        Thread.sleep(600); // past the app's 500 ms click guard, which an earlier test's click may hold
        page.get().findViewById(R.id.tv_idcard_auth).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent next = Shadows.shadowOf(page.get()).getNextStartedActivity();
        assertEquals(ShowIDCardDetailActivity.class.getName(), next.getComponent().getClassName());
        page.pause().stop().destroy();
    }
}
