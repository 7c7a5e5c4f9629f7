package syvelio.app.base.statistics.events;

import java.util.Map;

/**
 * A notice was shown; carries the data that the live-room reporter sends.
 */
public class NoticeShowReportEvent extends ABCustomStatisticsEvent {

    private final Map<String, String> reportData;

    public NoticeShowReportEvent(Map<String, String> reportData) {
        this.reportData = reportData;
    }

    public Map<String, String> getReportData() {
        return reportData;
    }
}
