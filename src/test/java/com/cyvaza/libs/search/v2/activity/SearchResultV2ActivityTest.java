package com.cyvaza.libs.search.v2.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.im.chatdetail.JYChatRoomActivity;
import com.cyvaza.libs.search.R;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchResultV2ActivityTest {
    private final BackendServer backend = new BackendServer();
    private ActivityController<SearchResultV2Activity> controller;

    @After
    public void stop() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        LoginCache.clearLoginInfo();
        backend.stop();
    }

    /**
     * A keyword search as the accurate search page sends it (type 4, nickname search) lists the
     * backend's users whose nickname holds the keyword; a row opens the chat with its user.
     */
    @Test
    public void keywordSearchListsTheMatchingUsersAndARowOpensTheirChat() throws Exception {
        PageTests.startBackend(backend);
        PageTests.logInCurrent(100001);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultV2Activity.class)
                .putExtra("type", "4").putExtra("searchType", "2").putExtra("keys", "chen");
        controller = Robolectric.buildActivity(SearchResultV2Activity.class, intent).setup();
        RecyclerView list = controller.get().findViewById(R.id.recyclerView);
        // The load-more wrapper always counts its own footer row: more than one means the answer came.
        PageTests.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        PageTests.layOut(list);

        TextView name = list.getChildAt(0).findViewById(R.id.lib_search_result_item_nickname);
        assertEquals("Chen", name.getText().toString());
        list.getChildAt(0).performClick();
        Intent next = Shadows.shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(JYChatRoomActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("100003", next.getStringExtra("uid"));
    }

    /** A row's greeting is sent and kept: the greeted user then finds the asker among who liked them. */
    @Test
    public void aRowsGreetingIsKeptByTheBackend() throws Exception {
        String host = PageTests.startBackend(backend);
        PageTests.logInCurrent(100001);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultV2Activity.class)
                .putExtra("type", "4").putExtra("searchType", "2").putExtra("keys", "ben");
        controller = Robolectric.buildActivity(SearchResultV2Activity.class, intent).setup();
        RecyclerView list = controller.get().findViewById(R.id.recyclerView);
        PageTests.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        PageTests.layOut(list);

        list.getChildAt(0).findViewById(R.id.lib_search_result_item_call_container).performClick();
        PageTests.await(() -> "打招呼成功~".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("打招呼成功~", ShadowToast.getTextOfLatestToast());
        String likedBen = PageTests.post(host + "/Api/Search/likeMeMultiple", "token=token-100002&page=1");
        assertTrue(likedBen, likedBen.contains("\"uid\":\"100001\""));
    }
}
