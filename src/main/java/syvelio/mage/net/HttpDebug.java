package syvelio.mage.net;

import syvelio.mage.http.request.DownloadResult;

/**
 * What the request log shows: a header put before each logged line, and a request whose traffic
 * is logged even when it did not ask for it.
 */
public class HttpDebug {

    private static String tag = "";
    private static DownloadResult request;

    public static void setTag(String header) {
        tag = header == null ? "" : header;
    }

    public static String getTag() {
        return tag.isEmpty() ? "" : tag + " ";
    }

    public static void setRequest(DownloadResult logged) {
        request = logged;
    }

    public static boolean isLogged(DownloadResult candidate) {
        return candidate != null && candidate == request;
    }

    public static void clear() {
        tag = "";
        request = null;
    }
}
