package com.cyvaza.libs.im.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.libs.im.R;
import com.cyvaza.libs.im.setting.activity.ChatBackgroundSettingActivity;
import com.cyvaza.libs.im.setting.bubble.ChatBackgroundPrefs;
import com.cyvaza.standin.backend.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** A tap on a background not yet downloaded downloads it and makes it the chat's background. */
@RunWith(RobolectricTestRunner.class)
public class ChatBackgroundSettingTest {
    private final BackendServer backend = new BackendServer();

    @After
    public void stop() {
        backend.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void tapDownloadsAndSelectsTheBackground() throws Exception {
        System.setProperty("mage.http.host", backend.start(0));
        UserInfo user = new UserInfo();
        user.uid = 100001;
        UserCache.saveUser(user);
        UserCache.saveToken("token-100001");
        Intent intent = new Intent().putExtra("to_uid", "100002");
        ChatBackgroundSettingActivity page = Robolectric.buildActivity(ChatBackgroundSettingActivity.class, intent).setup().get();
        RecyclerView list = page.findViewById(R.id.gv_recommended);
        await(() -> list.getChildCount() == 2);
        list.getChildAt(1).findViewById(R.id.iv_background).performClick();
        await(() -> "2".equals(ChatBackgroundPrefs.getSelectedBackground(page, "100002")));
        assertEquals("2", ChatBackgroundPrefs.getSelectedBackground(page, "100002"));
        assertTrue(new File(ChatBackgroundPrefs.getBackground(page, "100002")).length() > 0);
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.selected_tag).getVisibility());
    }
}
