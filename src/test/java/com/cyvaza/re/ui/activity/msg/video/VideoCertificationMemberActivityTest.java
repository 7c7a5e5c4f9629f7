package com.cyvaza.re.ui.activity.msg.video;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import syvelio.mage.token.TokenManager;

/** Part re's certified members: the users whose ID card is verified (100001, 100002; not 100003); a tapped row opens the profile. */
@RunWith(RobolectricTestRunner.class)
public class VideoCertificationMemberActivityTest {

    private static final BackendServer BACKEND = new BackendServer();
    private ActivityController<VideoCertificationMemberActivity> controller;

    @BeforeClass
    public static void startBackend() throws Exception {
        PageTests.startBackend(BACKEND);
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
        LoginCache.clearLoginInfo();
    }

    @Test
    public void listsTheCertifiedMembersAndATapOpensTheProfile() throws Exception {
        PageTests.logInCurrent(100001);
        controller = Robolectric.buildActivity(VideoCertificationMemberActivity.class).setup();
        VideoCertificationMemberActivity page = controller.get();
        PageTests.await(() -> page.adapter != null && page.adapter.getItemCount() == 2);
        assertEquals(2, page.adapter.getItemCount());
        assertEquals(false, page.refreshLayout.isRefreshing());

        page.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        page.recyclerView.layout(0, 0, 1080, 2000);
        page.recyclerView.getChildAt(1).performClick();
        Intent opened = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals("100002", opened.getStringExtra("uid"));
    }

    @Test
    public void aRefusedReloadStopsTheSpinnerAndKeepsTheRows() throws Exception {
        PageTests.logInCurrent(100001);
        controller = Robolectric.buildActivity(VideoCertificationMemberActivity.class).setup();
        VideoCertificationMemberActivity page = controller.get();
        PageTests.await(() -> page.adapter != null && page.adapter.getItemCount() == 2);

        TokenManager.getInstance().getStore("mage_token_store").setToken("token-unknown", 3_600_000);
        page.refreshLayout.setRefreshing(true);
        page.loadMembers();
        PageTests.await(() -> !page.refreshLayout.isRefreshing());
        assertEquals(false, page.refreshLayout.isRefreshing());
        assertEquals(2, page.adapter.getItemCount());
    }
}
