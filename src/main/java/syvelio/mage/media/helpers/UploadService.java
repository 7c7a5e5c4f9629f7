package syvelio.mage.media.helpers;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs media uploads one after another; stop drops the queued ones and interrupts the running one.
 */
public class UploadService {

    private static final UploadService INSTANCE = new UploadService();

    private ExecutorService executor;

    public static UploadService getInstance() {
        return INSTANCE;
    }

    public synchronized void submit(Runnable upload) {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.execute(upload);
    }

    public synchronized void stop() {
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }
}
