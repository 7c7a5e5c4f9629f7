package syvelio.framework.compress;

import java.io.File;

/** Hears an {@link ImageCompressor} run on the main thread: started, done with the new file, or failed. */
public interface CompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
