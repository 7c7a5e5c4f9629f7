package com.cyvaza.re.ui.activity.memeberclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.re.R;
import com.cyvaza.re.ui.fragment.memberclub.MemberClubFragment;
import com.cyvaza.re.ui.fragment.memberclub.NonMemberClubFragment;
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
 * Part re's member club (Api/MemberClub/info): a member gets the club's pages, anyone else the
 * invitation to join, each with the club's member count.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberClubHomeActivityTest {

    private static final BackendServer BACKEND = new BackendServer();
    private ActivityController<MemberClubHomeActivity> controller;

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
    public void aMemberGetsTheClubAndOthersTheInvitation() throws Exception {
        PageTests.logInCurrent(100001);
        controller = Robolectric.buildActivity(MemberClubHomeActivity.class).setup();
        MemberClubHomeActivity page = controller.get();
        PageTests.await(() -> page.loaded);
        assertTrue(page.fragmentManager.findFragmentByTag("member") instanceof MemberClubFragment);
        PageTests.await(() -> page.findViewById(R.id.member_club_count) != null);
        assertEquals("俱乐部已有1位会员", ((TextView) page.findViewById(R.id.member_club_count)).getText().toString());
        controller.pause().stop().destroy();

        PageTests.logInCurrent(100003);
        controller = Robolectric.buildActivity(MemberClubHomeActivity.class).setup();
        MemberClubHomeActivity other = controller.get();
        PageTests.await(() -> other.loaded);
        assertTrue(other.fragmentManager.findFragmentByTag("non_member") instanceof NonMemberClubFragment);
        PageTests.await(() -> other.findViewById(R.id.member_club_join) != null);
        assertEquals("已有1位会员加入俱乐部", ((TextView) other.findViewById(R.id.member_club_count)).getText().toString());
    }
}
