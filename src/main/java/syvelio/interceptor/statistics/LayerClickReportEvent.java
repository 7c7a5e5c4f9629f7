package syvelio.interceptor.statistics;

import syvelio.app.base.statistics.events.ABCustomStatisticsEvent;

/**
 * A click on a pay layer's button: the layer's source and the button, reported as a click.
 */
public class LayerClickReportEvent extends ABCustomStatisticsEvent {

    private String appSource;
    private String levelButton;

    public String getAppSource() {
        return appSource;
    }

    public void setAppSource(String appSource) {
        this.appSource = appSource;
    }

    public String getLevelButton() {
        return levelButton;
    }

    public void setLevelButton(String levelButton) {
        this.levelButton = levelButton;
    }
}
