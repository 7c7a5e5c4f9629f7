package com.cyvaza.mine.activity;

import static com.cyvaza.testing.PageTests.await;
import static com.cyvaza.testing.PageTests.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.testing.PageTests;
import com.cyvaza.mine.R;
import com.cyvaza.mine.data.OnlineRemindDataManager;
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

/** My online reminds: the users I am told of when they come online; a remind cancelled stays cancelled. */
@RunWith(RobolectricTestRunner.class)
public class OnlineRemindActivityTest {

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

    private ActivityController<OnlineRemindActivity> controller;

    @After
    public void closePage() {
        controller.destroy();
        OnlineRemindDataManager.getInstance().clear();
        UserCache.clear();
    }

    @Test
    public void theUsersIWatchAreListedAndACancelledRemindStaysCancelled() throws Exception {
        post(host + "/Api/Relation/addOnlineRemind", "token=token-100001&touid=100003");
        PageTests.logIn(100001);
        controller = Robolectric.buildActivity(OnlineRemindActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OnlineRemindActivity.class)).setup();
        OnlineRemindActivity page = controller.get();
        await(() -> OnlineRemindDataManager.getInstance().size() > 0);

        RecyclerView list = page.findViewById(R.id.recycler_view);
        PageTests.layOut(list);
        View row = list.getChildAt(0);
        assertEquals("Chen", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.txt_1)).getText().toString().startsWith("26"));

        row.findViewById(R.id.btn_1).performClick();
        await(() -> OnlineRemindDataManager.getInstance().size() == 0);
        assertEquals(0, OnlineRemindDataManager.getInstance().size());
        assertTrue(post(host + "/Api/Relation/onlineRemindList", "token=token-100001&page=1&pageSize=10").contains("\"list\":[]"));
    }
}
