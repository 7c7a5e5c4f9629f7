package com.cyvaza.libs.im.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.libs.im.R;
import com.cyvaza.libs.im.setting.activity.ChatSettingActivity;
import com.cyvaza.libs.setting.widget.JYF_SwitchView;
import com.cyvaza.standin.backend.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import syvelio.mage.jump.route.ActivityJumper;

/** The chat settings page: its online reminder switch and its block entry are sent, kept and read back. */
@RunWith(RobolectricTestRunner.class)
public class ChatSettingTest {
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

    private static ActivityController<ChatSettingActivity> open() {
        // the jump JYChatRoomActivity.setting makes
        ActivityJumper.create("ChatSettingActivity").put("to_uid", "100002").put("platform", "cyvaza")
                .start(RuntimeEnvironment.getApplication());
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatSettingActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ChatSettingActivity.class, intent).setup();
    }

    @Test
    public void switchesAreKeptAndReadBack() throws Exception {
        System.setProperty("mage.http.host", backend.start(0));
        UserInfo user = new UserInfo();
        user.uid = 100001;
        UserCache.saveUser(user);
        UserCache.saveToken("token-100001");

        ActivityController<ChatSettingActivity> first = open();
        JYF_SwitchView remind = first.get().findViewById(R.id.switch_open_push);
        TextView block = first.get().findViewById(R.id.lib_ms_set4_text);
        // the page shows its reminder and block states first: a tap before their answers are in
        // races them (a later "off" answer would turn the switch back)
        await(() -> backend.getReceived().stream().filter(call -> call.path.endsWith("isOnlineRemind")
                || call.path.endsWith("isBlack")).count() == 2);
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        remind.performClick();
        await(remind::isChecked);
        assertTrue(remind.isChecked());

        first.get().findViewById(R.id.lib_ms_set4).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "取消阻止".equals(block.getText().toString()));
        assertEquals("取消阻止", block.getText().toString());
        first.pause().stop().destroy();

        ActivityController<ChatSettingActivity> again = open();
        JYF_SwitchView remindAgain = again.get().findViewById(R.id.switch_open_push);
        TextView blockAgain = again.get().findViewById(R.id.lib_ms_set4_text);
        await(() -> remindAgain.isChecked() && "取消阻止".equals(blockAgain.getText().toString()));
        assertTrue(remindAgain.isChecked());
        assertEquals("取消阻止", blockAgain.getText().toString());
        again.pause().stop().destroy();
    }
}
