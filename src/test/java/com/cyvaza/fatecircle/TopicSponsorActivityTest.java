package com.cyvaza.fatecircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.standin.backend.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The topic sponsor page: the categories come from the backend and go to the picker; with a
 * category picked the topic is sent, kept, and announced to the topic list as the page closes.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicSponsorActivityTest {

    private final BackendServer backend = new BackendServer();
    private ActivityController<TopicSponsorActivity> controller;
    private Intent announced;

    @After
    public void stop() {
        controller.pause().stop().destroy();
        backend.stop();
        UserCache.clear();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aTopicWithItsCategoryIsSentAndAnnounced() throws Exception {
        System.setProperty("mage.http.host", backend.start(0));
        UserInfo user = new UserInfo();
        user.uid = 100001;
        UserCache.saveUser(user);
        UserCache.saveToken("token-100001");
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                announced = intent;
            }
        }, new IntentFilter("com.cyvaza.action.topic.sponsor.success"));

        controller = Robolectric.buildActivity(TopicSponsorActivity.class).setup();
        TopicSponsorActivity page = controller.get();
        waitFor(() -> page.getSharedPreferences("classify_json", 0).contains("classify_json"));

        page.findViewById(R.id.sponsor_topic_classify_tv).performClick();
        Intent picker = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(TopicsClassifyActivity.class.getName(), picker.getComponent().getClassName());
        assertTrue(picker.getStringExtra("classifies_json").contains("旅行"));
        Shadows.shadowOf(page).receiveResult(picker, 3, new Intent().putExtra("classify", "旅行").putExtra("classifyId", "2"));
        assertEquals("旅行", ((TextView) page.findViewById(R.id.sponsor_topic_classify_tv)).getText().toString());

        ((EditText) page.findViewById(R.id.sponsor_topic_title_et)).setText("#周末去哪#");
        ((EditText) page.findViewById(R.id.sponsor_topic_content_et)).setText("说说你的计划");
        page.findViewById(com.cyvaza.framework.R.id.banner_text_right1).performClick();
        waitFor(() -> page.isFinishing());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(page.isFinishing());
        assertEquals("周末去哪", announced.getStringExtra("title"));
        assertEquals("说说你的计划", announced.getStringExtra("content"));
    }
}
