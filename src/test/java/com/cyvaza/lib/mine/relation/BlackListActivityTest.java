package com.cyvaza.lib.mine.relation;

import static com.cyvaza.testing.PageTests.await;
import static com.cyvaza.testing.PageTests.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.lib.mine.R;
import com.cyvaza.lib.mine.relation.pager.UserLoader;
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
import org.robolectric.shadows.ShadowAlertDialog;

/** 阻止的人 (lib/mine): the users blocked, from the backend's list keyed by uid; a row's "取消阻止" takes one off, kept. */
@RunWith(RobolectricTestRunner.class)
public class BlackListActivityTest {

    private static final BackendServer BACKEND = new BackendServer();
    private static String host;

    @BeforeClass
    public static void startBackend() throws Exception {
        host = PageTests.startBackend(BACKEND);
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    private ActivityController<BlackListActivity> controller;

    @After
    public void closePage() {
        controller.pause().stop().destroy();
        UserLoader.getInstance().clear();
        UserCache.clear();
    }

    @Test
    public void blockedUsersAreListedAndOneUnblockedIsKeptOff() throws Exception {
        post(host + "/Api/Relation/addBlack", "token=token-100001&touid=100002");
        PageTests.logIn(100001);
        controller = Robolectric.buildActivity(BlackListActivity.class).setup();
        BlackListActivity page = controller.get();
        RecyclerView list = page.getRecyclerView();
        await(() -> UserLoader.getInstance().size() > 0);
        PageTests.layOut(list);
        View row = list.getChildAt(0);
        assertEquals("Ben", ((TextView) row.findViewById(R.id.holder_black_nickname)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.holder_black_desc)).getText().toString().startsWith("31岁 | "));

        row.performLongClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        Shadows.shadowOf(dialog).clickOnItem(0);
        await(() -> UserLoader.getInstance().size() == 0);
        assertEquals(0, UserLoader.getInstance().size());
        assertTrue(post(host + "/Api/Relation/getBlackList", "token=token-100001&page=1&pagesize=20").contains("\"countnum\":0"));
    }
}
