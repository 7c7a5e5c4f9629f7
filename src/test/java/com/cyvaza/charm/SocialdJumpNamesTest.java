package com.cyvaza.charm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.live.LoginHelper;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import syvelio.mage.jump.launcher.JumpRouter;
import syvelio.mage.jump.router.RouteBuilder;

/** Part social-d's jump names, as its callers write them, open their pages. */
@RunWith(RobolectricTestRunner.class)
public class SocialdJumpNamesTest {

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

    private Activity host() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        opened.add(controller);
        return controller.get();
    }

    private static String started(Activity host) {
        return shadowOf(host).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void namesOfTheDeveloperPageAndTheRowsOpenTheirPages() {
        Activity host = host();
        String[][] names = {
                {"JY_Login", "com.cyvaza.libs.login.LoginActivity"},
                {"JY_MyHome", "com.cyvaza.profile.activity.MyHomeActivity"},
                {"JY_Contacts", "com.cyvaza.lib.mine.relation.ContactsActivity"},
                {"JY_MapSocial", "com.cyvaza.libs.mapsocial.MapSocialActivity"},
                {"JY_Meet", "com.cyvaza.discover.activity.MeetHomeActivity"},
                {"JY_LoveCamp", "com.cyvaza.discover.activity.SignWallActivity"},
                {"JY_Cupid", "com.cyvaza.discover.activity.CupidShootActivity"},
                {"JY_FindTheFate", "com.cyvaza.findthefate.FindFateActivity"},
                {"JY_BindPhone", "com.cyvaza.bindphone.BindPhoneActivity"},
                {"JY_Live", "com.cyvaza.live.sdk.jy.ui.livelist.LiveListActivity"},
        };
        for (String[] name : names) {
            RouteBuilder.link(name[0]).go(host);
            assertEquals(name[0], name[1], started(host));
        }
        // the photo browser's gift and the search pages send a user with no token to the login
        JumpRouter.build("JY_Login").start(host);
        assertEquals("com.cyvaza.libs.login.LoginActivity", started(host));
    }

    @Test
    public void charmJumpOpensTheViewedUsersBoard() throws Exception {
        LoginHelper.handleLoginSuccess(null, new JSONObject().put("uid", "100001").put("token", "token-100001")
                .put("token_expire", 3600), new JSONObject().put("1", "Anna").put("2", "f"));
        Activity host = host();
        // as the mine tab and the info page's level row jump: the user's uid, sex and avatar as text
        syvelio.mage.router.launchers.RouteBuilder.create("JY_Charm").put("isFromMyHome", Boolean.FALSE).put("uid", "100001")
                .put("sex", "f").put("avatarurl", "").go(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(CharmActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<CharmActivity> controller = Robolectric.buildActivity(CharmActivity.class, intent).setup();
        opened.add(controller);
        View root = controller.get().getWindow().getDecorView();
        PageTests.await(() -> texts(root).containsAll(List.of("75", "Anna")));
        assertTrue(texts(root).toString(), texts(root).containsAll(List.of("75", "超越50%当地同性", "Anna")));
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
