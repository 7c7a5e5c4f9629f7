package com.cyvaza.discover.activity;

import static com.cyvaza.testing.PageTests.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.cyvaza.discover.R;
import com.cyvaza.discover.cache.MeetCache;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;
import com.cyvaza.utils.ExpressLayoutConfig;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import syvelio.mage.store.CacheStore;

/**
 * The meet home: the backend's user to meet (the other sex) is counted in the title; a greeting
 * is kept by the backend and, the last user handled, the 2 h countdown page follows; the title's
 * record button opens the meet records.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetHomeActivityTest {

    private static final BackendServer BACKEND = new BackendServer();
    private static String host;

    @BeforeClass
    public static void startBackend() throws Exception {
        host = PageTests.startBackend(BACKEND);
    }

    private ActivityController<MeetHomeActivity> controller;

    @After
    public void closePage() {
        controller.destroy();
        MeetCache.getInstance().getMeetBeans().clear();
        CacheStore.getInstance().putLong("express_layout", "meet_time_100001", 0L);
        CacheStore.getInstance().putInt("express_layout", "meet_data_num_100001", 20);
        UserCache.clear();
    }

    @Test
    public void theBackendsUserIsMetAndTheRecordButtonOpensTheRecords() throws Exception {
        PageTests.logIn(100001);
        controller = Robolectric.buildActivity(MeetHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MeetHomeActivity.class)).setup();
        MeetHomeActivity page = controller.get();
        await(() -> !MeetCache.getInstance().getMeetBeans().isEmpty());
        assertEquals(1, MeetCache.getInstance().getMeetBeans().size());
        assertEquals(100002, MeetCache.getInstance().getMeetBeans().get(0).uid);
        TextView title = page.findViewById(R.id.banner_title);
        assertEquals("相遇(1)", title.getText().toString());

        Thread.sleep(600);
        page.findViewById(R.id.btn_sendmsg).performClick();
        await(() -> page.findViewById(R.id.img_hour_num1) != null);
        assertNotNull(page.findViewById(R.id.img_hour_num1));
        assertTrue(ExpressLayoutConfig.getMeetTime(100001) > 0);
        // the last user handled: the next round asks for 20 users again
        assertEquals(20, ExpressLayoutConfig.getMeetDataNum(100001));
        String left = PageTests.post(host + "/Api/Meet/meetUsers", "token=token-100001");
        assertTrue(left, left.contains("\"list\":[]"));

        Thread.sleep(600);
        page.findViewById(R.id.banner_text_right1).performClick();
        Intent next = Shadows.shadowOf(page).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MeetRecordActivity.class.getName(), next.getComponent().getClassName());
    }
}
