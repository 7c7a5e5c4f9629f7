package com.cyvaza.lib.square.v1.topic.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.lib.square.R;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The v1 topic's page: under its title bar, the topic's moments from the backend. */
@RunWith(RobolectricTestRunner.class)
public class TopicDetailActivityTest {

    private BackendServer backend;
    private final List<ActivityController<TopicDetailActivity>> pages = new ArrayList<>();

    @Before
    public void start() throws Exception {
        backend = new BackendServer();
        PageTests.startBackend(backend);
    }

    @After
    public void stop() {
        pages.forEach(page -> page.pause().stop().destroy());
        backend.stop();
    }

    @Test
    public void theTopicsMomentsShowUnderItsTitle() throws Exception {
        PageTests.logInCurrent(100001);
        Intent intent = new Intent().putExtra("topic_id", "t1").putExtra("topic_title", "周末去哪儿");
        ActivityController<TopicDetailActivity> controller = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup();
        TopicDetailFragment page = (TopicDetailFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        PageTests.await(() -> page.getAdapter() != null && page.getAdapter().getItemCount() == 2); // the header row and m4
        assertEquals("周末去哪儿", ((TextView) page.getView().findViewById(R.id.banner_title)).getText().toString());
        assertTrue(page.getRecyclerView().getHeight() > 0); // the title bar leaves the list its room
        RecyclerView list = page.getRecyclerView();
        PageTests.layOut(list);
        assertEquals("Two pictures from the lake walk", ((TextView) list.getChildAt(1).findViewById(R.id.tv_content)).getText().toString());
        controller.pause().stop().destroy();
    }

    @Test
    public void aSecondTopicPageLeavesTheFirstPagesRows() throws Exception {
        PageTests.logInCurrent(100001);
        TopicDetailFragment first = topicPage("t1");
        PageTests.await(() -> first.getAdapter() != null && first.getAdapter().getItemCount() == 2);
        TopicDetailFragment second = topicPage("t2");
        PageTests.await(() -> second.getAdapter() != null && second.getAdapter().getItemCount() == 1); // t2's header row alone
        assertEquals(2, first.getAdapter().getItemCount());
    }

    private TopicDetailFragment topicPage(String topicId) {
        Intent intent = new Intent().putExtra("topic_id", topicId).putExtra("topic_title", topicId);
        ActivityController<TopicDetailActivity> page = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup();
        pages.add(page);
        return (TopicDetailFragment) page.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }
}
