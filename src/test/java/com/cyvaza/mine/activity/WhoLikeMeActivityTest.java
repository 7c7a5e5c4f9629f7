package com.cyvaza.mine.activity;

import static com.cyvaza.testing.PageTests.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.testing.PageTests;
import com.cyvaza.mine.R;
import com.cyvaza.mine.manager.WhoLikeMeDataManager;
import com.cyvaza.standin.backend.BackendServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** Who likes me: the users whose likes the backend kept, newest first; a row opens that user's page. */
@RunWith(RobolectricTestRunner.class)
public class WhoLikeMeActivityTest {

    private static final BackendServer BACKEND = new BackendServer();

    @BeforeClass
    public static void startBackend() throws Exception {
        PageTests.startBackend(BACKEND);
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    private ActivityController<WhoLikeMeActivity> controller;

    @After
    public void closePage() {
        controller.destroy();
        WhoLikeMeDataManager.getInstance().clear();
        UserCache.clear();
    }

    @Test
    public void theUsersWhoLikeMeAreListedNewestFirstAndOpenTheirPage() throws Exception {
        PageTests.logIn(100001);
        controller = Robolectric.buildActivity(WhoLikeMeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WhoLikeMeActivity.class)).setup();
        WhoLikeMeActivity page = controller.get();
        await(() -> WhoLikeMeDataManager.getInstance().size() > 0);
        assertEquals(2, WhoLikeMeDataManager.getInstance().size());

        RecyclerView list = page.findViewById(R.id.recycler_view);
        PageTests.layOut(list);
        View row = list.getChildAt(0);
        assertEquals("Chen", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("互相喜欢", ((TextView) row.findViewById(R.id.txt_2)).getText().toString());
        assertEquals("Ben", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        assertTrue(WhoLikeMeDataManager.getInstance().get(1).superLike);

        row.performClick();
        Intent next = Shadows.shadowOf(page).getNextStartedActivity();
        assertTrue(next != null && next.getComponent().getClassName().endsWith("InfoActivity"));
    }
}
