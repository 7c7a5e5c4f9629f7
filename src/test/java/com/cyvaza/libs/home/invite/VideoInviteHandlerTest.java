package com.cyvaza.libs.home.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;

import com.cyvaza.lib.profile.activity.OtherInfoActivity;
import com.cyvaza.sdk.vc.framework.bean.VCUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** The host's video chat behaviour: the other user's profile opens for this app's and baihe's users only. */
@RunWith(RobolectricTestRunner.class)
public class VideoInviteHandlerTest {

    @Test
    public void userProfileOpensTheUserPageOfAKnownPlatformOnly() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoInviteHandler handler = new VideoInviteHandler();

        handler.openUserProfile(activity, new VCUser("{\"uid\":\"100002\",\"platform\":\"cyvaza\"}"));
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(OtherInfoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("100002", started.getStringExtra("uid"));
        assertEquals("cyvaza", started.getStringExtra("platform"));

        handler.openUserProfile(activity, new VCUser("{\"uid\":\"100003\",\"platform\":\"other\"}"));
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
        assertEquals("无法查看TA的资料", ShadowToast.getTextOfLatestToast());
        activity.finish();
    }
}
