package com.cyvaza.profile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.cyvaza.lib.profile.activity.MyInfoActivity;
import com.cyvaza.lib.profile.activity.OtherInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import syvelio.mage.jump.JumpRoutes;

/** The two profile entry pages that hand on to the built profile pages and close. */
@RunWith(RobolectricTestRunner.class)
public class ProfileForwardTest {

    private static Intent forward(Class<? extends Activity> screen, Intent intent) {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
        Activity activity = controller.get();
        assertTrue(activity.isFinishing());
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        controller.pause().stop().destroy();
        return next;
    }

    @Test
    public void myHomeRouteOpensOnesOwnInfoPage() {
        assertEquals(MyHomeActivity.class.getName(), JumpRoutes.getClassName("MyHomeActivity"));
        Intent next = forward(MyHomeActivity.class, new Intent());
        assertEquals(MyInfoActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void profileOpensTheGivenUsersPage() throws Exception {
        Thread.sleep(600);
        Intent next = forward(ProfileActivity.class, new Intent().putExtra("uid", "100002"));
        assertEquals(OtherInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("100002", next.getStringExtra("uid"));
        assertEquals("cyvaza", next.getStringExtra("platform"));
    }
}
