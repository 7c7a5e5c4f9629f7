package syvelio.app.base.listeners;

import android.view.View;

/**
 * A click listener that lets one click through per {@link #MIN_INTERVAL} ms: a second tap that
 * quickly follows (a double tap) is dropped, so the action does not run twice.
 */
public abstract class ViewClickListener implements View.OnClickListener {

    public static final long MIN_INTERVAL = 500L;

    private long lastClickTime = 0L;

    @Override
    public void onClick(View v) {
        long now = android.os.SystemClock.elapsedRealtime();
        if (lastClickTime != 0L && now - lastClickTime < MIN_INTERVAL) {
            return;
        }
        lastClickTime = now;
        onViewClick(v);
    }

    public abstract void onViewClick(View view);
}
