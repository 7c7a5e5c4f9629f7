package syvelio.framework.view.media;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a media store query off the main thread and hands its result to the main thread, unless a
 * newer load or a release came in between.
 */
abstract class MediaLoader<T> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private int generation;

    /** The query, run on a worker thread. */
    protected abstract T query();

    /** The result, on the main thread. */
    protected abstract void onLoaded(T result);

    final void load() {
        final int current = ++generation;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final T result = query();
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (current == generation) {
                            onLoaded(result);
                        }
                    }
                });
            }
        }, "media-view-load").start();
    }

    /** Drops the result of a load still running. */
    final void cancel() {
        generation++;
    }
}
