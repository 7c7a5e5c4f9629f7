package syvelio.mage.net;

/**
 * Holds the app-wide callback that hears the answers of requests (the app hands it its network
 * report).
 */
public class DownloadManager {

    private static final DownloadManager INSTANCE = new DownloadManager();

    private DownloadCallback callback;

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }
}
