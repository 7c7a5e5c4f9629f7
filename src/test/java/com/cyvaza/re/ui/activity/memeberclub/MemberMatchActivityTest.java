package com.cyvaza.re.ui.activity.memeberclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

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

/**
 * Part re's member match: a member gets the users of the other sex (Api/MemberClub/memberMatch),
 * kept for the day, so the page opened again shows them from the cache; a non-member sees the
 * page's samples.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberMatchActivityTest {

    private static final BackendServer BACKEND = new BackendServer();
    private ActivityController<MemberMatchActivity> controller;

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
        controller.pause().stop().destroy();
        LoginCache.clearLoginInfo();
    }

    @Test
    public void aMemberGetsTheOtherSexAndKeepsThemForTheDay() throws Exception {
        PageTests.logInCurrent(100001);
        Intent intent = new Intent().putExtra("isMember", true).putExtra("member_count", 1L);
        controller = Robolectric.buildActivity(MemberMatchActivity.class, intent).setup();
        MemberMatchActivity page = controller.get();
        PageTests.await(() -> !page.items.isEmpty());
        assertEquals(1, page.items.size());
        assertEquals("Ben", page.items.get(0).nickname);
        assertEquals(100002L, page.items.get(0).uid);
        controller.pause().stop().destroy();

        controller = Robolectric.buildActivity(MemberMatchActivity.class, intent).setup();
        MemberMatchActivity again = controller.get();
        assertEquals(1, again.items.size());
        assertEquals("Ben", again.items.get(0).nickname);
    }

    @Test
    public void aNonMemberSeesTheSamples() throws Exception {
        PageTests.logInCurrent(100003);
        controller = Robolectric.buildActivity(MemberMatchActivity.class).setup();
        MemberMatchActivity page = controller.get();
        assertEquals(4, page.items.size());
        assertTrue(page.items.get(0).demo);
    }
}
