package com.cyvaza.libs.search.v2.common.ui.behavior;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TopBehaviorTest {

    @Test
    public void buttonShowsPastHalfTheScreenAndHidesByItsOffsetOnReset() {
        Application context = RuntimeEnvironment.getApplication();
        TopBehavior behavior = new TopBehavior(context, null);
        CoordinatorLayout parent = new CoordinatorLayout(context);
        View button = new View(context);
        int half = context.getResources().getDisplayMetrics().heightPixels / 2;
        float offset = Math.round(200 * context.getResources().getDisplayMetrics().density);

        behavior.onNestedScroll(parent, button, button, 0, half + 1, 0, 0, 0, new int[2]);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        assertEquals(0f, button.getTranslationY(), 0.01f);

        behavior.resetButton(button);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        assertEquals(0, behavior.getTotalDy());
        assertEquals(offset, button.getTranslationY(), 0.01f);
    }
}
