package com.cyvaza.libs.search.v2.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.search.R;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SearchMainActivityTest {
    private final BackendServer backend = new BackendServer();
    private ActivityController<SearchMainActivity> controller;

    @After
    public void stop() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        LoginCache.clearLoginInfo();
        backend.stop();
    }

    /** The main result page lists the backend's users of the other sex than the asker's. */
    @Test
    public void mainPageListsTheUsersOfTheOtherSex() throws Exception {
        PageTests.startBackend(backend);
        PageTests.logInCurrent(100002);
        controller = Robolectric.buildActivity(SearchMainActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.recyclerView);
        PageTests.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        PageTests.layOut(list);

        // the user rows, after the hot searches' row (Api/Search/highdimensionalLabel)
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.lib_search_result_item_nickname);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        assertEquals("Anna", names.get(0));
        assertEquals("Chen", names.get(1));
    }
}
