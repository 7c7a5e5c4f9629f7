// Stand-in for ActionBar-PullToRefresh's layout (no registry serves the library): a FrameLayout
// holding the content. A downward drag that starts on a pullable view scrolled to its top, and goes
// past the set fraction of the height, shows an indeterminate progress bar along the top and calls
// the listener's onRefreshStarted(view); setRefreshComplete() hides the bar again.
package uk.co.senab.actionbarpulltorefresh.library;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class PullToRefreshLayout extends FrameLayout {

    private View[] pullable = new View[0];
    private OnRefreshListener listener;
    private float pullFraction = 0.5f;
    private ProgressBar progress;
    private View pulledView;
    private float downY;
    private boolean refreshing;

    public PullToRefreshLayout(Context context) {
        super(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setup(View[] pullable, OnRefreshListener listener, float pullFraction) {
        this.pullable = pullable;
        this.listener = listener;
        this.pullFraction = pullFraction;
        progress = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        progress.setIndeterminate(true);
        progress.setVisibility(GONE);
        addView(progress, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshComplete() {
        refreshing = false;
        if (progress != null) {
            progress.setVisibility(GONE);
        }
    }

    private View pullableAt(float x, float y) {
        Rect rect = new Rect();
        for (View view : pullable) {
            if (view != null && view.getGlobalVisibleRect(rect)) {
                int[] at = new int[2];
                getLocationOnScreen(at);
                if (rect.contains((int) x + at[0], (int) y + at[1]) && !view.canScrollVertically(-1)) {
                    return view;
                }
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (refreshing || listener == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            pulledView = pullableAt(event.getX(), event.getY());
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return pulledView != null && event.getY() - downY > 8;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && pulledView != null && !refreshing
                && event.getY() - downY > getHeight() * pullFraction) {
            refreshing = true;
            progress.setVisibility(VISIBLE);
            progress.bringToFront();
            listener.onRefreshStarted(pulledView);
        }
        return pulledView != null;
    }
}
