package com.cyvaza.sdk.vc.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cyvaza.sdk.vc.R;
import com.cyvaza.sdk.vc.VideoChatConfig;
import com.cyvaza.sdk.vc.chat.state.EndedState;
import com.cyvaza.sdk.vc.chat.state.InCallState;
import com.cyvaza.sdk.vc.chat.state.NotReadyState;
import com.cyvaza.sdk.vc.chat.state.ReadyState;
import com.cyvaza.sdk.vc.framework.bean.FlashConfig;
import com.cyvaza.standin.voip.VoipDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The video date's call screen, from its permission page through the date, the call and its end. */
@RunWith(RobolectricTestRunner.class)
public class VideoChatActivityTest {

    private ActivityController<VideoChatActivity> chat;

    @Before
    public void setUp() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.RECORD_AUDIO", "android.permission.CAMERA",
                "android.permission.READ_PHONE_STATE", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        String config = "{\"channel_name\":\"date-9001\"}";
        VideoChatConfig.getInstance().setFlashConfig(new FlashConfig(config), config);
    }

    @After
    public void tearDown() {
        if (chat != null) {
            chat.pause().stop().destroy();
        }
        VideoChatConfig.getInstance().reset();
        VideoChatConfig.getInstance().setFlashConfig(null, "");
    }

    private static void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private VideoChatActivity openFromPrePage(long appointedTime) {
        Intent pre = new Intent(RuntimeEnvironment.getApplication(), VideoChatPreActivity.class)
                .putExtra("user_id", "100002").putExtra("platform", "cyvaza").putExtra("nickname", "Bo")
                .putExtra("status", "0").putExtra("room_id", "9001")
                .putExtra("appointed_time", String.valueOf(appointedTime));
        Activity prePage = Robolectric.buildActivity(VideoChatPreActivity.class, pre).setup().get();
        Intent next = Shadows.shadowOf(prePage).getNextStartedActivity();
        assertEquals(VideoChatActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(prePage.isFinishing());
        chat = Robolectric.buildActivity(VideoChatActivity.class, next).setup();
        return chat.get();
    }

    @Test
    public void dateCountsDownThenCallsAndEndsOnThePagesAfterIt() throws Exception {
        VideoChatActivity page = openFromPrePage(System.currentTimeMillis() + 120_000);
        run(300);
        assertTrue(page.presenter.currentState instanceof NotReadyState);
        String header = ((TextView) page.findViewById(R.id.lib_vc_countdown_text)).getText().toString();
        assertTrue(header, header.startsWith("距约会还有01:5"));
        assertEquals("Bo", ((TextView) page.findViewById(R.id.lib_vc_top_nickname)).getText().toString());
        assertEquals("date-9001", VoipDevice.get().room());

        // the ready switch, then the partner gets ready: the call joins the date's room
        page.findViewById(R.id.lib_vc_ready).performClick();
        assertTrue(page.presenter.currentState instanceof ReadyState);
        page.presenter.onPartnerStatusChanged(2);
        assertTrue(page.presenter.currentState instanceof InCallState);
        run(1500);
        assertEquals("9001", VoipDevice.get().room());

        VoipDevice.get().peerJoined("101100002");
        run(200);
        String remain = ((TextView) page.findViewById(R.id.lib_vc_remain_text)).getText().toString();
        assertTrue(remain, remain.startsWith("通话剩余14:5"));

        // the partner hangs up: the call ends and the page after the call opens with the partner
        VoipDevice.get().peerLeft("101100002", 11);
        run(200);
        assertTrue(page.presenter.currentState instanceof EndedState);
        Intent finish = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(VideoChatFinishActivity.class.getName(), finish.getComponent().getClassName());
        assertEquals("100002", finish.getStringExtra("userId"));
        assertEquals("cyvaza", finish.getStringExtra("platform"));
    }

    @Test
    public void aPassedDateTimeShowsThePartnerLate() throws Exception {
        VideoChatActivity page = openFromPrePage((System.currentTimeMillis() - 65_000) / 1000);
        run(300);
        String header = ((TextView) page.findViewById(R.id.lib_vc_countdown_text)).getText().toString();
        assertTrue(header, header.startsWith("对方已迟到01:0"));
    }
}
