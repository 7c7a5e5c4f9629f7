package syvelio.framework.callback;

/** The same hooks as {@link syvelio.framework.lifecycle.ActivityCallback}, imported from this package by some callers. */
public class ActivityCallback extends syvelio.framework.lifecycle.ActivityCallback {

    /** A result for the page (the search banner's hook; the host hands on none). */
    public void onResult(int requestCode) {
    }
}
