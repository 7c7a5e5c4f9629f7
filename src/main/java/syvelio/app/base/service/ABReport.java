package syvelio.app.base.service;

import java.io.Serializable;

/**
 * One report that {@link ABReportService} sends: a GET of its URL, with the ad location and app
 * version (when set) as request headers.
 */
public class ABReport implements Serializable {

    private String url;
    private String reportDesc;
    private String location;
    private String appVersion;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** The same URL under the name the statistics reporters use. */
    public void setReportUrl(String reportUrl) {
        this.url = reportUrl;
    }

    public String getReportDesc() {
        return reportDesc;
    }

    public void setReportDesc(String reportDesc) {
        this.reportDesc = reportDesc;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    /** The same app version under the name the banner reporter uses. */
    public void setVersion(String version) {
        this.appVersion = version;
    }
}
