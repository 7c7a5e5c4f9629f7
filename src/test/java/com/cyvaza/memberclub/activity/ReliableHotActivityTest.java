package com.cyvaza.memberclub.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.memberclub.R;
import com.cyvaza.memberclub.data.ReliableHotDataManager;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import syvelio.mage.store.CacheStore;

/**
 * The member club's reliable list (靠谱给力): the backend's users of the other sex with their
 * reliability score; the match button sends a match once, then stays off for that user.
 */
@RunWith(RobolectricTestRunner.class)
public class ReliableHotActivityTest {

    private final BackendServer backend = new BackendServer();
    private ActivityController<ReliableHotActivity> page;

    @Before
    public void start() throws Exception {
        System.setProperty("mage.http.host", backend.start(0));
        PageTests.logIn(100001);
        ReliableHotDataManager.getInstance().clear();
    }

    @After
    public void stop() throws Exception {
        if (page != null) page.pause().stop().destroy();
        backend.stop();
        ReliableHotDataManager.getInstance().clear();
        CacheStore.getInstance().putString("user_state", "match_100002", "");
        UserCache.clear();
    }

    @Test
    public void listsReliableUsersAndSendsMatchOnce() throws Exception {
        page = Robolectric.buildActivity(ReliableHotActivity.class).setup();
        RecyclerView list = page.get().findViewById(R.id.recycler_view);
        PageTests.await(() -> list.getAdapter().getItemCount() == 1);
        PageTests.layOut(list);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Ben", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("靠谱指数：80分", ((TextView) row.findViewById(R.id.txt_recommend)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.txt_info)).getText().toString().startsWith("31岁"));
        View match = row.findViewById(R.id.txt_match);
        assertTrue(match.isEnabled());

        Thread.sleep(600);
        match.performClick();
        PageTests.await(() -> !match.isEnabled());
        assertFalse(match.isEnabled());
        assertEquals("reliable", backend.getReceived().stream().filter(c -> c.path.endsWith("Api/Match/send"))
                .findFirst().get().param("extra"));

        // shown again the same day: from memory, the user still without the button
        page.pause().stop().destroy();
        int requests = backend.getReceived().size();
        page = Robolectric.buildActivity(ReliableHotActivity.class).setup();
        RecyclerView again = page.get().findViewById(R.id.recycler_view);
        PageTests.layOut(again);
        assertEquals(requests, backend.getReceived().size());
        assertFalse(again.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_match).isEnabled());
    }
}
