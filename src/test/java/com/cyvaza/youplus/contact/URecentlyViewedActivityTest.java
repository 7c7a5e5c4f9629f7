package com.cyvaza.youplus.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;
import com.cyvaza.youplus.R;
import com.cyvaza.youplus.im.ChatActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import syvelio.im.chatkit.manager.ChatCategoryManager;
import syvelio.im.chatkit.manager.category.ChatCategory;

/**
 * The youplus recently viewed list: the users the current user viewed (the backend's visits), and
 * a row's greet, checked by the backend, opens the youplus chat with that user.
 */
@RunWith(RobolectricTestRunner.class)
public class URecentlyViewedActivityTest {

    private final BackendServer backend = new BackendServer();
    private ActivityController<URecentlyViewedActivity> page;
    private RecyclerView list;

    @After
    public void stop() {
        page.pause().stop().destroy();
        backend.stop();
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

    @Test
    public void viewedUserIsListedAndGreeted() throws Exception {
        PageTests.startBackend(backend);
        PageTests.logIn(100001);
        // the youplus chat category, as MainActivity's function list registers it
        ChatCategoryManager.getInstance().init(RuntimeEnvironment.getApplication())
                .addCategory(new ChatCategory("com.cyvaza.im.uplus", "100001"));

        page = Robolectric.buildActivity(URecentlyViewedActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), URecentlyViewedActivity.class)).setup();
        URecentlyViewedActivity viewed = page.get();
        list = ((com.syvelio.ui.template.list.ListTemplateLayout) viewed.findViewById(R.id.list_layout)).getRecyclerView();
        // until the answer is in, the first row may be the list's load-more footer
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null
                && list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_nickname) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Chen", ((TextView) row.findViewById(R.id.tv_nickname)).getText().toString());

        Thread.sleep(600);
        row.performClick();
        waitFor(() -> Shadows.shadowOf(viewed).peekNextStartedActivity() != null);
        Intent chat = Shadows.shadowOf(viewed).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertTrue(backend.getReceived().stream().anyMatch(call -> call.path.endsWith("checkGreet")));
    }
}
