package com.cyvaza.youplus.moment.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;
import com.cyvaza.youplus.R;
import com.cyvaza.youplus.cache.MomentMsgCache;
import com.cyvaza.youplus.manager.MomentListManager;
import com.cyvaza.youplus.moment.fragment.MomentFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/**
 * The youplus "my moments" page (page 345010, the moment messages' right button): the user's own
 * videos as a grid of cells; a tapped cell opens the video list at that row, of this user alone.
 */
@RunWith(RobolectricTestRunner.class)
public class MineMomentActivityTest {

    private final BackendServer backend = new BackendServer();
    private ActivityController<MomentMsgListActivity> messages;
    private ActivityController<MineMomentActivity> page;

    @After
    public void stop() {
        if (page != null) {
            page.pause().stop().destroy();
        }
        messages.pause().stop().destroy();
        backend.stop();
        MomentMsgCache.getInstance().release();
        MomentListManager.getInstance().release();
        UserCache.clear();
    }

    @Test
    public void ownMomentsOpenFromTheMessagesAndPlay() throws Exception {
        PageTests.startBackend(backend);
        PageTests.logIn(100001);

        messages = Robolectric.buildActivity(MomentMsgListActivity.class).setup();
        messages.get().findViewById(R.id.banner_btn_right1).performClick();
        Intent mine = Shadows.shadowOf(messages.get()).getNextStartedActivity();
        assertEquals(MineMomentActivity.class.getName(), mine.getComponent().getClassName());

        page = Robolectric.buildActivity(MineMomentActivity.class, mine).setup();
        MomentFragment fragment = (MomentFragment) page.get().getSupportFragmentManager()
                .findFragmentByTag(MomentFragment.TAG);
        RecyclerView grid = fragment.getRecyclerView();
        for (int i = 0; i < 200 && grid.findViewHolderForAdapterPosition(1) == null; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 480, 1600);
        }
        assertEquals(2, MomentListManager.getInstance().size());
        View cell = grid.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Morning run", ((TextView) cell.findViewById(R.id.tv_desc)).getText().toString());

        cell.performClick();
        Intent video = Shadows.shadowOf(page.get()).getNextStartedActivity();
        assertEquals(UPMomentPlayerRecyclerActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(1, video.getIntExtra("id", -1));
        assertEquals(100001L, video.getLongExtra("targetId", 0));
    }
}
