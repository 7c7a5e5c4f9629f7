package com.cyvaza.youplus.moment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;
import com.cyvaza.youplus.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/**
 * The youplus video list: the backend's videos as full-screen rows, the first one holding the
 * player with its title; a user without videos gets the empty page.
 */
@RunWith(RobolectricTestRunner.class)
public class UPMomentPlayerRecyclerActivityTest {

    private final BackendServer backend = new BackendServer();
    private ActivityController<UPMomentPlayerRecyclerActivity> page;

    @After
    public void stop() {
        page.pause().stop().destroy();
        backend.stop();
        UserCache.clear();
    }

    private UPMomentPlayerRecyclerActivity open(long targetId, BooleanSupplier until) throws Exception {
        PageTests.startBackend(backend);
        PageTests.logIn(100001);
        page = Robolectric.buildActivity(UPMomentPlayerRecyclerActivity.class,
                new Intent().putExtra("targetId", targetId)).setup();
        RecyclerView list = page.get().refreshContainer.getRecyclerView();
        for (int i = 0; i < 100 && !until.getAsBoolean(); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
        }
        return page.get();
    }

    // the first row is laid out and holds the player
    private boolean playing() {
        RecyclerView.ViewHolder first = page.get().refreshContainer.getRecyclerView().findViewHolderForAdapterPosition(0);
        return first != null && page.get().mediator.getPlaybackView().getParent() == first.itemView;
    }

    @Test
    public void videosAreListedAndTheFirstTakesThePlayer() throws Exception {
        UPMomentPlayerRecyclerActivity activity = open(0, this::playing);
        assertEquals(3, activity.dataSource.size());
        View row = activity.refreshContainer.getRecyclerView().findViewHolderForAdapterPosition(0).itemView;
        assertSame(row, activity.mediator.getPlaybackView().getParent());
        assertEquals("Sunset at the lake", ((TextView) row.findViewById(R.id.up_vod_controller_title)).getText().toString());
    }

    @Test
    public void aUserWithoutVideosGetsTheEmptyPage() throws Exception {
        UPMomentPlayerRecyclerActivity activity = open(100002,
                () -> "jy_a_page_status_empty".equals(page.get().refreshContainer.getCurrentStatusTemplate()));
        assertEquals("jy_a_page_status_empty", activity.refreshContainer.getCurrentStatusTemplate());
        assertEquals(0, activity.dataSource.size());
    }
}
