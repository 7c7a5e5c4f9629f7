package com.cyvaza.re.ui.activity.msg.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import syvelio.mage.token.TokenManager;

/**
 * Part re's video entry page: the backend's head and date types; a picked type is joined and
 * becomes the enter button's type; without the head the types are not asked for.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoEnterActivityTest {

    private static final BackendServer BACKEND = new BackendServer();
    private ActivityController<VideoEnterActivity> controller;

    @BeforeClass
    public static void startBackend() throws Exception {
        PageTests.startBackend(BACKEND);
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
        LoginCache.clearLoginInfo();
    }

    private static BackendServer.Call lastCall(String path) {
        return PageTests.lastCall(BACKEND, path);
    }

    @Test
    public void aPickedTypeIsJoinedAndTheEnterButtonJoinsItNext() throws Exception {
        PageTests.logInCurrent(100002);
        controller = Robolectric.buildActivity(VideoEnterActivity.class).setup();
        VideoEnterActivity page = controller.get();
        PageTests.await(() -> page.adapter != null && page.adapter.getItemCount() == 3);
        assertEquals("视频约会", page.titleText.getText().toString());
        assertEquals("加入随机约会", page.enterButton.getText().toString());
        assertEquals(View.VISIBLE, page.helpIcon.getVisibility());

        page.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        page.recyclerView.layout(0, 0, 1080, 2000);
        page.recyclerView.getChildAt(1).performClick();
        PageTests.await(() -> lastCall("/Api/Video/date") != null);
        assertEquals("2", lastCall("/Api/Video/date").param("type"));

        controller.pause().resume();
        PageTests.await(() -> "加入同城约会".equals(page.enterButton.getText().toString()));
        assertEquals("加入同城约会", page.enterButton.getText().toString());
        assertEquals(View.GONE, page.helpIcon.getVisibility());
        int before = BACKEND.getReceived().size();
        page.enterButton.performClick();
        PageTests.await(() -> BACKEND.getReceived().size() > before && lastCall("/Api/Video/date") != null
                && BACKEND.getReceived().indexOf(lastCall("/Api/Video/date")) >= before);
        assertEquals("2", lastCall("/Api/Video/date").param("type"));
    }

    @Test
    public void aRefusedHeadLeavesTheTypesUnasked() throws Exception {
        PageTests.logInCurrent(100003);
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-unknown", 3_600_000);
        int before = BACKEND.getReceived().size();
        controller = Robolectric.buildActivity(VideoEnterActivity.class).setup();
        VideoEnterActivity page = controller.get();
        PageTests.await(() -> BACKEND.getReceived().subList(before, BACKEND.getReceived().size()).stream()
                .filter(call -> call.path.equals("/Api/Video/topInfo")).count() == 2);
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertNull(page.adapter);
        for (BackendServer.Call call : BACKEND.getReceived().subList(before, BACKEND.getReceived().size())) {
            assertTrue(call.path, !call.path.equals("/Api/Video/members"));
        }
    }
}
