package com.cyvaza.mine.activity;

import static com.cyvaza.testing.PageTests.await;
import static com.cyvaza.testing.PageTests.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.testing.PageTests;
import com.cyvaza.mine.R;
import com.cyvaza.mine.data.BlackListDataManager;
import com.cyvaza.standin.backend.BackendServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** My black list: the users I stopped seeing, from the backend; one taken off the list is kept off. */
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
        controller.destroy();
        BlackListDataManager.getInstance().clear();
        UserCache.clear();
    }

    /** User 100001 has stopped Ben (100002) and opens the page: its list, laid out, once loaded. */
    private RecyclerView openWithBenStopped() throws Exception {
        post(host + "/Api/Relation/addBlack", "token=token-100001&touid=100002");
        PageTests.logIn(100001);
        controller = Robolectric.buildActivity(BlackListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BlackListActivity.class)).setup();
        BlackListActivity page = controller.get();
        // the first load ends in refreshLayout.finishRefresh(): wait for its answer and the refresh to be over
        syvelio.framework.refresh2.SmartRefreshLayout refresh = page.findViewById(R.id.pageContent);
        await(() -> BlackListDataManager.getInstance().size() > 0 && !refresh.isRefreshing());

        RecyclerView list = page.findViewById(R.id.recycler_view);
        PageTests.layOut(list);
        return list;
    }

    @Test
    public void theUsersIStoppedAreListedAndOneTakenOffStaysOff() throws Exception {
        RecyclerView list = openWithBenStopped();
        View row = list.getChildAt(0);
        assertEquals("Ben", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.txt_1)).getText().toString().startsWith("31"));

        Thread.sleep(600);
        row.findViewById(R.id.tv_stop).performClick();
        await(() -> BlackListDataManager.getInstance().size() == 0);
        assertEquals(0, BlackListDataManager.getInstance().size());
        assertTrue(post(host + "/Api/Relation/getBlackList", "token=token-100001&page=1&pagesize=20").contains("\"list\":{}"));
    }

    @Test
    public void aRowWhoseAvatarDoesNotLoadStopsOpeningTheProfile() throws Exception {
        RecyclerView list = openWithBenStopped();
        // Ben has no avatar: its load fails, and the load's listener makes the avatar unclickable
        View avatar = list.getChildAt(0).findViewById(R.id.iv_avatar);
        await(() -> {
            PageTests.layOut(list);
            return !avatar.isClickable();
        });
        assertFalse(avatar.isClickable());
    }
}
