package com.cyvaza.lib.square.v1.dynamic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.lib.mine.relation.ContactsActivity;
import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.v1.dynamic.cache.ReminderListCache;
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

/**
 * Whom to remind of a moment: the people of the user's conversations under "recent", and the one
 * ticked is kept when the page is confirmed.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectReminderActivityTest {

    @Test
    public void listsTheRecentPeopleAndKeepsTheOneTicked() throws Exception {
        BackendServer backend = new BackendServer();
        System.setProperty("mage.http.host", backend.start(0));
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-100001", 3_600_000);
        JYFUser me = new JYFUser();
        me.uid = "100001";
        me.rawJson = "{}";
        LoginCache.setCurrentUser(me);
        ActivityController<SelectReminderActivity> controller = Robolectric.buildActivity(SelectReminderActivity.class).setup();
        try {
            SelectReminderActivity page = controller.get();
            RecyclerView list = page.getRecyclerView();
            for (int i = 0; i < 200 && list.getAdapter().getItemCount() < 3; i++) {
                Thread.sleep(50);
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 2000);
            assertEquals(3, list.getAdapter().getItemCount());
            assertEquals("Ben", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());

            list.getChildAt(1).findViewById(R.id.image_select).performClick();
            Thread.sleep(600);
            page.findViewById(R.id.banner_right_txt).performClick();
            assertEquals(1, ReminderListCache.getInstance().size());
            assertEquals("100002", ReminderListCache.getInstance().get(0).uid);
            assertTrue(page.isFinishing());
        } finally {
            controller.pause().stop().destroy();
            ReminderListCache.getInstance().clear();
            LoginCache.clearLoginInfo();
            backend.stop();
        }
    }

    @Test
    public void theEmptyListsAddCloserOpensTheContacts() throws Exception {
        BackendServer backend = new BackendServer();
        System.setProperty("mage.http.host", backend.start(0));
        ActivityController<SelectReminderActivity> controller = Robolectric.buildActivity(SelectReminderActivity.class).setup();
        try {
            controller.get().createErrorView(null).findViewById(R.id.tv_reload).performClick();
            Intent next = Shadows.shadowOf(controller.get()).getNextStartedActivity();
            assertEquals(ContactsActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            controller.pause().stop().destroy();
            backend.stop();
        }
    }
}
