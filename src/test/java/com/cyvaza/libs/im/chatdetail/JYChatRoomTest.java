package com.cyvaza.libs.im.chatdetail;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.room.MultiInstanceInvalidationService;

import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.im.ChatRoomLauncher;
import com.cyvaza.libs.im.R;
import com.cyvaza.libs.im.bean.ChatJumpParams;
import com.cyvaza.standin.backend.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.function.BooleanSupplier;

/** The chat page, opened the way the app opens it: the history with a user, then a text sent. */
@RunWith(RobolectricTestRunner.class)
public class JYChatRoomTest {

    private static final BackendServer BACKEND = new BackendServer();

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("mage.http.host", BACKEND.start(0));
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String lastText(RecyclerView list, int id) {
        return ((TextView) list.getChildAt(list.getChildCount() - 1).findViewById(id)).getText().toString();
    }

    @Test
    public void historyShowsAndTextIsSent() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MultiInstanceInvalidationService.class),
                Robolectric.setupService(MultiInstanceInvalidationService.class).onBind(new Intent()));
        UserInfo user = new UserInfo();
        user.uid = 100001;
        UserCache.saveUser(user);
        UserCache.saveToken("token-100001");
        JYFUser current = new JYFUser();
        current.uid = "100001";
        LoginCache.setCurrentUser(current);

        ChatJumpParams params = new ChatJumpParams();
        params.setUserId("100002");
        params.setUserName("Bella");
        ChatRoomLauncher.openChatRoom(app, params, "");
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<JYChatRoomActivity> c = Robolectric.buildActivity(JYChatRoomActivity.class, intent).setup();
        JYChatRoomActivity page = c.get();
        RecyclerView list = page.findViewById(R.id.chat_message_list);
        await(() -> list.getChildCount() == 3);
        assertEquals("那下次一起去吧", lastText(list, R.id.lib_ms_text_con2));

        TextView input = page.findViewById(R.id.lib_message_chat_input);
        input.setText("好，周六见");
        page.findViewById(R.id.lib_message_chat_send).performClick();
        await(() -> list.getChildCount() == 4);
        assertEquals("好，周六见", lastText(list, R.id.lib_ms_text_con));
        c.pause().stop().destroy();
    }
}
