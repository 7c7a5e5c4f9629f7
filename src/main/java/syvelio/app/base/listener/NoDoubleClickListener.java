package syvelio.app.base.listener;

/** {@link syvelio.app.base.listeners.OnNoDoubleClickListener} under the name some views use. */
public abstract class NoDoubleClickListener extends syvelio.app.base.listeners.OnNoDoubleClickListener {
}
