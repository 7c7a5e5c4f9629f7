package com.cyvaza.desktop.fragment;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;


import androidx.fragment.app.Fragment;
import androidx.room.MultiInstanceInvalidationService;

import com.cyvaza.desktop.R;
import syvelio.framework.activity.MageActivity;
import com.cyvaza.lib.mine.mine.fragment.MineNewFragment;
import com.cyvaza.lib.square.SquareFragment;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.sdk.im.db.CmnImDatabase;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** The desktop's tab wrappers: each adds its tab's page into its own frame, once. */
@RunWith(RobolectricTestRunner.class)
public class DesktopTabsTest {

    private static final BackendServer BACKEND = new BackendServer();

    @BeforeClass
    public static void startBackend() throws Exception {
        PageTests.startBackend(BACKEND);
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    private ActivityController<MageActivity> controller;

    // the tabs' pages may open the IM database (off the main thread): its invalidation service is bound
    @Before
    public void bindImDatabase() {
        CmnImDatabase.Companion.clearInstance();
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MultiInstanceInvalidationService.class),
                Robolectric.buildService(MultiInstanceInvalidationService.class).get().onBind(new Intent()));
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
        UserCache.clear();
        CmnImDatabase.Companion.clearInstance();
    }

    private Fragment child(Fragment tab, String tag) {
        PageTests.logIn(100001);
        controller = Robolectric.buildActivity(MageActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Fragment child = tab.getChildFragmentManager().findFragmentByTag(tag);
        assertSame(tab.getView().findViewById(R.id.mEmptyFragmentContent), child.getView().getParent());
        return child;
    }

    @Test
    public void theMineAndSquareTabsHostTheProgramsPages() {
        assertTrue(child(new JYMineFragment(), JYMineFragment.FRAGMENT_TAG) instanceof MineNewFragment);
        controller.pause().stop().destroy();
        assertTrue(child(new JYSquareFragment(), JYSquareFragment.FRAGMENT_TAG) instanceof SquareFragment);
    }
}
