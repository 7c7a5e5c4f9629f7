package com.cyvaza.discover.activity;

import static com.cyvaza.testing.PageTests.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.discover.R;
import com.cyvaza.discover.cache.MeetDataManager;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** The meet records: the users one met, newest first, from the backend; a row opens the chat with that user. */
@RunWith(RobolectricTestRunner.class)
public class MeetRecordActivityTest {

    private static final BackendServer BACKEND = new BackendServer();

    @BeforeClass
    public static void startBackend() throws Exception {
        PageTests.startBackend(BACKEND);
    }

    private ActivityController<MeetRecordActivity> controller;

    @After
    public void closePage() {
        controller.destroy();
        MeetDataManager.getInstance().clear();
        MeetDataManager.getInstance().setPage(1);
        UserCache.clear();
    }

    @Test
    public void meetRecordsAreShownNewestFirstAndARowOpensTheChat() throws Exception {
        PageTests.logIn(100001);
        controller = Robolectric.buildActivity(MeetRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MeetRecordActivity.class)).setup();
        MeetRecordActivity page = controller.get();
        await(() -> MeetDataManager.getInstance().size() > 0);
        assertEquals(2, MeetDataManager.getInstance().size());
        assertEquals(100002, MeetDataManager.getInstance().get(0).uid);
        assertEquals(100003, MeetDataManager.getInstance().get(1).uid);

        RecyclerView list = page.findViewById(R.id.recycler_view);
        PageTests.layOut(list);
        TextView name = list.getChildAt(0).findViewById(R.id.tv_name);
        assertEquals(MeetDataManager.getInstance().get(0).nickname, name.getText().toString());
        Thread.sleep(600);
        list.getChildAt(0).findViewById(R.id.ll_layout).performClick();
        Intent next = Shadows.shadowOf(page).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("100002", next.getStringExtra("uid"));
    }
}
