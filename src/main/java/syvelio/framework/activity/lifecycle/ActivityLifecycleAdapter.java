package syvelio.framework.activity.lifecycle;

/** The same hooks as {@link syvelio.framework.lifecycle.ActivityCallback}, imported from this package by some callers. */
public class ActivityLifecycleAdapter extends syvelio.framework.lifecycle.ActivityCallback {
}
