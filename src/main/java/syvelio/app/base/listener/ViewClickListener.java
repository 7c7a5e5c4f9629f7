package syvelio.app.base.listener;

/** {@link syvelio.app.base.listeners.ViewClickListener} under the package some views use. */
public abstract class ViewClickListener extends syvelio.app.base.listeners.ViewClickListener {
}
