package syvelio.mage.net;

import syvelio.mage.http.request.DownloadResult;
import syvelio.mage.net.config.NetworkConfig;

/** Sends requests, sets the base that urls without a scheme go under, and cancels requests. */
public class RequestManager {

    public static void setBaseUrl(String baseUrl) {
        NetworkConfig.getInstance().setBaseUrl(baseUrl);
    }

    public static void execute(DownloadResult request) {
        request.send();
    }

    public static void cancel(String tag) {
        DownloadResult.cancelRunning(tag);
    }

    public static void cancelAll() {
        DownloadResult.cancelRunning(null);
    }
}
