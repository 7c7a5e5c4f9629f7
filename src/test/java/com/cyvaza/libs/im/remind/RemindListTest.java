package com.cyvaza.libs.im.remind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.libs.im.R;
import com.cyvaza.libs.im.remind.list.RemindListActivity;
import com.cyvaza.libs.im.remind.sublist.RemindSublistActivity;
import com.cyvaza.standin.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.function.BooleanSupplier;

/** The official reminders: the column list, and a column's messages opened from it. */
@RunWith(RobolectricTestRunner.class)
public class RemindListTest {

    private static final BackendServer BACKEND = new BackendServer();

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("mage.http.host", BACKEND.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void columnsOpenTheirMessages() throws InterruptedException {
        UserInfo user = new UserInfo();
        user.uid = 100001;
        UserCache.saveUser(user);
        UserCache.saveToken("token-100001");
        RemindListActivity page = Robolectric.buildActivity(RemindListActivity.class).setup().get();
        RecyclerView list = page.getRecyclerView();
        await(() -> list.getChildCount() == 2);
        assertEquals("系统通知", text(list, 0, R.id.remind_list_title));
        assertEquals("你的资料已通过审核", text(list, 0, R.id.remind_list_subtitle));

        list.getChildAt(1).performClick();
        Intent next = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals("2", next.getStringExtra("columnid"));
        RemindSublistActivity column = Robolectric.buildActivity(RemindSublistActivity.class, next).setup().get();
        RecyclerView messages = column.getRecyclerView();
        await(() -> messages.getChildCount() == 1);
        assertEquals("去看看", text(messages, 0, R.id.remind_list_jump));
    }

    @Test
    public void aRefusedRefreshStopsRefreshing() throws InterruptedException {
        UserInfo user = new UserInfo();
        user.uid = 100001;
        UserCache.saveUser(user);
        UserCache.saveToken("token-unknown");
        long before = BACKEND.getReceived().size();
        RemindListActivity page = Robolectric.buildActivity(RemindListActivity.class).setup().get();
        await(() -> BACKEND.getReceived().size() > before && !page.getRefreshLayout().isRefreshing());
        assertFalse(page.getRefreshLayout().isRefreshing());
    }
}
