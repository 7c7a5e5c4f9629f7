package com.cyvaza.adventure.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.adventure.R;
import com.cyvaza.adventure.manager.SeekRewardDonorManager;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * One's published seek task: its donors and their total from the backend; it is extended once,
 * and withdrawn after a confirmation.
 */
@RunWith(RobolectricTestRunner.class)
public class ReleasedSeekRewardDetailActivityTest {

    private final BackendServer backend = new BackendServer();
    private ActivityController<ReleasedSeekRewardDetailActivity> page;

    @After
    public void stop() {
        page.pause().stop().destroy();
        backend.stop();
        SeekRewardDonorManager.getInstance().clear();
        UserCache.clear();
    }

    private String text(int id) {
        return ((TextView) page.get().findViewById(id)).getText().toString();
    }

    @Test
    public void donorsShowAndTheTaskIsExtendedOnceThenWithdrawn() throws Exception {
        PageTests.startBackend(backend);
        PageTests.logIn(100001);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReleasedSeekRewardDetailActivity.class)
                .putExtra("taskid", "8001");
        page = Robolectric.buildActivity(ReleasedSeekRewardDetailActivity.class, intent).setup();
        RecyclerView donors = page.get().findViewById(R.id.recycler_donors);
        PageTests.await(() -> donors.getAdapter() != null);
        assertEquals("Rate my sketches", text(R.id.tv_title));
        assertEquals("25", text(R.id.tv_received_total));
        PageTests.layOut(donors);
        assertEquals("Ben", ((TextView) donors.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("20钻石", ((TextView) donors.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_money)).getText().toString());
        assertTrue(page.get().findViewById(R.id.tv_refresh_task).isEnabled());

        Thread.sleep(600);
        page.get().findViewById(R.id.tv_refresh_task).performClick();
        PageTests.await(() -> text(R.id.tv_left_time).contains("天") && !page.get().findViewById(R.id.tv_refresh_task).isEnabled()
                && SeekRewardDonorManager.getInstance().get(0).getRefreshState().equals("0"));
        assertFalse(page.get().findViewById(R.id.tv_refresh_task).isEnabled());

        Thread.sleep(600);
        page.get().findViewById(R.id.tv_cancel_task).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        PageTests.await(() -> "已取消".equals(text(R.id.tv_cancel_task)));
        assertEquals("已取消", text(R.id.tv_cancel_task));
        assertFalse(page.get().findViewById(R.id.tv_cancel_task).isEnabled());
    }
}
