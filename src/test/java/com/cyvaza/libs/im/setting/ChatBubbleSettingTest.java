package com.cyvaza.libs.im.setting;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.libs.im.R;
import com.cyvaza.libs.im.setting.activity.ChatBubbleSettingActivity;
import com.cyvaza.libs.im.setting.bubble.ChatBubbleHelper;
import com.cyvaza.standin.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.function.BooleanSupplier;

/** The chat bubble page: the list, and taking a bubble (free, or for members only). */
@RunWith(RobolectricTestRunner.class)
public class ChatBubbleSettingTest {

    private static final BackendServer BACKEND = new BackendServer();

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("mage.http.host", BACKEND.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The user picks the bubble at the position; the bubble saved as selected afterwards. */
    private static String pick(long uid, int position) throws InterruptedException {
        UserInfo user = new UserInfo();
        user.uid = uid;
        UserCache.saveUser(user);
        UserCache.saveToken("token-" + uid);
        ChatBubbleHelper.saveBubbleData("");
        ChatBubbleSettingActivity page = Robolectric.buildActivity(ChatBubbleSettingActivity.class,
                new Intent().putExtra("to_uid", "100003")).setup().get();
        RecyclerView list = page.findViewById(R.id.chat_bubble_recycler);
        await(() -> list.getChildCount() == 3);
        list.getChildAt(position).performClick();
        long before = BACKEND.getReceived().size();
        await(() -> BACKEND.getReceived().size() > before && !ChatBubbleHelper.getBubbleData().isEmpty());
        return ChatBubbleHelper.getBubbleData();
    }

    @Test
    public void memberTakesAnyBubble() throws InterruptedException {
        assertEquals("12", pick(100001, 2));
    }

    @Test
    public void othersTakeOnlyTheFreeOne() throws InterruptedException {
        assertEquals("", pick(100002, 2));
        assertEquals("10", pick(100002, 0));
    }
}
