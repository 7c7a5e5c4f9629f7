package com.cyvaza.youplus.contact;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;
import com.cyvaza.youplus.R;
import com.cyvaza.youplus.im.data.RetrieveDataManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import syvelio.mage.jump.JumpRoutes;

/**
 * The youplus retrieve list (jump URetrieveActivity, the youplus conversation list's right button):
 * the missed conversations from the backend under their count, locked; a member unlocks one by its
 * avatar, and the row opens (kept by the backend).
 */
@RunWith(RobolectricTestRunner.class)
public class URetrieveActivityTest {

    private final BackendServer backend = new BackendServer();
    private ActivityController<URetrieveActivity> page;
    private RecyclerView list;

    @After
    public void stop() {
        page.pause().stop().destroy();
        backend.stop();
        RetrieveDataManager.getInstance().clearData();
        UserCache.clear();
    }

    private void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 1600);
        }
    }

    private View row(int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    @Test
    public void showsMissedConversationsAndUnlocksOne() throws Exception {
        PageTests.startBackend(backend);
        PageTests.logIn(100001);
        assertEquals(URetrieveActivity.class.getName(), JumpRoutes.getClassName("URetrieveActivity"));

        page = Robolectric.buildActivity(URetrieveActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), URetrieveActivity.class)).setup();
        list = page.get().findViewById(R.id.retrieve_list);
        waitFor(() -> row(2) != null);
        assertEquals("您已错过了2名异性，24小时未查看消息被销毁啦", ((TextView) row(0).findViewById(R.id.retrieve_top)).getText().toString());
        assertEquals("Ben", ((TextView) row(1).findViewById(R.id.chat_retrieve_nickname)).getText().toString());
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.chat_retrieve_avatar_lock).getVisibility());
        assertEquals(View.GONE, row(1).findViewById(R.id.chat_retrieve_chat).getVisibility());

        row(1).findViewById(R.id.chat_retrieve_avatar).performClick();
        waitFor(() -> row(1).findViewById(R.id.chat_retrieve_chat).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, row(1).findViewById(R.id.chat_retrieve_avatar_lock).getVisibility());
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.chat_retrieve_chat).getVisibility());

        // the unlock is kept: the list read again shows the row open
        page.get().onRefresh();
        waitFor(() -> false);
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.chat_retrieve_chat).getVisibility());
        assertEquals(View.VISIBLE, row(2).findViewById(R.id.chat_retrieve_avatar_lock).getVisibility());
    }

    @Test
    public void aRefusedNextPageIsAskedForAgain() throws Exception {
        PageTests.startBackend(backend);
        PageTests.logIn(100001);
        page = Robolectric.buildActivity(URetrieveActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), URetrieveActivity.class)).setup();
        list = page.get().findViewById(R.id.retrieve_list);
        waitFor(() -> row(1) != null);

        // a token the backend does not know: the next page is refused
        PageTests.logIn(999999999);
        page.get().loadConversations(false);
        waitFor(() -> RetrieveDataManager.getInstance().getPage() == 1);

        PageTests.logIn(100001);
        page.get().loadConversations(false);
        waitFor(() -> backend.getReceived().stream().filter(c -> c.path.endsWith("retrieveList")).count() == 3);
        BackendServer.Call last = backend.getReceived().stream().filter(c -> c.path.endsWith("retrieveList"))
                .reduce((a, b) -> b).get();
        assertEquals("2", last.param("page"));
    }
}
