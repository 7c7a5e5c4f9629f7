package com.cyvaza.re.ui.activity.msg.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.re.R;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** Part re's incoming video call page: the caller's profile shows; the call stand-in fails an answer, which closes the page. */
@RunWith(RobolectricTestRunner.class)
public class VoIPCallActivityTest {

    private static final BackendServer BACKEND = new BackendServer();
    private ActivityController<VoIPCallActivity> controller;

    @BeforeClass
    public static void startBackend() throws Exception {
        PageTests.startBackend(BACKEND);
    }

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        LoginCache.clearLoginInfo();
    }

    private VoIPCallActivity ring() throws Exception {
        PageTests.logInCurrent(100001);
        Intent intent = new Intent().putExtra("com.ccp.phone.callId", "call-1").putExtra("com.ccp.phone.caller", "100002");
        controller = Robolectric.buildActivity(VoIPCallActivity.class, intent).setup();
        return controller.get();
    }

    @Test
    public void theCallerShowsAndAnAnswerThatFailsClosesThePage() throws Exception {
        VoIPCallActivity page = ring();
        TextView name = page.findViewById(R.id.tvMemberName);
        PageTests.await(() -> name.getText().length() > 0);
        assertEquals("Ben", name.getText().toString());

        page.findViewById(R.id.button_accept).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("视频通话暂不可用", ((TextView) page.findViewById(R.id.call_status_text)).getText().toString());
        assertTrue(page.isFinishing());
    }

    @Test
    public void hangingUpByBackTakesTwoPresses() throws Exception {
        VoIPCallActivity page = ring();
        page.onBackPressed();
        assertFalse(page.isFinishing());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }
}
