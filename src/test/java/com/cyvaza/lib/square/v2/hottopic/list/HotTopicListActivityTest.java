package com.cyvaza.lib.square.v2.hottopic.list;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.lib.square.R;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.standin.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import syvelio.mage.token.TokenManager;

/** The hot topic list: one row a topic of the backend's, with its name, its heat text and four image slots. */
@RunWith(RobolectricTestRunner.class)
public class HotTopicListActivityTest {

    @Test
    public void listsTheBackendsTopics() throws Exception {
        BackendServer backend = new BackendServer();
        System.setProperty("mage.http.host", backend.start(0));
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-100001", 3_600_000);
        JYFUser me = new JYFUser();
        me.uid = "100001";
        me.sex = "f";
        me.rawJson = "{}";
        LoginCache.setCurrentUser(me);
        LoginCache.setSessionKey("100001");

        ActivityController<HotTopicListActivity> controller = Robolectric.buildActivity(HotTopicListActivity.class).setup();
        RecyclerView list = controller.get().getRecyclerView();
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() < 2; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        try {
            assertEquals(2, list.getAdapter().getItemCount());
            assertEquals("周末去哪儿", text(list.getChildAt(0), R.id.topic_title));
            assertEquals("Weekend plans and places", text(list.getChildAt(0), R.id.topic_number));
            assertEquals("今天吃什么", text(list.getChildAt(1), R.id.topic_title));
            assertEquals(4, ((RecyclerView) list.getChildAt(0).findViewById(R.id.topic_rc)).getAdapter().getItemCount());
        } finally {
            controller.pause().stop().destroy();
            HotTopicDataManager.getInstance().clearAll();
            LoginCache.clearLoginInfo();
            backend.stop();
        }
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
