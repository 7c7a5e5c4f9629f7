package syvelio.framework.refresh2.api;

/** The view shown above the content while pulling down to refresh. */
public interface RefreshHeader extends RefreshInternal {
}
