package com.cyvaza.mine.activity;

import static com.cyvaza.testing.PageTests.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.mine.R;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;
import com.cyvaza.utils.ProfileUtils;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The mail limit page: the user's mate conditions shown, the limit state and changed conditions saved. */
@RunWith(RobolectricTestRunner.class)
public class ReceivedMailLimitActivityTest {

    private static final BackendServer BACKEND = new BackendServer();
    private static String host;

    @BeforeClass
    public static void startBackend() throws Exception {
        host = PageTests.startBackend(BACKEND);
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    private ActivityController<ReceivedMailLimitActivity> controller;

    @After
    public void closePage() {
        controller.destroy();
        UserCache.clear();
    }

    private ReceivedMailLimitActivity open(String profileJson) throws Exception {
        PageTests.logIn(100001);
        UserInfo user = UserCache.getUser();
        ProfileUtils.applyProfileJson(user, profileJson);
        UserCache.saveUser(user);
        controller = Robolectric.buildActivity(ReceivedMailLimitActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReceivedMailLimitActivity.class)).setup();
        return controller.get();
    }

    @Test
    public void theLimitChosenIsKeptByTheBackend() throws Exception {
        ReceivedMailLimitActivity page = open("{\"127\":\"25\",\"128\":\"35\",\"129\":\"0\",\"130\":\"170\",\"265\":\"0\"}");
        assertEquals(View.GONE, page.findViewById(R.id.mate_condition_layout).getVisibility());
        assertEquals("25岁-35岁", ((TextView) page.findViewById(R.id.tv_match_age)).getText().toString());
        assertTrue(((TextView) page.findViewById(R.id.tv_match_height)).getText().toString().startsWith("170"));

        page.findViewById(R.id.limit_layout).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.mate_condition_layout).getVisibility());
        Thread.sleep(600);
        page.findViewById(R.id.banner_text_right1).performClick();
        await(page::isFinishing);

        assertTrue(page.isFinishing());
        assertEquals("1", UserCache.getUser().mailLimit);
        assertEquals("1", BACKEND.getProfile("100001").getString("265"));
    }

    @Test
    public void conditionsTheBackendRefusesAreNotKeptButTheLimitIs() throws Exception {
        PageTests.post(host + "/Api/Userinfo/updateInfo", "token=token-100001&userinfo=%7B%22265%22%3A%220%22%7D");
        ReceivedMailLimitActivity page = open("{\"127\":\"25\",\"128\":\"35\",\"265\":\"0\"}");
        page.findViewById(R.id.limit_layout).performClick();
        // the age picker's answer, as its dialog hands it on: 40 to 30
        new MatchAgePickListener(page).onResult("40", "30", null);
        assertEquals("40岁-30岁", page.matchAgeText.getText().toString());

        Thread.sleep(600);
        page.findViewById(R.id.banner_text_right1).performClick();
        await(page::isFinishing);

        // the refused range (lower bound above the upper) stays as it was; the limit state is sent after it
        assertTrue(page.isFinishing());
        assertEquals("25", BACKEND.getProfile("100001").getString("127"));
        assertEquals("1", BACKEND.getProfile("100001").getString("265"));
    }
}
