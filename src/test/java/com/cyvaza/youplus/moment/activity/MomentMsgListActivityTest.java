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
import com.syvelio.ui.template.list.ListTemplateLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/**
 * The youplus moment messages: the comments and likes on the user's moments, newest first; a
 * tapped message plays its moment's video.
 */
@RunWith(RobolectricTestRunner.class)
public class MomentMsgListActivityTest {

    private final BackendServer backend = new BackendServer();
    private ActivityController<MomentMsgListActivity> page;

    @After
    public void stop() {
        page.pause().stop().destroy();
        backend.stop();
        MomentMsgCache.getInstance().release();
        UserCache.clear();
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void messagesAreListedNewestFirst() throws Exception {
        PageTests.startBackend(backend);
        PageTests.logIn(100001);

        page = Robolectric.buildActivity(MomentMsgListActivity.class).setup();
        RecyclerView list = ((ListTemplateLayout) page.get().findViewById(R.id.list_layout)).getRecyclerView();
        BooleanSupplier shown = () -> list.findViewHolderForAdapterPosition(2) != null;
        for (int i = 0; i < 200 && !shown.getAsBoolean(); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 1600);
        }
        assertEquals(3, MomentMsgCache.getInstance().size());
        assertEquals("Ben", text(list, 0, R.id.tv_nickname));
        assertEquals("Chen", text(list, 1, R.id.tv_nickname));
        assertEquals("Nice view, where is it?", text(list, 2, R.id.tv_msg_type));

        Thread.sleep(600);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent video = Shadows.shadowOf(page.get()).getNextStartedActivity();
        assertEquals("com.cyvaza.youplus.moment.activity.UPSingleVideoPlayerActivity", video.getComponent().getClassName());
        assertEquals("v12", video.getStringExtra("id"));
    }
}
