package syvelio.framework.refresh2.api;

/** {@link RefreshCallback} under the name some callers use. */
public interface RefreshLayout extends RefreshCallback {
}
