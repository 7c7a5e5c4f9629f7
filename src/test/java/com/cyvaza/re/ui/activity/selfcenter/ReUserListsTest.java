package com.cyvaza.re.ui.activity.selfcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.user.ListItemBean;
import com.cyvaza.re.ui.activity.findthefate.FateWeekActivity;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.junit.After;
import org.junit.Before;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import syvelio.mage.token.TokenManager;

/** Part re's user lists: who likes me, the follow lists (PCUserActivity) and the week's fates, from the backend. */
@RunWith(RobolectricTestRunner.class)
public class ReUserListsTest {

    private static final BackendServer BACKEND = new BackendServer();
    private static String host;
    private ActivityController<?> controller;

    @BeforeClass
    public static void startBackend() throws Exception {
        host = PageTests.startBackend(BACKEND);
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    @Before
    public void logIn() {
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-100001", 3_600_000);
        JYFUser user = new JYFUser();
        user.uid = "100001";
        LoginCache.setCurrentUser(user);
    }

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        LoginCache.clearLoginInfo();
    }

    private static List<Long> uids(List<? extends ListItemBean> rows) {
        List<Long> uids = new ArrayList<>();
        for (ListItemBean row : rows) {
            uids.add(row.uid);
        }
        return uids;
    }

    @Test
    public void theUsersWhoLikeMeShowAndATapOpensAProfile() throws Exception {
        ActivityController<LikeMeActivity> c = Robolectric.buildActivity(LikeMeActivity.class).setup();
        controller = c;
        LikeMeActivity page = c.get();
        PageTests.await(() -> page.items != null);
        assertEquals("newest like first", List.of(100003L, 100002L), uids(page.items));
        ListView list = page.getListView();
        assertEquals(2, list.getAdapter().getCount());
        Thread.sleep(600);
        list.performItemClick(null, 1, 1);
        Intent opened = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals("100002", opened.getStringExtra("uid"));
    }

    @Test
    public void theFollowListsShowTheirUsersByTheirGoCode() throws Exception {
        Intent followers = new Intent().putExtra("go", 218000).putExtra("title", "谁关注我");
        ActivityController<PCUserActivity> c = Robolectric.buildActivity(PCUserActivity.class, followers).setup();
        controller = c;
        PCUserActivity page = c.get();
        PageTests.await(() -> !page.items.isEmpty());
        assertEquals(List.of(100002L, 100003L), uids(page.items).stream().sorted().toList());
        assertEquals(View.VISIBLE, page.findViewById(R.id.listview).getVisibility());
    }

    @Test
    public void aFateFoundThisWeekIsListedElseTheEmptyTextShows() throws Exception {
        ActivityController<FateWeekActivity> none = Robolectric.buildActivity(FateWeekActivity.class).setup();
        controller = none;
        TextView empty = none.get().findViewById(R.id.txtEmptyHintText);
        PageTests.await(() -> empty.isShown());
        assertTrue("no fate yet: the empty text", empty.isShown());
        assertEquals(none.get().getString(R.string.no_list_fate_week), empty.getText().toString());
        none.pause().stop().destroy();

        String found = PageTests.post(host + "/Api/FindFate/search", "token=token-100001");
        assertTrue(found, found.contains("\"retcode\":1"));
        ActivityController<FateWeekActivity> c = Robolectric.buildActivity(FateWeekActivity.class).setup();
        controller = c;
        ListView list = c.get().getListView();
        PageTests.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        ListItemBean fate = (ListItemBean) list.getAdapter().getItem(0);
        assertEquals("the one user of the other sex", 100002L, fate.uid);
        assertEquals("1", fate.source);
    }
}
