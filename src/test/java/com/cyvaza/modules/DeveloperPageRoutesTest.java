package com.cyvaza.modules;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.cyvaza.lib.mine.R;
import com.cyvaza.lib.mine.photoframe.PhotoFrameActivity;
import com.cyvaza.lib.mine.reliable.activity.ReliableActivity;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.javascript.AvatarUploader;
import com.cyvaza.modules.model.FunctionItem;
import com.cyvaza.sdk.browser.presenter.BridgeContext;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import syvelio.framework.activity.MageActivity;

/** Part social-d's jump names that the developer page and the web page's avatar bridge call open their built pages. */
@RunWith(RobolectricTestRunner.class)
public class DeveloperPageRoutesTest {

    private static final BackendServer BACKEND = new BackendServer();

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void startBackend() throws Exception {
        PageTests.startBackend(BACKEND);
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    @After
    public void close() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        LoginCache.clearLoginInfo();
    }

    /** The developer page (it opens the splash and closes at once) with its row titled title clicked; the page it starts. */
    private Intent clickRow(String title) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        opened.add(controller);
        MainActivity page = controller.get();
        shadowOf(page).getNextStartedActivity(); // the splash
        page.onFunctionClick(new FunctionItem(title, ""));
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void developerPageRowsOpenTheirPages() {
        String[][] rows = {
                {"附近的人", "com.cyvaza.discover.activity.NeighborListActivity"},
                {"擦肩而过", "com.cyvaza.discover.activity.MissActivity"},
                {"谁看过我", "com.cyvaza.discover.activity.WhoLookMeActivity"},
                {"投票", "com.cyvaza.vote.VoteHomepageActivity"},
                {"会员俱乐部", "com.cyvaza.re.ui.activity.memeberclub.MemberClubHomeActivity"},
        };
        for (String[] row : rows) {
            assertEquals(row[0], row[1], clickRow(row[0]).getComponent().getClassName());
        }
    }

    @Test
    public void reliabilityRowShowsTheNamedUsersReliability() throws Exception {
        PageTests.logInCurrent(100001);
        Intent intent = clickRow("靠谱度改版");
        assertEquals(ReliableActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<ReliableActivity> controller = Robolectric.buildActivity(ReliableActivity.class, intent).setup();
        opened.add(controller);
        TextView title = controller.get().findViewById(R.id.banner_title);
        assertEquals("XXX的靠谱度", title.getText().toString());
    }

    @Test
    public void webAvatarCheckOpensThePhotoFrameForACheckedAvatar() {
        PageTests.logInCurrent(100001);
        LoginCache.getCurrentUser().avatarCheckStatus = 1;
        ActivityController<MageActivity> controller = Robolectric.buildActivity(MageActivity.class).setup();
        opened.add(controller);
        BridgeContext browser = new BridgeContext(null);
        browser.attachActivity(controller.get());
        new AvatarUploader(browser).checkAvatar();
        ShadowLooper.idleMainLooper();
        assertEquals(PhotoFrameActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
