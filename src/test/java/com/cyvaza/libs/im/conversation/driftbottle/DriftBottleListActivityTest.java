package com.cyvaza.libs.im.conversation.driftbottle;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.room.MultiInstanceInvalidationService;

import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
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

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The drift bottle list: empty, its button throws bottles to the server's other users. */
@RunWith(RobolectricTestRunner.class)
public class DriftBottleListActivityTest {
    private final BackendServer backend = new BackendServer();

    @After
    public void stop() throws InterruptedException {
        backend.stop();
        // the IM database is this test's: the next test builds its own (its files are gone with this test)
        CmnImDatabase.Companion.clearInstance();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void emptyListSendsBottles() throws Exception {
        System.setProperty("mage.http.host", backend.start(0));
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MultiInstanceInvalidationService.class),
                Robolectric.buildService(MultiInstanceInvalidationService.class).get().onBind(new Intent()));
        UserInfo user = new UserInfo();
        user.uid = 100002;
        UserCache.saveUser(user);
        UserCache.saveToken("token-100002");
        DriftBottleListActivity page = Robolectric.buildActivity(DriftBottleListActivity.class).setup().get();
        DriftBottleListFragment list = (DriftBottleListFragment) page.getSupportFragmentManager().getFragments().get(0);
        RecyclerView rows = list.getRecyclerView();
        // the list is rebuilt (its empty row bound anew) each time the conversation sync writes the IM
        // database: click once the sync has been answered and the list has stood still for a second
        long[] changed = {System.currentTimeMillis()};
        rows.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changed[0] = System.currentTimeMillis();
            }
        });
        await(() -> rows.getChildCount() == 1 && System.currentTimeMillis() - changed[0] > 1000
                && backend.getReceived().stream().anyMatch(call -> call.path.endsWith("BHgetConversationList")));
        TextView send = rows.getChildAt(0).findViewById(R.id.baihe_conversation_null_send);
        send.performClick();
        await(() -> "发送完成".equals(send.getText().toString()));
        assertEquals("发送完成", send.getText().toString());
        list.startRefresh();
        await(() -> rows.getChildCount() == 2);
        assertEquals(2, rows.getChildCount());
        assertEquals("一个漂流瓶", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_sub_title)).getText().toString());
    }
}
