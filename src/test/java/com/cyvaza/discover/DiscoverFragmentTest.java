package com.cyvaza.discover;

import static com.cyvaza.testing.PageTests.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.room.MultiInstanceInvalidationService;

import com.cyvaza.framework.cache.DiscoverCache;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.sdk.im.db.CmnImDatabase;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;
import com.cyvaza.utils.ExpressLayoutConfig;
import com.cyvaza.vote.VoteHomepageActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import syvelio.framework.activity.MageActivity;

/**
 * The discover tab (no page of this version hosts it, so a plain page does): the backend's modules
 * as the head, hot, activity and recommend rows; the vote tile's dot tells of votes the user has not
 * taken part in, and a tap on it opens the vote home; a load the backend refuses (a user it does not know) shows its message and the empty view.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverFragmentTest {

    /** A page of the app's framework, as the tab pages expect of their host. */
    public static class Host extends MageActivity {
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

    // the tab counts the IM database's unread messages: this test's user's database, its invalidation service bound
    @Before
    public void bindImDatabase() {
        CmnImDatabase.Companion.clearInstance();
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MultiInstanceInvalidationService.class),
                Robolectric.buildService(MultiInstanceInvalidationService.class).get().onBind(new Intent()));
    }

    // the tab's unread count is read off the main thread: the page closes once it has come back, so that
    // its database's late open does not bind the invalidation service after this test (with no service)
    @After
    public void closePage() throws InterruptedException {
        await(() -> ExpressLayoutConfig.getUnreadCount() >= 0);
        controller.pause().stop().destroy();
        DiscoverCache.getInstance().clear();
        CmnImDatabase.Companion.clearInstance();
        UserCache.clear();
        LoginCache.clearLoginInfo();
    }

    private DiscoverFragment open() {
        ExpressLayoutConfig.setUnreadCount(-1);
        controller = Robolectric.buildActivity(Host.class).setup();
        DiscoverFragment page = new DiscoverFragment();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void modulesAreShownAndTheVoteTileTellsOfOpenVotes() throws Exception {
        PageTests.logInCurrent(100003);
        DiscoverFragment page = open();
        await(() -> DiscoverCache.getInstance().getCount() > 0);
        assertEquals(4, DiscoverCache.getInstance().getCount());

        RecyclerView list = page.getView().findViewById(R.id.recycler_view);
        PageTests.layOut(list);
        assertEquals(4, list.getAdapter().getItemCount());
        TextView first = list.getChildAt(0).findViewById(R.id.tv_title);
        assertEquals("缘分", first.getText().toString());

        View hot = list.getChildAt(1);
        assertEquals("投票", ((TextView) hot.findViewById(R.id.tv_title1)).getText().toString());
        assertEquals("2个投票进行中", ((TextView) hot.findViewById(R.id.tv_subtitle1)).getText().toString());
        assertEquals(View.VISIBLE, hot.findViewById(R.id.img_red_point).getVisibility());

        // the vote tile (go 303000) opens the vote home
        hot.findViewById(R.id.item_root).performClick();
        Intent next = Shadows.shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(VoteHomepageActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aFailedLoadShowsItsMessageOverTheEmptyView() throws Exception {
        PageTests.logInCurrent(999);
        DiscoverFragment page = open();
        View list = page.getView().findViewById(R.id.recycler_view);
        await(() -> list.getVisibility() == View.GONE);
        assertEquals(View.GONE, list.getVisibility());
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertEquals(0, DiscoverCache.getInstance().getCount());
    }
}
