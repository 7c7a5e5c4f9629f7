package com.cyvaza.sdk.vc.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvaza.sdk.vc.R;
import com.cyvaza.sdk.vc.VideoChatConfig;
import com.cyvaza.sdk.vc.appointment.model.VCMyAppointmentModel;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;

import syvelio.mage.store.CacheStore;

/** The dialog of a confirmed video date: its time, and the way to this app's push settings. */
@RunWith(RobolectricTestRunner.class)
public class VCConfirmDateDialogTest {

    private final ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);

    @After
    public void tearDown() throws Exception {
        controller.pause().stop().destroy();
        VideoChatConfig.getInstance().setPlatform(VideoChatConfig.PLATFORM_NONE);
        java.lang.reflect.Field behavior = VideoChatConfig.class.getDeclaredField("behavior");
        behavior.setAccessible(true);
        behavior.set(VideoChatConfig.getInstance(), null);
    }

    private VCConfirmDateDialog show(long seconds) throws Exception {
        // a host's behaviour that keeps nothing (the app's own, VideoInviteHandler, is not in this build)
        VideoChatConfig.getInstance().setBehavior((com.cyvaza.sdk.vc.VideoChatBehavior) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{com.cyvaza.sdk.vc.VideoChatBehavior.class}, (proxy, method, args) -> null));
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        controller.setup();
        VCConfirmDateDialog dialog = new VCConfirmDateDialog(controller.get());
        dialog.setAppointment(new VCMyAppointmentModel(new JSONObject()
                .put("uid", "100002").put("appointedTime", String.valueOf(seconds)).put("status", 2)));
        dialog.show();
        return dialog;
    }

    @Test
    public void showsTheDateAndOpensThePushSettings() throws Exception {
        VideoChatConfig.getInstance().setPlatform(VideoChatConfig.PLATFORM_CYVAZA);
        long seconds = 1_800_000_000L;
        VCConfirmDateDialog dialog = show(seconds);
        String content = ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString();
        assertTrue(content, content.startsWith("约会时间：" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000))));

        dialog.findViewById(R.id.btn_open).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        Intent next = Shadows.shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("com.cyvaza.libs.setting.PushSettingActivity", next.getComponent().getClassName());
    }

    @Test
    public void pushAlreadyOnLeavesOnlyTheClose() throws Exception {
        VideoChatConfig.getInstance().setPlatform(VideoChatConfig.PLATFORM_CYVAZA);
        CacheStore.getInstance().putBoolean("cyvaza", "pushSwitch", true);
        VCConfirmDateDialog dialog = show(1_800_000_000L);
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_open).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_later).getVisibility());
    }
}
