package syvelio.mage.http;

import syvelio.mage.http.request.DownloadResult;

/** Cancels the app's running requests by tag. */
public class RequestManager {

    public static void cancel(String tag) {
        DownloadResult.cancelRunning(tag);
    }
}
