package com.cyvaza.libs.home.fragment;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvaza.standin.backend.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class JYLiveListFragmentTest {
    private final BackendServer backend = new BackendServer();

    @After
    public void stop() {
        backend.stop();
    }

    /** The home screen's live tab lists the date channel's rooms that the server holds live. */
    @Test
    public void showsTheDateChannelsLiveRooms() throws Exception {
        System.setProperty("mage.http.host", backend.start(0));
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        JYLiveListFragment fragment = JYLiveListFragment.newInstance();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ViewGroup rooms = (ViewGroup) ((ViewGroup) fragment.getView()).getChildAt(0);
        for (int i = 0; i < 500 && rooms.getChildCount() == 0; i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(1, rooms.getChildCount());
        assertEquals("Room 20001", ((TextView) rooms.getChildAt(0)).getText().toString());
        controller.pause().stop().destroy();
    }
}
