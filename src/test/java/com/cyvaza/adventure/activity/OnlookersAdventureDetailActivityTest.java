package com.cyvaza.adventure.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.adventure.R;
import com.cyvaza.adventure.manager.AdventureManager;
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

/**
 * The onlooker page of a task: its answers from the backend as rows of the task's kind; a heart
 * given is counted once and kept.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlookersAdventureDetailActivityTest {

    private final BackendServer backend = new BackendServer();
    private ActivityController<OnlookersAdventureDetailActivity> page;
    private RecyclerView list;

    @After
    public void stop() {
        page.pause().stop().destroy();
        backend.stop();
        AdventureManager.getInstance().clear();
        UserCache.clear();
    }

    private void open(String taskId, String taskForm) throws Exception {
        PageTests.startBackend(backend);
        PageTests.logIn(100001);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlookersAdventureDetailActivity.class)
                .putExtra("taskid", taskId).putExtra("isSystemTask", 1).putExtra("taskForm", taskForm);
        page = Robolectric.buildActivity(OnlookersAdventureDetailActivity.class, intent).setup();
        list = page.get().findViewById(R.id.recycler_view);
    }

    private TextView text(int position, int id) {
        PageTests.layOut(list);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void photoAnswersShowAndAHeartIsCountedOnce() throws Exception {
        open("7001", "1");
        PageTests.await(() -> AdventureManager.getInstance().size() == 2);
        assertEquals("Ben", text(0, R.id.tv_name).getText().toString());
        assertEquals("Chen", text(1, R.id.tv_name).getText().toString());
        assertEquals("0", text(0, R.id.tv_heart).getText().toString());

        Thread.sleep(600);
        text(0, R.id.tv_heart).performClick();
        PageTests.await(() -> "1".equals(text(0, R.id.tv_heart).getText().toString()));
        assertEquals(1, AdventureManager.getInstance().get(0).getCount());

        page.pause().stop().destroy();
        open("7001", "1");
        PageTests.await(() -> AdventureManager.getInstance().size() == 2);
        assertEquals("1", text(0, R.id.tv_heart).getText().toString());
        assertEquals(1, AdventureManager.getInstance().get(0).getCount());
    }

    @Test
    public void voiceAnswersShowTheirLength() throws Exception {
        open("7004", "3");
        PageTests.await(() -> AdventureManager.getInstance().size() == 2);
        assertEquals("Anna", text(0, R.id.tv_name).getText().toString());
        assertEquals("20\"", text(1, R.id.tv_voice_length).getText().toString());
    }
}
