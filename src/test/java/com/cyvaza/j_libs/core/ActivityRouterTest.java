package com.cyvaza.j_libs.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cyvaza.re.ui.activity.fatecircle.FriendDynamicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** re's route ids: a page of re's table that is not in the build opens the program's page of that code. */
@RunWith(RobolectricTestRunner.class)
public class ActivityRouterTest {

    @Test
    public void theTablesBuiltPageWinsAListedOneFallsToTheProgramsCodeAndNeitherOpensNothing() {
        ActivityRouter router = ActivityRouter.getInstance();
        assertEquals(FriendDynamicActivity.class.getName(), router.getClassName(251000));
        assertEquals(com.cyvaza.discover.activity.CupidShootActivity.class.getName(), router.getClassName(162000));
        // 150000: the table's splash page is in no build, and the program has no page of that code
        assertNull(router.getClassName(150000));
        ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup();
        try {
            assertFalse(router.navigate(from.get(), 150000, new Intent()));
            assertNull(shadowOf(from.get()).getNextStartedActivity());
        } finally {
            from.pause().stop().destroy();
        }
    }
}
