package syvelio.app.base.statistics.events;

import java.util.Map;

/**
 * A notice was clicked; carries the data that the live-room reporter sends.
 */
public class NoticeClickReportEvent extends ABCustomStatisticsEvent {

    private final Map<String, String> reportData;

    public NoticeClickReportEvent(Map<String, String> reportData) {
        this.reportData = reportData;
    }

    public Map<String, String> getReportData() {
        return reportData;
    }
}
