package syvelio.framework.activity.listener;

/** The same hooks as {@link syvelio.framework.lifecycle.ActivityCallback}, imported from this package by some callers. */
public class ActivityLifecycleListener extends syvelio.framework.lifecycle.ActivityCallback {
}
