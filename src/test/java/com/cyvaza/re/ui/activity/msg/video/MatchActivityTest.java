package com.cyvaza.re.ui.activity.msg.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageButton;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.re.net.response.MatchVideoResponse;
import com.cyvaza.re.service.ValidCodeService;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Part re's random video match page (opened by nothing in this version; by class with the match a
 * caller hands): the animation, then the partner the backend pairs beside the user and the call;
 * the wait's end without a partner; a refused match; the back arrow.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchActivityTest {

    private BackendServer backend;
    private String host;
    private ActivityController<MatchActivity> controller;

    @Before
    public void startBackend() throws Exception {
        backend = new BackendServer();
        host = PageTests.startBackend(backend);
        PageTests.logInCurrent(100001);
        LoginCache.getUser().nickname = "Anna";
        LoginCache.getUser().rawJson = "{\"112\":\"165\"}";
    }

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        LoginCache.clearLoginInfo();
        backend.stop();
    }

    private MatchActivity open(String matchToken) {
        MatchVideoResponse match = new MatchVideoResponse();
        match.matchId = "m-1";
        match.matchToken = matchToken;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchActivity.class)
                .putExtra("MatchVideoResponse", match);
        controller = Robolectric.buildActivity(MatchActivity.class, intent).setup();
        return controller.get();
    }

    /** Main-looper time in slices, with real time between them for the backend's answers and the protocol's read. */
    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 800 && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    private int matchAsks() {
        int asks = 0;
        for (BackendServer.Call call : backend.getReceived()) {
            asks += call.path.equals("/Api/Video/match") ? 1 : 0;
        }
        return asks;
    }

    @Test
    public void showsThePairedPartnerBesideTheUserThenCallsThem() throws Exception {
        MatchActivity page = open("t-1");
        assertEquals("用户匹配中", page.text_match_title.getText().toString());
        runUntil(() -> Shadows.shadowOf(page).peekNextStartedActivity() != null);

        assertEquals("m-1", PageTests.lastCall(backend, "/Api/Video/match").param("matchid"));
        assertEquals("用户匹配成功", page.text_match_title.getText().toString());
        assertEquals("Ben", page.tv_woman_name.getText().toString());
        assertEquals("0分 | 180cm | 北京海淀区", page.text_woman_info1.getText().toString());
        assertEquals("Anna", page.tv_man_name.getText().toString());
        assertEquals("0分 | 165cm | ", page.text_man_info1.getText().toString());
        assertEquals(1f, page.ll_profile.getAlpha(), 0.01f);
        assertEquals(0f, page.layout_anim.getAlpha(), 0.01f);

        Intent call = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("100002", call.getStringExtra("toUid"));
        assertEquals("Ben", call.getStringExtra("nikeName"));
        JSONObject pair = new JSONObject(PageTests.post(host + "/Api/Video/match", "token=token-100002&matchid=m-2&matchtoken=t-2"))
                .getJSONObject("data");
        assertEquals("the partner is paired back with the same key", 100001, pair.getLong("uid"));
        assertEquals(pair.getInt("videokey"), call.getIntExtra("videokey", -1));
    }

    @Test
    public void theWaitCountsDownAndEndsWithoutAPartnerWhenNoOneIsFree() throws Exception {
        // Chen takes Ben, the one man held, before Anna asks
        PageTests.post(host + "/Api/Video/match", "token=token-100003&matchid=m-3&matchtoken=t-3");
        MatchActivity page = open("t-1");
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ValidCodeService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(ValidCodeService.class, started).create().startCommand(0, 1);

        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals("正在为你寻找视频有缘人… 59秒", page.text_tips.getText().toString());
        runUntil(() -> page.finished);
        assertEquals("暂时没有匹配到合适的用户，请稍后再试", page.text_tips.getText().toString());
        assertNull(page.timerSubscription);
        assertTrue("asked again while waiting", matchAsks() > 2);

        int asks = matchAsks();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Thread.sleep(200);
        assertEquals("no asks after the wait", asks, matchAsks());
        assertEquals(0f, page.ll_profile.getAlpha(), 0.01f);
    }

    @Test
    public void aMatchWithoutItsTokenIsRefusedAndThePageCloses() throws Exception {
        MatchActivity page = open("");
        runUntil(page::isFinishing);
        assertTrue(page.isFinishing());
        assertEquals("本次匹配已失效，请重新进入", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(page).peekNextStartedActivity());
    }

    @Test
    public void theBackArrowEndsTheMatching() throws Exception {
        MatchActivity page = open("t-1");
        runUntil(() -> page.timerSubscription != null);
        assertNotNull(page.timerSubscription);
        ImageButton back = null;
        for (int i = 0; i < page.mToolbar.getChildCount(); i++) {
            back = page.mToolbar.getChildAt(i) instanceof ImageButton ? (ImageButton) page.mToolbar.getChildAt(i) : back;
        }
        back.performClick();
        assertTrue(page.isFinishing());
        assertTrue(page.finished);
        assertNull(page.timerSubscription);
    }
}
