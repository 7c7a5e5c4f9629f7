package com.cyvaza.search.fragment;

import static com.cyvaza.testing.PageTests.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.search.R;
import com.cyvaza.search.cache.SearchDataCache;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.simple.eventbus.EventBus;

/**
 * The search results tab (no built page hosts it, so a plain page does): the condition that the
 * condition page posts brings the backend's users that match it; a row opens that user's page.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchSubFragmentTest {

    /** A page of the app's framework, as the tab expects of its host. */
    public static class Host extends JY_Activity {
    }

    private static final BackendServer BACKEND = new BackendServer();

    @BeforeClass
    public static void startBackend() throws Exception {
        PageTests.startBackend(BACKEND);
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    private ActivityController<Host> controller;

    @After
    public void closePage() {
        controller.pause().stop().destroy();
        SearchDataCache.getInstance().reset();
        UserCache.clear();
        LoginCache.clearLoginInfo();
    }

    private SearchSubFragment open() throws InterruptedException {
        SearchDataCache.getInstance().reset();
        PageTests.logInCurrent(100002);
        controller = Robolectric.buildActivity(Host.class).setup();
        SearchSubFragment page = new SearchSubFragment();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The list's footer shows under the two header rows and loads the first page with no
        // condition (the other sex); a condition posted before that answer lands would be replaced by it.
        await(() -> SearchDataCache.getInstance().getCount() > 0);
        return page;
    }

    /** Posts the condition as the condition page does; waits until its first page replaces the rows. */
    private static void search(String condition) throws InterruptedException {
        Object shown = SearchDataCache.getInstance().getCount() > 0 ? SearchDataCache.getInstance().getItem(0) : null;
        EventBus.getDefault().post(condition, "com.cyvaza.action.search.condition");
        await(() -> SearchDataCache.getInstance().getCount() > 0 && SearchDataCache.getInstance().getItem(0) != shown);
    }

    private static String nameOf(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_nickname)).getText().toString();
    }

    @Test
    public void thePostedConditionBringsTheMatchingUsersAndARowOpensTheirPage() throws Exception {
        SearchSubFragment page = open();
        search("{\"min_age\":\"27\",\"max_age\":\"30\"}");

        assertEquals(1, SearchDataCache.getInstance().getCount());
        RecyclerView list = page.getView().findViewById(R.id.recycler_view);
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        assertEquals("Anna", nameOf(list, 2));

        Thread.sleep(600);
        list.getChildAt(2).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent next = Shadows.shadowOf(controller.get()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("100001", next.getStringExtra("uid"));
    }

    @Test
    public void aNewConditionStartsAgainFromTheFirstPage() throws Exception {
        open();
        search("{\"min_age\":\"20\",\"max_age\":\"40\"}");
        assertEquals(2, SearchDataCache.getInstance().getCount());

        search("{\"min_age\":\"20\",\"max_age\":\"27\"}");
        assertEquals(1, SearchDataCache.getInstance().getCount());
        assertEquals("Chen", SearchDataCache.getInstance().getItem(0).nickname);
    }
}
