package com.cyvaza.lib.profile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyvaza.lib.profile.R;
import com.cyvaza.libs.framework.beans.JYFLifePhotoBean;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Another user's video: its message and gift buttons; a tap on the video closes the page. */
@RunWith(RobolectricTestRunner.class)
public class ProfileVideoPlayActivityTest {

    @After
    public void logOut() {
        LoginCache.setCurrentUser(new JYFUser());
        LoginCache.setSessionKey("");
    }

    @Test
    public void anotherUsersVideoOffersMessageAndGiftAndClosesOnTap() throws InterruptedException {
        LoginCache.setSessionKey("100001");
        JYFLifePhotoBean video = new JYFLifePhotoBean();
        video.thumbUrl = "v1";
        Intent intent = new Intent().putExtra("lifePhoto", video).putExtra("uid", "100002")
                .putExtra("sex", "m").putExtra("platform", "cyvaza");
        ActivityController<ProfileVideoPlayActivity> page =
                Robolectric.buildActivity(ProfileVideoPlayActivity.class, intent).setup();
        assertEquals("发短信", ((TextView) page.get().findViewById(R.id.tv_delete)).getText().toString());
        assertEquals(View.VISIBLE, page.get().findViewById(R.id.tv_send_gift).getVisibility());
        Thread.sleep(600); // the app's clicks within 500 ms of the last one (any test's) are ignored
        page.get().findViewById(R.id.videoView).performClick();
        assertTrue(page.get().isFinishing());
        page.pause().stop().destroy();
    }

    @Test
    public void aPageRecreatedFromItsSavedStateClosesCleanly() {
        JYFLifePhotoBean video = new JYFLifePhotoBean();
        Intent intent = new Intent().putExtra("lifePhoto", video).putExtra("uid", "100002")
                .putExtra("sex", "m").putExtra("platform", "cyvaza");
        ActivityController<ProfileVideoPlayActivity> page =
                Robolectric.buildActivity(ProfileVideoPlayActivity.class, intent).setup();
        Bundle state = new Bundle();
        page.saveInstanceState(state).pause().stop().destroy();
        // restored without sex, uid or platform the page closes from onCreate, before its player is bound
        Robolectric.buildActivity(ProfileVideoPlayActivity.class, intent).create(state).destroy();
    }
}
