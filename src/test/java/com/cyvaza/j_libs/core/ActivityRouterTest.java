package com.cyvaza.j_libs.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.HotGroupInfo;
import com.cyvaza.re.data.beans.group.GroupMember;
import com.cyvaza.re.ui.activity.fatecircle.FriendDynamicActivity;
import com.cyvaza.re.ui.chat.activity.GroupDetailActivity;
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

/** re's route ids: a page of re's table that is not in the build opens the program's page of that code. */
@RunWith(RobolectricTestRunner.class)
public class ActivityRouterTest {

    private static final BackendServer BACKEND = new BackendServer();
    private ActivityController<?> controller;

    @BeforeClass
    public static void startBackend() throws Exception {
        PageTests.startBackend(BACKEND);
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        LoginCache.clearLoginInfo();
    }

    @Test
    public void aRoomMemberTappedOnTheDetailPageOpensTheProgramsProfileOfThatUser() throws Exception {
        PageTests.logInCurrent(100001);
        HotGroupInfo room = new HotGroupInfo();
        room.roomId = 501;
        room.id = 501;
        room.name = "同城交友";
        ActivityController<GroupDetailActivity> detail = Robolectric.buildActivity(GroupDetailActivity.class,
                new Intent().putExtra("bean", room)).setup();
        controller = detail;
        GridView grid = detail.get().findViewById(R.id.grid);
        PageTests.await(() -> grid.getAdapter() != null);
        GroupMember member = (GroupMember) grid.getAdapter().getItem(1);

        grid.performItemClick(null, 1, 1);

        Intent opened = shadowOf(detail.get()).getNextStartedActivity();
        assertEquals(com.cyvaza.profile.activity.ProfileActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(member.uid, opened.getStringExtra("uid"));
    }

    @Test
    public void theTablesBuiltPageWinsAListedOneFallsToTheProgramsCodeAndNeitherOpensNothing() {
        ActivityRouter router = ActivityRouter.getInstance();
        assertEquals(FriendDynamicActivity.class.getName(), router.getClassName(251000));
        assertEquals(com.cyvaza.discover.activity.CupidShootActivity.class.getName(), router.getClassName(162000));
        // 150000: the table's splash page is in no build, and the program has no page of that code
        assertNull(router.getClassName(150000));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(router.navigate(from, 150000, new Intent()));
        assertNull(shadowOf(from).getNextStartedActivity());
    }
}
