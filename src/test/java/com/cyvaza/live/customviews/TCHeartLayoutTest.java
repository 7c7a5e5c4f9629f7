package com.cyvaza.live.customviews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;

/** A like floats a heart up the room's heart layout, which leaves it once the heart has faded. */
@RunWith(RobolectricTestRunner.class)
public class TCHeartLayoutTest {

    @Test
    public void aHeartFloatsUpAndLeaves() {
        TCHeartLayout layout = new TCHeartLayout(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().build());
        layout.layout(0, 0, 300, 600);
        layout.addHeart();
        assertEquals(1, layout.getChildCount());
        View heart = layout.getChildAt(0);

        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(heart.getY() < 600 - heart.getLayoutParams().height);
        assertTrue(heart.getAlpha() < 1f);

        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals(0, layout.getChildCount());
    }
}
