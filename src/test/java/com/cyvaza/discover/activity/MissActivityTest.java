package com.cyvaza.discover.activity;

import static com.cyvaza.testing.PageTests.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.discover.R;
import com.cyvaza.discover.cache.MissDataManager;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.db.dao.UserStateDao;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Miss: the users one met more than once, from the backend; a row's match is sent and kept. */
@RunWith(RobolectricTestRunner.class)
public class MissActivityTest {

    private static final BackendServer BACKEND = new BackendServer();

    @BeforeClass
    public static void startBackend() throws Exception {
        PageTests.startBackend(BACKEND);
    }

    private ActivityController<MissActivity> controller;

    @After
    public void closePage() {
        controller.destroy();
        MissDataManager.getInstance().clear();
        MissDataManager.getInstance().setPage(1);
        UserCache.clear();
        syvelio.mage.store.CacheStore.getInstance().putString("user_state", "match_100002", "");
    }

    @Test
    public void usersMetMoreThanOnceAreShownAndAMatchIsSent() throws Exception {
        PageTests.logIn(100001);
        controller = Robolectric.buildActivity(MissActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MissActivity.class)).setup();
        MissActivity page = controller.get();
        await(() -> MissDataManager.getInstance().size() > 0);
        assertEquals(1, MissDataManager.getInstance().size());
        assertEquals(100002, MissDataManager.getInstance().get(0).uid);

        RecyclerView list = page.findViewById(R.id.recycler_view);
        PageTests.layOut(list);
        View row = list.getChildAt(0);
        assertTrue(((TextView) row.findViewById(R.id.tv_miss_count)).getText().toString().contains("3"));
        assertTrue(((TextView) row.findViewById(R.id.tv_profile_info_0)).getText().toString().contains("180"));
        Thread.sleep(600);
        row.findViewById(R.id.iv_match).performClick();
        await(() -> !row.findViewById(R.id.iv_match).isEnabled());
        assertTrue(!UserStateDao.getInstance().isVisible(100002));
    }
}
