package com.cyvaza.j_libs.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Follows whether the app is in front, from its screens' pauses and resumes (J_BaseFragmentActivity):
 * when no screen has resumed shortly after the last one paused, the app went to the background;
 * the next resume brings it back. Its listener hears both.
 */
public class ActivityLifecycleTracker {

    public interface Listener {
        void onBackground();

        void onForeground();
    }

    /** Time a screen may take to follow the one that paused before the app counts as left. */
    static final long BACKGROUND_DELAY_MS = 700;

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static int resumedScreens;
    private static boolean inBackground;

    private final Context context;
    private Listener listener;

    public ActivityLifecycleTracker(Context context) {
        this.context = context;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void onResume() {
        resumedScreens++;
        if (inBackground) {
            inBackground = false;
            if (listener != null) {
                listener.onForeground();
            }
        }
    }

    public void onPause() {
        resumedScreens--;
        HANDLER.postDelayed(() -> {
            if (resumedScreens == 0 && !inBackground) {
                inBackground = true;
                if (listener != null) {
                    listener.onBackground();
                }
            }
        }, BACKGROUND_DELAY_MS);
    }
}
