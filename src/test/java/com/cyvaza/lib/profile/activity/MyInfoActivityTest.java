package com.cyvaza.lib.profile.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cyvaza.R;
import com.cyvaza.lib.profile.fragment.MyAlbumFragment;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import androidx.fragment.app.Fragment;

import syvelio.framework.refresh2.api.RefreshCallback;

/** One's own page (MyInfoActivity): the header from the backend's answer for the logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class MyInfoActivityTest {

    private static final BackendServer BACKEND = new BackendServer();
    private ActivityController<MyInfoActivity> page;

    @BeforeClass
    public static void startBackend() throws Exception {
        PageTests.startBackend(BACKEND);
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    @After
    public void closePage() {
        page.pause().stop().destroy();
        LoginCache.setCurrentUser(new JYFUser());
        LoginCache.setSessionKey("");
    }

    @Test
    public void showsTheOwnNameAndProfileCompleteness() throws Exception {
        PageTests.logInCurrent(100001);
        LoginCache.setSessionKey("100001");
        page = Robolectric.buildActivity(MyInfoActivity.class, new Intent()).setup();
        for (int i = 0; i < 15; i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Anna", ((TextView) page.get().findViewById(R.id.tv_nickname)).getText().toString());
        // the completeness (296 "profile" "complete") is kept for the logged-in user too
        assertEquals("72", LoginCache.getCurrentUser().profileComplete);
        // info, moments, album and video: the strategy's observer, run as the page starts, adds no fifth
        assertEquals(4, page.get().getPagerItems().size());
    }

    @Test
    public void anUpdatedPhotoReloadsTheAlbumFromItsFirstPage() throws Exception {
        PageTests.logInCurrent(100001);
        LoginCache.setSessionKey("100001");
        page = Robolectric.buildActivity(MyInfoActivity.class, new Intent()).setup();
        String path = "/Api/Userinfo/showVideoPhoto";
        PageTests.await(() -> PageTests.lastCall(BACKEND, path) != null);
        MyAlbumFragment album = null;
        for (Fragment fragment : page.get().getSupportFragmentManager().getFragments()) {
            album = fragment instanceof MyAlbumFragment ? (MyAlbumFragment) fragment : album;
        }
        // two more pages loaded, then a photo uploaded elsewhere
        album.onLoadMore((RefreshCallback) null);
        album.onLoadMore((RefreshCallback) null);
        PageTests.await(() -> "3".equals(PageTests.lastCall(BACKEND, path).param("pageId")));
        int sent = BACKEND.getReceived().size();
        page.get().sendLocalBroadcast(new Intent("com.cyvaza.action.update.photo"));
        PageTests.await(() -> BACKEND.getReceived().stream().skip(sent).anyMatch(call -> call.path.equals(path)));
        assertEquals("1", PageTests.lastCall(BACKEND, path).param("pageId"));
    }
}
