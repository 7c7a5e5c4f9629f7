package com.cyvaza.re.ui.activity.memberplan;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.cyvaza.libs.framework.cache.LoginCache;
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

/**
 * Part re's reliability pages: one's own (the score, the share beaten, the four dimension rows)
 * and another user's (its title and "he"/"she"), from Api/Userinfo/reliabilityDimension.
 */
@RunWith(RobolectricTestRunner.class)
public class MyReliabilityActivityTest {

    private static final BackendServer BACKEND = new BackendServer();
    private ActivityController<?> controller;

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
        controller.pause().stop().destroy();
        LoginCache.clearLoginInfo();
    }

    @Test
    public void ownScoreAndDimensionsShow() throws Exception {
        PageTests.logInCurrent(100001);
        ActivityController<MyReliabilityActivity> own = Robolectric.buildActivity(MyReliabilityActivity.class).setup();
        controller = own;
        MyReliabilityActivity page = own.get();
        PageTests.await(() -> page.reliabilityResponse != null);
        // ID card 30 + sesame 20 + member 15 (no alipay, no avatar); 100002 and 100003 score lower.
        assertEquals("65.0分", ((TextView) page.findViewById(2131493286)).getText().toString());
        assertEquals("66.0%", ((TextView) page.findViewById(2131493289)).getText().toString());
        assertEquals("实名认证", ((TextView) page.findViewById(2131493293)).getText().toString());
        assertEquals("100.0%", ((TextView) page.findViewById(2131493294)).getText().toString());
        assertEquals("手机绑定", ((TextView) page.findViewById(2131493299)).getText().toString());
        assertEquals("上传头像", ((TextView) page.findViewById(2131493302)).getText().toString());
        assertEquals("0.0%", ((TextView) page.findViewById(2131493303)).getText().toString());
    }

    @Test
    public void anotherUsersPageNamesThem() throws Exception {
        PageTests.logInCurrent(100001);
        Intent intent = new Intent().putExtra("toid", "100002").putExtra("nickname", "Ben").putExtra("sex", "m");
        ActivityController<OppReliabilityActivity> opp = Robolectric.buildActivity(OppReliabilityActivity.class, intent).setup();
        controller = opp;
        OppReliabilityActivity page = opp.get();
        PageTests.await(() -> page.reliabilityResponse != null);
        assertEquals("他", ((TextView) page.findViewById(2131493311)).getText().toString());
        assertEquals("Ben的靠谱度", ((TextView) page.findViewById(com.cyvaza.re.R.id.title_text)).getText().toString());
        // ID card 30 only; 100003 scores lower.
        assertEquals("30.0分", ((TextView) page.findViewById(2131493286)).getText().toString());
    }
}
