package com.cyvaza.sdk.vc.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvaza.sdk.vc.R;
import com.cyvaza.sdk.vc.VideoChatBehavior;
import com.cyvaza.sdk.vc.VideoChatConfig;
import com.cyvaza.sdk.vc.appointment.model.VCMyAppointmentModel;
import com.cyvaza.sdk.vc.framework.bean.VCUser;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

/** The dialog of a refused date invitation: what each side said, and inviting again. */
@RunWith(RobolectricTestRunner.class)
public class VCAgainInviteDialogTest {

    private final ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);

    @After
    public void tearDown() throws Exception {
        controller.pause().stop().destroy();
        for (String name : new String[]{"behavior", "user"}) {
            Field field = VideoChatConfig.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(VideoChatConfig.getInstance(), null);
        }
    }

    @Test
    public void refusedInvitationShowsTheAnswerAndInvitesAgain() throws Exception {
        // a host's behaviour that keeps nothing (the app's own, VideoInviteHandler, is not in this build)
        VideoChatConfig.getInstance().setBehavior((VideoChatBehavior) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{VideoChatBehavior.class}, (proxy, method, args) -> null));
        VideoChatConfig.getInstance().setUser(new VCUser("{\"uid\":\"100001\",\"nickname\":\"Anna\",\"gender\":1}"));
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        controller.setup();
        VCAgainInviteDialog dialog = new VCAgainInviteDialog(controller.get());
        dialog.setAppointment(new VCMyAppointmentModel(new JSONObject().put("uid", "100002").put("nickname", "Bo")
                .put("appointedTime", "1800000000").put("status", 2).put("inviterType", 1)
                .put("platform", "cyvaza").put("refuseMessage", "改天吧")));
        dialog.show();

        assertEquals("你与Bo的约会", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("她对你说 : 改天吧", ((TextView) dialog.findViewById(R.id.refuse_tv)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_matchmaker).getVisibility());

        dialog.findViewById(R.id.tv_again_date).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        Intent next = Shadows.shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("com.cyvaza.sdk.vc.invite.InviteLaunchActivity", next.getComponent().getClassName());
        assertEquals("100002", String.valueOf(next.getExtras().get("invitedUid")));
    }
}
