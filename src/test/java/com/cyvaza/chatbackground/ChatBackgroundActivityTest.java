package com.cyvaza.chatbackground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import syvelio.mage.jump.JumpRoutes;

/**
 * The chat group settings' background row (jump JY_ChatBackground): the backend's backgrounds in
 * the grid; a tapped one is downloaded and becomes the group rooms' background, marked in the list.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatBackgroundActivityTest {

    private final BackendServer backend = new BackendServer();
    private ActivityController<ChatBackgroundActivity> page;

    @Before
    public void start() throws Exception {
        System.setProperty("mage.http.host", backend.start(0));
        PageTests.logIn(100001);
    }

    @After
    public void stop() throws Exception {
        if (page != null) page.pause().stop().destroy();
        backend.stop();
        UserCache.clear();
    }

    @Test
    public void tappedBackgroundIsDownloadedAndSetForGroups() throws Exception {
        Intent intent = JumpRoutes.intent(RuntimeEnvironment.getApplication(), "JY_ChatBackground");
        page = Robolectric.buildActivity(ChatBackgroundActivity.class, intent).setup();
        RecyclerView grid = page.get().findViewById(R.id.gv_recommended);
        PageTests.await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        PageTests.layOut(grid);

        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_background).performClick();
        PageTests.await(() -> "2".equals(ChatBackgroundStore.getBackgroundId(page.get(), "group")));

        assertEquals("2", ChatBackgroundStore.getBackgroundId(page.get(), "group"));
        File file = new File(ChatBackgroundUtils.getBackgroundPath(page.get(), "group"));
        assertTrue(file.length() > 0);
        PageTests.layOut(grid);
        assertEquals(android.view.View.VISIBLE,
                grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.selected_tag).getVisibility());
        assertEquals(android.view.View.INVISIBLE,
                grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.selected_tag).getVisibility());
    }
}
