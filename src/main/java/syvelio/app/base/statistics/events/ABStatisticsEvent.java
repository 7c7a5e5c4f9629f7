package syvelio.app.base.statistics.events;

/**
 * A statistics event that the framework raises and the application reports
 * (see {@link syvelio.app.base.ABApplication#onStatisticsEventHappen}).
 */
public class ABStatisticsEvent {
}
