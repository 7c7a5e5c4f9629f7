package syvelio.mage.net.config;

/**
 * Time limits of requests, and the one setting that points the app's request hosts elsewhere:
 * with a host override set, every request to another host than this machine's (loopback) goes to the
 * override's scheme, host and port instead (path and query kept). The system property "mage.http.host" sets
 * it too.
 */
public class NetworkConfig {

    private String baseUrl;

    private static final NetworkConfig INSTANCE = new NetworkConfig();

    private long connectTimeout = 15000;
    private long readTimeout = 20000;
    private long writeTimeout = 20000;
    private long callTimeout = 0;
    private String hostOverride;

    public static NetworkConfig getInstance() {
        return INSTANCE;
    }

    public void setConnectTimeout(long millis) {
        connectTimeout = millis;
    }

    public void setReadTimeout(long millis) {
        readTimeout = millis;
    }

    public void setWriteTimeout(long millis) {
        writeTimeout = millis;
    }

    public void setCallTimeout(long millis) {
        callTimeout = millis;
    }

    public long getConnectTimeout() {
        return connectTimeout;
    }

    public long getReadTimeout() {
        return readTimeout;
    }

    public long getWriteTimeout() {
        return writeTimeout;
    }

    public long getCallTimeout() {
        return callTimeout;
    }

    /** e.g. "http://127.0.0.1:8080"; null sends requests to the hosts the code names. */
    public void setHostOverride(String baseUrl) {
        hostOverride = baseUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /** The base that urls without a scheme are sent under. */
    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /** The url a request is sent to, after the base url and the host override. */
    public String resolve(String url) {
        if (url != null && baseUrl != null && !url.contains("://")) {
            url = baseUrl.replaceAll("/+$", "") + "/" + url.replaceAll("^/+", "");
        }
        String override = hostOverride != null ? hostOverride : System.getProperty("mage.http.host");
        if (override == null || override.isEmpty() || url == null) return url;
        int schemeEnd = url.indexOf("://");
        if (schemeEnd < 0) return url;
        int hostStart = schemeEnd + 3;
        int pathStart = hostStart;
        while (pathStart < url.length() && "/?#".indexOf(url.charAt(pathStart)) < 0) pathStart++;
        if (pathStart == url.length()) pathStart = -1;
        String authority = pathStart < 0 ? url.substring(hostStart) : url.substring(hostStart, pathStart);
        String host = authority.startsWith("[") ? authority.substring(0, authority.indexOf(']') + 1)
                : authority.contains(":") ? authority.substring(0, authority.indexOf(':')) : authority;
        if (host.startsWith("127.") || host.equals("localhost") || host.equals("[::1]")) return url;
        String base = override.endsWith("/") ? override.substring(0, override.length() - 1) : override;
        return base + (pathStart < 0 ? "" : url.substring(pathStart));
    }
}
