package com.cyvaza.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The live red packet's send page: its form under its title; leaving it tells the live pages, back closes it. */
@RunWith(RobolectricTestRunner.class)
public class LiveHBSendActivityTest {

    private final List<String> heard = new ArrayList<>();
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            heard.add(intent.getAction());
        }
    };
    private ActivityController<LiveHBSendActivity> page;

    @After
    public void tearDown() {
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).unregisterReceiver(receiver);
        if (page != null) {
            page.destroy();
        }
    }

    @Test
    public void thePageTellsTheLivePagesItIsLeftAndBackClosesIt() {
        IntentFilter filter = new IntentFilter("com.cyvaza.live.pause");
        filter.addAction("com.cyvaza.live.resume");
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(receiver, filter);
        page = Robolectric.buildActivity(LiveHBSendActivity.class).setup();
        LiveHBSendActivity activity = page.get();
        assertEquals("发红包", ((TextView) activity.findViewById(R.id.banner_title)).getText().toString());
        page.pause().stop();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("com.cyvaza.live.resume", "com.cyvaza.live.pause"), heard);
        activity.findViewById(R.id.banner_btn_left1).performClick();
        assertTrue(activity.isFinishing());
    }
}
