package com.cyvaza.welcome.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cyvaza.advert.bean.Advertisement;
import com.cyvaza.utils.UrlHashUtil;
import com.cyvaza.welcome.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import syvelio.mage.storage.DirectoryManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SplashADActivityTest {

    @Test
    public void imageAdCountsDownOnTheSkipLabelAndClosesAtZero() {
        Advertisement ad = new Advertisement();
        ad.showType = 6;
        ad.mediaUrl = "http://127.0.0.1:1/splash.png";
        ad.length = 3;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashADActivity.class).putExtra("splash", ad);
        SplashADActivity screen = Robolectric.buildActivity(SplashADActivity.class, intent).setup().get();

        TextView skip = screen.findViewById(R.id.tv_skip);
        assertEquals("跳过3", skip.getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.image_view).getVisibility());
        assertTrue(ad.shown);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals("跳过2", skip.getText().toString());
        assertFalse(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void tappingTheAdReportsTheClickAndCloses() {
        Advertisement ad = new Advertisement();
        ad.showType = 6;
        ad.mediaUrl = "http://127.0.0.1:1/splash.png";
        ad.link = "https://www.cyvaza.example/promo";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashADActivity.class).putExtra("splash", ad);
        SplashADActivity screen = Robolectric.buildActivity(SplashADActivity.class, intent).setup().get();

        screen.findViewById(R.id.image_view).performClick();
        assertTrue(screen.advertisement.clicked);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void tappingTheVideoAdOpensItsLinkOnce() throws Exception {
        Advertisement ad = new Advertisement();
        ad.showType = 7;
        ad.mediaUrl = "http://127.0.0.1:1/splash.mp4";
        ad.link = "https://www.cyvaza.example/promo";
        DirectoryManager.getInstance().init(RuntimeEnvironment.getApplication());
        Files.write(new File(DirectoryManager.getInstance().getDir("splash_cache"), UrlHashUtil.hash(ad.mediaUrl)).toPath(), "media".getBytes());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashADActivity.class).putExtra("splash", ad);
        SplashADActivity screen = Robolectric.buildActivity(SplashADActivity.class, intent).setup().get();

        View video = screen.findViewById(R.id.video_view);
        long now = SystemClock.uptimeMillis();
        video.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        video.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shadowOf(screen).getNextStartedActivity());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withoutAnAdTheScreenCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashADActivity.class);
        assertTrue(Robolectric.buildActivity(SplashADActivity.class, intent).setup().get().isFinishing());
    }
}
