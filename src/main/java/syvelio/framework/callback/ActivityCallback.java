package syvelio.framework.callback;

/** The same hooks as {@link syvelio.framework.lifecycle.ActivityCallback}, imported from this package by some callers. */
public class ActivityCallback extends syvelio.framework.lifecycle.ActivityCallback {

    /** A result came back to the host for requestCode. */
    public void onResult(int requestCode) {
    }
}
