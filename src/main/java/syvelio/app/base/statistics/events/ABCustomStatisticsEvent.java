package syvelio.app.base.statistics.events;

/**
 * A statistics event that a page or view of the app defines itself
 * (see {@link syvelio.app.base.ABApplication#onCustomStatisticsEventHappen}).
 */
public class ABCustomStatisticsEvent extends ABStatisticsEvent {
}
