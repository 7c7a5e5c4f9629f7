package com.cyvaza.lib.profile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvaza.R;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.lib.profile.fragment.OtherInfoFragment;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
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
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import syvelio.mage.token.TokenManager;

/** Another user's page (OtherInfoActivity): rows from the backend's user answer, the like and online reminder kept. */
@RunWith(RobolectricTestRunner.class)
public class OtherInfoActivityTest {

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
    public void closePages() {
        for (ActivityController<?> page : opened) {
            page.pause().stop().destroy();
        }
        LoginCache.setCurrentUser(new JYFUser());
        LoginCache.setSessionKey("");
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private OtherInfoActivity open(String asker, String uid) throws Exception {
        UserInfo user = new UserInfo();
        user.uid = Long.parseLong(asker);
        UserCache.saveUser(user);
        UserCache.saveToken("token-" + asker);
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-" + asker, 3_600_000);
        JYFUser current = new JYFUser();
        current.uid = asker;
        current.rawJson = "{}";
        LoginCache.setCurrentUser(current);
        LoginCache.setSessionKey(asker);
        ActivityController<OtherInfoActivity> page = Robolectric.buildActivity(OtherInfoActivity.class,
                new Intent().putExtra("uid", uid).putExtra("platform", "cyvaza")).setup();
        opened.add(page);
        idle();
        return page.get();
    }

    private static List<String> texts(View view, List<String> into) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    @Test
    public void showsTheOtherUsersProfileRows() throws Exception {
        Activity page = open("100001", "100002");
        List<String> shown = texts(page.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(shown.toString(), shown.contains("Ben"));
        // location (dictionary 100/101 of the user's 100 and 101) and age
        assertTrue(shown.toString(), shown.contains("北京海淀区 · 31岁"));
        // the credit tag (a bean in the user answer)
        assertTrue(shown.toString(), shown.contains("Credit 580"));
        // the backend's match rate: Ben (31) meets the asker's one condition, an age of 25 to 35
        assertTrue(shown.toString(), shown.stream().anyMatch(text -> text.startsWith("匹配度100% · ")));
    }

    @Test
    public void aLikeIsSentAndShownAgainOnTheNextVisit() throws Exception {
        OtherInfoActivity page = open("100002", "100003");
        View like = page.findViewById(R.id.iv_like);
        assertFalse(like.isSelected());
        like.performClick();
        idle();
        assertTrue(like.isSelected());
        // the backend keeps it: the next visit reads it from Api/Userinfo/userExpand
        assertTrue(open("100002", "100003").findViewById(R.id.iv_like).isSelected());
    }

    @Test
    public void theOnlineReminderTogglesAndIsKept() throws Exception {
        OtherInfoActivity page = open("100003", "100001");
        View remind = page.findViewById(R.id.iv_online_remind);
        assertFalse(remind.isSelected());
        remind.performClick();
        idle();
        assertTrue(remind.isSelected());
        // kept by the backend: the next visit's relation answer (Api/Userinfo/userExpand) has it
        OtherInfoFragment again = (OtherInfoFragment) open("100003", "100001").getSupportFragmentManager()
                .findFragmentByTag(OtherInfoFragment.class.getName());
        assertTrue(again.userInfo.isOnline);
    }

    private static OtherInfoFragment fragment(OtherInfoActivity page) {
        return (OtherInfoFragment) page.getSupportFragmentManager().findFragmentByTag(OtherInfoFragment.class.getName());
    }

    @Test
    public void aVoiceMonologueIsShownWithoutAWrittenOne() throws Exception {
        // Chen has written no monologue; her profile comes again, now with a voice one
        OtherInfoActivity page = open("100002", "100003");
        JYFUser chen = fragment(page).userInfo;
        chen.voiceStatus = 1;
        chen.voiceDuration = "12";
        fragment(page).showUserInfo(chen, new JSONObject());
        idle();
        assertEquals(View.VISIBLE, page.getWindow().getDecorView().findViewById(R.id.voice_note_layout).getVisibility());
    }
}
