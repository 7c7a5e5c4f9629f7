package com.cyvaza.sdk.vc.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cyvaza.sdk.vc.R;
import com.cyvaza.standin.backend.BackendServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import syvelio.mage.token.TokenManager;

/** The page after a video call: the other user's card from the backend, and a follow the backend keeps. */
@RunWith(RobolectricTestRunner.class)
public class VideoChatFinishActivityTest {

    private static final BackendServer BACKEND = new BackendServer();

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("mage.http.host", BACKEND.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    @After
    public void logOut() {
        TokenManager.getInstance().getStore("mage_token_store").clear();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static ActivityController<VideoChatFinishActivity> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoChatFinishActivity.class)
                .putExtra("userId", "100002").putExtra("platform", "cyvaza");
        return Robolectric.buildActivity(VideoChatFinishActivity.class, intent).setup();
    }

    @Test
    public void showsTheCardAndKeepsAFollow() throws InterruptedException {
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-100001", 3_600_000);
        ActivityController<VideoChatFinishActivity> page = open();
        TextView nickname = page.get().findViewById(R.id.lib_vc_finish_tv_nickname);
        TextView follow = page.get().findViewById(R.id.lib_vc_finish_tv_follow);
        waitFor(() -> "Ben".contentEquals(nickname.getText()));
        assertEquals("Ben", nickname.getText().toString());
        assertEquals("男\t\t31岁\t\t\t\t", ((TextView) page.get().findViewById(R.id.lib_vc_finish_tv_info)).getText().toString());
        assertEquals("关注", follow.getText().toString());

        Thread.sleep(600);
        follow.performClick();
        assertEquals("已关注", follow.getText().toString());
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        page.pause().stop().destroy();

        // a new page reads the follow back from the backend, and unfollows again
        ActivityController<VideoChatFinishActivity> again = open();
        TextView followAgain = again.get().findViewById(R.id.lib_vc_finish_tv_follow);
        waitFor(() -> "已关注".contentEquals(followAgain.getText()));
        assertEquals("已关注", followAgain.getText().toString());
        Thread.sleep(600);
        followAgain.performClick();
        assertEquals("关注", followAgain.getText().toString());
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        again.pause().stop().destroy();
    }

    @Test
    public void aRecreatedPageShowsTheSameUser() throws InterruptedException {
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-100001", 3_600_000);
        ActivityController<VideoChatFinishActivity> page = open().recreate();
        TextView nickname = page.get().findViewById(R.id.lib_vc_finish_tv_nickname);
        waitFor(() -> "Ben".contentEquals(nickname.getText()));
        assertEquals("Ben", nickname.getText().toString());
        page.pause().stop().destroy();
    }
}
