/*
 * Process-wide singleton holding one Handler bound to the main looper, so any thread can post work
 * to the UI thread at once or after a delay.
 */
package com.cyvaza.libs.txvideo.last.record;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

public class MainThreadHandler {

    @NonNull
    private Handler mainHandler;

    private MainThreadHandler(){
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public void post(Runnable runnable){
        mainHandler.post(runnable);
    }

    /**
     * Returns Handler.postDelayed's result, which is false when the runnable could not be queued,
     * for example because the looper is quitting.
     */
    public boolean postDelayed(Runnable runnable,long delayMillis){
        return mainHandler.postDelayed(runnable,delayMillis);
    }

    @NonNull
    public Handler getHandler() {
        return mainHandler;
    }

    // 单例对象
    private static volatile MainThreadHandler instance;

    /**
     * Double-checked locking: the lock is taken only while the instance is null, and the volatile
     * field makes the fully built instance visible to other threads.
     */
    public static MainThreadHandler getInstance()
    {
        if(instance == null)
        {
            synchronized (MainThreadHandler.class)
            {
                if(instance == null)
                {
                    instance = new MainThreadHandler();
                }
            }
        }
        return instance ;
    }
}
