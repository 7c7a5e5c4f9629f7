package com.cyvaza.libs.home.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.cyvaza.lib.profile.activity.OtherInfoActivity;
import com.cyvaza.libs.framework.live.LoginHelper;
import com.cyvaza.sdk.vc.VideoChatConfig;
import com.cyvaza.sdk.vc.invite.InviteLaunchActivity;
import com.cyvaza.sdk.vc.framework.bean.VCUser;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import syvelio.mage.token.TokenManager;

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

    @After
    public void logOut() {
        TokenManager.getInstance().getStore("mage_token_store").clear();
    }

    /** The application registers the handler with the video chat, a login gives it its user, and its pages' jumps go through the handler. */
    @Test
    public void theAppRegistersTheHandlerAndALoginGivesTheVideoChatItsUser() throws Exception {
        VideoChatConfig config = VideoChatConfig.getInstance();
        assertTrue(config.getBehavior() instanceof VideoInviteHandler);
        assertTrue(config.isCyvazaPlatform());

        Activity login = Robolectric.buildActivity(Activity.class).setup().get();
        LoginHelper.handleLoginSuccess(login, new JSONObject("{\"uid\":\"100001\",\"token\":\"token-100001\",\"token_expire\":3600}"),
                new JSONObject("{\"1\":\"Anna\"}"));
        assertEquals("100001", config.getUser().getUid());
        assertEquals("Anna", config.getUser().getNickname());
        assertEquals("cyvaza", config.getUser().getPlatform());

        // an answer of a video chat page that names a page (code 111) opens it through the behaviour
        ActivityController<InviteLaunchActivity> page = Robolectric.buildActivity(InviteLaunchActivity.class).setup();
        page.get().handleCommonData(new JSONObject("{\"go\":\"userinfo_1001\",\"uid\":\"100002\",\"platform\":\"cyvaza\"}"));
        Intent started = Shadows.shadowOf(page.get()).getNextStartedActivity();
        assertEquals(OtherInfoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("100002", started.getStringExtra("uid"));
        page.pause().stop().destroy();
        login.finish();
    }
}
