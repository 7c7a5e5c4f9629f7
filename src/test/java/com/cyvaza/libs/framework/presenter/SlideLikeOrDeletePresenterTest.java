package com.cyvaza.libs.framework.presenter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Looper;

import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.listener2.UserActionListener;
import com.cyvaza.standin.backend.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;

import syvelio.mage.token.TokenManager;

@RunWith(RobolectricTestRunner.class)
public class SlideLikeOrDeletePresenterTest {
    private final BackendServer backend = new BackendServer();
    private final StringBuilder heard = new StringBuilder();

    @After
    public void stop() {
        backend.stop();
    }

    /** A like is a match (type 1) only when the other one liked first; a pass never is. */
    @Test
    public void likeBackIsAMatch() throws Exception {
        System.setProperty("mage.http.host", backend.start(0));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        swipe(activity, "100002", "100001", SlideLikeOrDeletePresenter.STATUS_DISLIKE);
        swipe(activity, "100001", "100002", SlideLikeOrDeletePresenter.STATUS_LIKE);
        swipe(activity, "100002", "100001", SlideLikeOrDeletePresenter.STATUS_LIKE);
        assertEquals("0/2 0/1 1/1 ", heard.toString());
    }

    private void swipe(Activity activity, String from, String to, int status) throws InterruptedException {
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-" + from, 3_600_000);
        JYFUser target = new JYFUser();
        target.uid = to;
        new SlideLikeOrDeletePresenter(activity).slideLike(new UserActionListener() {
            @Override
            public void onUserAction(int type, JYFUser responseUser, JYFUser curUser, int position) {
                heard.append(type).append('/').append(position).append(' ');
            }

            @Override
            public void onMessage(String errorMessage) {
                heard.append(errorMessage).append(' ');
            }
        }, target, status, "8.33", "27");
        int before = heard.length();
        for (int i = 0; i < 1000 && heard.length() == before; i++) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
