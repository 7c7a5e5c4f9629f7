package com.cyvaza.lib.mine.reliable;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.lib.mine.R;
import com.cyvaza.lib.mine.reliable.activity.ReliableActivity;
import com.cyvaza.standin.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The reliability page: a user's score, and the rows another user sees locked unless a member. */
@RunWith(RobolectricTestRunner.class)
public class ReliableActivityTest {

    private static final BackendServer BACKEND = new BackendServer();

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("mage.http.host", BACKEND.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    private static ReliableActivity open(long viewer) throws InterruptedException {
        UserInfo user = new UserInfo();
        user.uid = viewer;
        UserCache.saveUser(user);
        UserCache.saveToken("token-" + viewer);
        Intent intent = new Intent().putExtra("touid", "100001").putExtra("nickname", "Lin");
        ReliableActivity page = Robolectric.buildActivity(ReliableActivity.class, intent).setup().get();
        RecyclerView rows = page.findViewById(R.id.data_list);
        for (int i = 0; i < 100 && rows.getChildCount() == 0; i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        return page;
    }

    private static String text(android.view.View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void ownScoreAndRows() throws InterruptedException {
        ReliableActivity page = open(100001);
        assertEquals("65", text(page.getWindow().getDecorView(), R.id.tv_score));
        assertEquals("击败了66%的用户", text(page.getWindow().getDecorView(), R.id.tv_score_desc));
        RecyclerView rows = page.findViewById(R.id.data_list);
        assertEquals("30分", text(rows.getChildAt(0), R.id.reliability_list_status));
    }

    @Test
    public void anotherUsersRowsAreLockedForNonMembers() throws InterruptedException {
        RecyclerView rows = open(100002).findViewById(R.id.data_list);
        assertEquals("", text(rows.getChildAt(0), R.id.reliability_list_status));
    }

    @Test
    public void onlyTheSelectedLockedRowShowsVip() throws InterruptedException {
        RecyclerView rows = open(100002).findViewById(R.id.data_list);
        assertEquals(android.view.View.VISIBLE, rows.getChildAt(0).findViewById(R.id.reliability_list_be_vip).getVisibility());
        rows.getChildAt(1).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(android.view.View.GONE, rows.getChildAt(0).findViewById(R.id.reliability_list_be_vip).getVisibility());
    }
}
