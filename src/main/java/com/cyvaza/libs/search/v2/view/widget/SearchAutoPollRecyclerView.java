/*
 * A RecyclerView that scrolls itself by re-posting one task about every 16 ms while polling is on,
 * each run asking for a 550-pixel horizontal smooth scroll with a linear interpolator.
 * startPolling and stopPolling flip the polling flag and queue or remove that task. The task
 * checks the view's polling and enabled flags on each run, so clearing either ends the chain.
 * Touch handling pauses polling on a press and, once polling has been started, resumes it when the
 * gesture ends.
 */
package com.cyvaza.libs.search.v2.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

public class SearchAutoPollRecyclerView extends RecyclerView {
    /**
     * Delay in milliseconds between task runs; each run re-posts with it, giving one scroll
     * request per tick.
     */
    private static final long scrollDelay = 16;
    private boolean polling;
    /**
     * Set true by startPolling and never cleared in this class, so after the first start any touch
     * release restarts polling, even after stopPolling.
     */
    private boolean enabled;
    /**
     * A single task instance, so removeCallbacks in stopPolling can find and drop the pending
     * post.
     */
    AutoScrollTask scrollTask;

    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
            if (layoutManager != null) {
                layoutManager.findFirstVisibleItemPosition();
            }
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
    };


    public SearchAutoPollRecyclerView(@NonNull Context context) {
        super(context);
        init();
    }

    public SearchAutoPollRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public SearchAutoPollRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        scrollTask = new AutoScrollTask(this);
        addOnScrollListener(scrollListener);
    }

    public void startPolling() {
        // Removing the pending task first keeps one chain queued; without it a second call would
        // add a second chain and double the scroll requests.
        if (polling) {
            stopPolling();
        }
        enabled = true;
        polling = true;
        postDelayed(scrollTask, scrollDelay);
    }

    public void stopPolling() {
        polling = false;
        removeCallbacks(scrollTask);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // A press pauses scrolling so the user can drag the list by hand.
                if (polling) {
                    stopPolling();
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE: {
                // Resumes after a lift, cancel or outside touch; the event is still passed to the
                // base class below.
                if (enabled) {
                    startPolling();
                }
            }
        }
        return super.onTouchEvent(e);
    }

    private class AutoScrollTask implements Runnable {
        /**
         * Weak reference, so a queued task does not itself hold the view; once the view is
         * collected, run finds null and stops re-posting.
         */
        private final WeakReference<SearchAutoPollRecyclerView> viewRef;

        public AutoScrollTask(SearchAutoPollRecyclerView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            SearchAutoPollRecyclerView view = viewRef.get();
            if (view != null && view.polling && view.enabled) {
                view.smoothScrollBy(550, 0, new LinearInterpolator());
                // Re-posting follows the scroll, so the chain stops at the first run where polling
                // or enabled is false or the view is gone.
                view.postDelayed(view.scrollTask, scrollDelay);
            }
        }
    }
}
