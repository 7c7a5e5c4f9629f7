package com.cyvaza.lib.profile.activity.auth;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.cyvaza.R;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** The video auth page: the status of the user's video auth, and a click that opens the recording page. */
@RunWith(RobolectricTestRunner.class)
public class VideoInfoAuthActivityTest {

    private ActivityController<VideoInfoAuthActivity> page;

    @After
    public void tearDown() {
        page.pause().stop().destroy();
        LoginCache.setCurrentUser(new JYFUser());
    }

    @Test
    public void anUnsubmittedVideoOpensTheRecordingPage() throws Exception {
        JYFUser user = new JYFUser();
        user.authInfoJson = "{\"videoAuth\":{\"status\":0}}";
        LoginCache.setCurrentUser(user);
        page = Robolectric.buildActivity(VideoInfoAuthActivity.class).setup();
        TextView status = page.get().findViewById(R.id.tv_video_status);
        assertEquals(page.get().getString(R.string.jy_profile_info_not_submitted), status.getText().toString());

        Thread.sleep(600);
        status.performClick();
        Intent next = Shadows.shadowOf(page.get()).getNextStartedActivity();
        assertEquals(UploadVideoAuthActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aVideoSentMeanwhileShowsUnderReview() {
        JYFUser user = new JYFUser();
        user.authInfoJson = "{\"videoAuth\":{\"status\":0}}";
        LoginCache.setCurrentUser(user);
        page = Robolectric.buildActivity(VideoInfoAuthActivity.class).setup();
        user.authInfoJson = "{\"videoAuth\":{\"status\":1}}";
        LoginCache.setCurrentUser(user);
        page.get().sendLocalBroadcast(new Intent("com.cyvaza.action.update.identify"));
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        TextView status = page.get().findViewById(R.id.tv_video_status);
        assertEquals(page.get().getString(R.string.lib_profile_album_audit), status.getText().toString());
    }
}
