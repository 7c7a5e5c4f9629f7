package com.cyvaza.mine;

import static com.cyvaza.testing.PageTests.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.lib.mine.mine.activity.MineActivity;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.mine.manager.MineDataManager;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** The mine page: the user's name and id, the backend's rows (notice, service grid); a grid cell opens its page. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    private static final BackendServer BACKEND = new BackendServer();

    @BeforeClass
    public static void startBackend() throws Exception {
        PageTests.startBackend(BACKEND);
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    private ActivityController<MineActivity> controller;

    @After
    public void closePage() {
        controller.pause().stop().destroy();
        MineDataManager.getInstance().clear();
        LoginCache.clearLoginInfo();
        UserCache.clear();
    }

    private MineFragment open(long uid) {
        PageTests.logIn(uid);
        JYFUser login = new JYFUser();
        login.uid = String.valueOf(uid);
        login.nickname = "Anna";
        login.rawJson = "{\"uid\":\"" + uid + "\"}";
        login.avatarStatus = 1;
        LoginCache.setCurrentUser(login);
        controller = Robolectric.buildActivity(MineActivity.class).setup();
        MineFragment page = new MineFragment();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    @Test
    public void aRefusedLoadShowsTheRetryPanelInsteadOfTheRows() throws Exception {
        MineFragment page = open(999999);
        View retry = page.getView().findViewById(R.id.no_wifi_layout);
        await(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals(View.GONE, page.getView().findViewById(R.id.linear_layout).getVisibility());
        assertEquals(0, MineDataManager.getInstance().size());
    }

    @Test
    public void theBackendsRowsAreShownAndACellOpensItsPage() throws Exception {
        MineFragment page = open(100001);
        await(() -> MineDataManager.getInstance().size() > 1);

        assertEquals("Anna", ((TextView) page.getView().findViewById(R.id.tv_nickname)).getText().toString());
        RecyclerView rows = page.getView().findViewById(R.id.recycler_view);
        PageTests.layOut(rows);
        assertEquals("会员有效，尽享特权", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
        RecyclerView grid = rows.getChildAt(1).findViewById(R.id.recycler_view);
        PageTests.layOut(grid);
        assertEquals("我的服务", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
        TextView first = grid.getChildAt(0).findViewById(R.id.tv_title);
        assertEquals("靠谱度", first.getText().toString());

        Thread.sleep(600);
        grid.getChildAt(0).findViewById(R.id.rl_layout).performClick();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent next = Shadows.shadowOf(controller.get()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("100001", next.getStringExtra("touid"));
    }
}
