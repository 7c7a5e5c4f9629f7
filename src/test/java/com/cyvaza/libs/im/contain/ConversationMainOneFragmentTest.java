package com.cyvaza.libs.im.contain;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.MultiInstanceInvalidationService;

import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.libs.im.MessageMainFragment;
import com.cyvaza.libs.im.R;
import com.cyvaza.sdk.im.db.CmnImDatabase;
import com.cyvaza.standin.backend.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The home screen's message tab lists the conversations the server holds, through the IM database. */
@RunWith(RobolectricTestRunner.class)
public class ConversationMainOneFragmentTest {
    private final BackendServer backend = new BackendServer();

    private ActivityController<AppCompatActivity> controller;

    @After
    public void stop() throws InterruptedException {
        controller.pause().stop().destroy();
        backend.stop();
        // the IM database is this test's: the next test builds its own (its files are gone with this test)
        CmnImDatabase.Companion.clearInstance();
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private RecyclerView openTab() throws Exception {
        System.setProperty("mage.http.host", backend.start(0));
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MultiInstanceInvalidationService.class),
                Robolectric.buildService(MultiInstanceInvalidationService.class).get().onBind(new Intent()));
        UserInfo user = new UserInfo();
        user.uid = 100001;
        UserCache.saveUser(user);
        UserCache.saveToken("token-100001");
        controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        ConversationMainOneFragment tab = new ConversationMainOneFragment();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        MessageMainFragment messages = (MessageMainFragment) tab.getChildFragmentManager().getFragments().get(0);
        RecyclerView list = messages.getRecyclerView();
        await(() -> list.getChildCount() == 3);
        return list;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void listsTheServersConversationsNewestFirst() throws Exception {
        RecyclerView list = openTab();
        assertEquals(3, list.getChildCount());
        assertEquals("Ben", text(list, 1, R.id.tv_title));
        assertEquals("周六早上的火车见", text(list, 1, R.id.tv_sub_title));
        assertEquals("2", text(list, 1, R.id.tv_unread));
        assertEquals("Chen", text(list, 2, R.id.tv_title));
    }

    /** The subscriptions' row shows the newest subscription message and opens the subscriptions list by its jump name. */
    @Test
    public void theSubscriptionsRowOpensTheSubscriptions() throws Exception {
        RecyclerView list = openTab();
        assertEquals("缘分周刊", text(list, 0, R.id.tv_title));
        assertEquals("冬季约会地点推荐", text(list, 0, R.id.tv_sub_title));
        Thread.sleep(600);
        list.getChildAt(0).performClick();
        Intent next = Shadows.shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("com.cyvaza.libs.im.subscribe.SubscriberActivity", next.getComponent().getClassName());
    }

    /** A long press deletes the conversation on the server, then from the database and the list. */
    @Test
    public void longPressDeletesTheConversation() throws Exception {
        RecyclerView list = openTab();
        list.getChildAt(1).performLongClick();
        await(() -> list.getChildCount() == 2);
        assertEquals("Chen", text(list, 1, R.id.tv_title));
    }
}
