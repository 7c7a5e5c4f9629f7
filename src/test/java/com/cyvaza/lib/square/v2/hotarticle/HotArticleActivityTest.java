package com.cyvaza.lib.square.v2.hotarticle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.v1.toplist.ToplistDataManager;
import com.cyvaza.lib.square.v1.toplist.ToplistFragment;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.im.MessageMainFragment;
import com.cyvaza.standin.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import syvelio.mage.token.TokenManager;

/**
 * The hot articles page: the hot list shows the backend's articles (fewer than a page, so all as
 * plain rows), and a row's "not interested" is kept by the backend and takes the row away.
 */
@RunWith(RobolectricTestRunner.class)
public class HotArticleActivityTest {

    @Test
    public void listsTheBackendsArticlesAndDropsOneNotOfInterest() throws Exception {
        BackendServer backend = new BackendServer();
        System.setProperty("mage.http.host", backend.start(0));
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-100001", 3_600_000);
        JYFUser me = new JYFUser();
        me.uid = "100001";
        me.rawJson = "{}";
        LoginCache.setCurrentUser(me);
        ActivityController<HotArticleActivity> controller = Robolectric.buildActivity(HotArticleActivity.class).setup();
        try {
            ToplistFragment fragment = (ToplistFragment) controller.get().getSupportFragmentManager()
                    .findFragmentByTag(MessageMainFragment.class.getName());
            RecyclerView list = fragment.getRecyclerView();
            idleUntil(list, 8);
            assertEquals(8, list.getAdapter().getItemCount());
            assertEquals("心动的信号：第一次约会聊什么", text(list.getChildAt(0), R.id.top_item_title));
            assertEquals("恋爱小课堂", text(list.getChildAt(0), R.id.top_item_subtitle));

            Thread.sleep(600);
            list.getChildAt(0).findViewById(R.id.top_item_close).performClick();
            AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
            Shadows.shadowOf(menu).clickOnItem(0);
            idleUntil(list, 7);
            assertEquals(7, list.getAdapter().getItemCount());
            boolean kept = false;
            for (BackendServer.Call call : backend.getReceived()) {
                kept |= call.path.equals("/Api/Dynamic/dealDynamic") && "a1".equals(call.param("did"))
                        && "3".equals(call.param("mode_type"));
            }
            assertTrue(kept);
        } finally {
            controller.pause().stop().destroy();
            ToplistDataManager.getInstance().reset();
            LoginCache.clearLoginInfo();
            backend.stop();
        }
    }

    /** A pull to refresh shows the articles once, in place of the rows already there. */
    @Test
    public void aRefreshShowsTheArticlesOnce() throws Exception {
        BackendServer backend = new BackendServer();
        System.setProperty("mage.http.host", backend.start(0));
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-100001", 3_600_000);
        JYFUser me = new JYFUser();
        me.uid = "100001";
        me.rawJson = "{}";
        LoginCache.setCurrentUser(me);
        ActivityController<HotArticleActivity> controller = Robolectric.buildActivity(HotArticleActivity.class).setup();
        try {
            ToplistFragment fragment = (ToplistFragment) controller.get().getSupportFragmentManager()
                    .findFragmentByTag(MessageMainFragment.class.getName());
            RecyclerView list = fragment.getRecyclerView();
            idleUntil(list, 8);
            fragment.getRefreshLayout().autoRefresh();
            // the second hot list answer, then a little longer for it to be shown
            int loads = 0;
            for (int i = 0, after = 0; i < 200 && after < 10; i++, after += loads < 2 ? 0 : 1) {
                Thread.sleep(50);
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                loads = 0;
                for (BackendServer.Call call : backend.getReceived()) {
                    loads += call.path.equals("/Api/Dynamic/talkDisplay") ? 1 : 0;
                }
            }
            assertEquals(2, loads);
            assertEquals(8, list.getAdapter().getItemCount());
        } finally {
            controller.pause().stop().destroy();
            ToplistDataManager.getInstance().reset();
            LoginCache.clearLoginInfo();
            backend.stop();
        }
    }

    private static void idleUntil(RecyclerView list, int rows) throws InterruptedException {
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() != rows; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
