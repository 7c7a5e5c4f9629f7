package com.cyvaza.libs.im.setting;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.TextView;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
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

    /** A bubble file whose top marker has two runs, the second to the edge: both stretch. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aBubbleStretchesItsLastMarkedColumn() throws Exception {
        // red, green, blue, yellow inside a marker border: red and blue..yellow stretch
        Bitmap file = Bitmap.createBitmap(6, 5, Bitmap.Config.ARGB_8888);
        int[] inner = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
        for (int x = 0; x < 4; x++) {
            for (int y = 1; y < 4; y++) {
                file.setPixel(x + 1, y, inner[x]);
            }
        }
        file.setPixel(1, 0, Color.BLACK);
        file.setPixel(3, 0, Color.BLACK);
        file.setPixel(4, 0, Color.BLACK);
        file.setPixel(0, 1, Color.BLACK);
        File path = new File(RuntimeEnvironment.getApplication().getCacheDir(), "bubble.png");
        try (FileOutputStream out = new FileOutputStream(path)) {
            file.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        ChatBubbleHelper.setNinePatchBackground(view.getContext(), path.getPath(), view);

        Drawable bubble = view.getBackground();
        bubble.setBounds(0, 0, 40, 3);
        Bitmap shown = Bitmap.createBitmap(40, 3, Bitmap.Config.ARGB_8888);
        bubble.draw(new Canvas(shown));
        // 39 stretched pixels shared by 3 marked columns: red to 12, green 13, blue to 26, yellow after
        assertEquals(Color.RED, shown.getPixel(6, 0));
        assertEquals(Color.BLUE, shown.getPixel(20, 0));
        assertEquals(Color.YELLOW, shown.getPixel(33, 0));
    }
}
