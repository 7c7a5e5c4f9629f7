package syvelio.app.base.listeners;

/**
 * The double-tap-proof click listener under the name some views use.
 */
public abstract class BaseClickListener extends ViewClickListener {
}
