package syvelio.app.base.listeners;

/** {@link ViewClickListener} (one click per interval, the action in onViewClick) under the name some views use. */
public abstract class ItemClickListener extends ViewClickListener {
}
