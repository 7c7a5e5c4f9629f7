package com.cyvaza.matchmaker.golddiamond;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.matchmaker.R;
import com.cyvaza.matchmaker.golddiamond.data.FinishedWireData;
import com.cyvaza.matchmaker.golddiamond.data.GoldReceiveData;
import com.cyvaza.matchmaker.golddiamond.data.ManPowerWireData;
import com.cyvaza.matchmaker.golddiamond.data.RecommendDataManager;
import com.cyvaza.matchmaker.report.MakeFriendsReportActivity;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** The gold diamond wires page: the user's card, its four list tabs and the report entry. */
@RunWith(RobolectricTestRunner.class)
public class GoldPullWireTest {

    private static final BackendServer BACKEND = new BackendServer();

    @BeforeClass
    public static void startBackend() throws Exception {
        PageTests.startBackend(BACKEND);
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    private ActivityController<GoldPullWireActivity> controller;

    @After
    public void close() {
        controller.pause().stop().destroy();
        UserCache.clear();
        GoldReceiveData.getInstance().clear();
        ManPowerWireData.getInstance().clear();
        FinishedWireData.getInstance().clear();
        RecommendDataManager.getInstance().clearData();
    }

    @Test
    public void thePageShowsTheUsersCardItsTabsAndOpensTheReport() throws Exception {
        PageTests.logIn(100001);
        UserCache.getUser().nickname = "Anna";
        controller = Robolectric.buildActivity(GoldPullWireActivity.class).setup();
        GoldPullWireActivity page = controller.get();
        assertEquals("Anna", ((TextView) page.findViewById(R.id.tv_name)).getText().toString());
        TabLayout tabs = page.findViewById(R.id.tab_layout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("收到的线", tabs.getTabAt(1).getText().toString());
        ((ViewPager) page.findViewById(R.id.view_pager)).setCurrentItem(1);
        // Ben pulled a wire to Anna (the backend's data): the received tab lists him
        PageTests.await(() -> GoldReceiveData.getInstance().getSize() > 0);
        assertEquals("Ben", GoldReceiveData.getInstance().get(0).nickname);

        page.findViewById(R.id.layout_report).performClick();
        Intent next = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(MakeFriendsReportActivity.class.getName(), next.getComponent().getClassName());
    }
}
