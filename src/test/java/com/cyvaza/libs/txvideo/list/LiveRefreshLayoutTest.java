package com.cyvaza.libs.txvideo.list;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The live list's refresh layout: a pull that starts on the message list stays the list's; elsewhere the refresh takes it. */
@RunWith(RobolectricTestRunner.class)
public class LiveRefreshLayoutTest {

    private static List<Integer> pull(LiveRefreshLayout layout, List<Integer> seen, float x) {
        seen.clear();
        long now = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x, 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, 400, 0));
        return new ArrayList<>(seen);
    }

    @Test
    public void pullOnTheMessageListStaysWithTheList() {
        LiveRefreshLayout layout = new LiveRefreshLayout(RuntimeEnvironment.getApplication());
        List<Integer> seen = new ArrayList<>();
        View list = new View(RuntimeEnvironment.getApplication()) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                seen.add(event.getActionMasked());
                return true;
            }
        };
        layout.addView(list);
        layout.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 800, 800);
        layout.setLiveMsgRect(new Rect(0, 0, 400, 800));

        assertEquals(List.of(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP), pull(layout, seen, 100));
        // outside the message list the refresh takes the pull: the list's gesture is cancelled
        assertEquals(List.of(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_CANCEL), pull(layout, seen, 600));
    }
}
