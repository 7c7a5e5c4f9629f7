package syvelio.mage.download.entity;

/**
 * What a finished download reports: its url, the HTTP status (0 when no answer came) and the file
 * path it was written to.
 */
public class DownloadResult {

    private final String url;
    private final int httpCode;
    private final String filePath;

    public DownloadResult(String url, int httpCode, String filePath) {
        this.url = url;
        this.httpCode = httpCode;
        this.filePath = filePath;
    }

    public String getUrl() {
        return url;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public String getFilePath() {
        return filePath;
    }
}
