package syvelio.framework.refresh2.api;

/** The view shown below the content while pulling up to load more. */
public interface RefreshFooter extends RefreshInternal {
    /** Shows (or clears) the no-more-data state; false when this footer has none. */
    boolean setNoMoreData(boolean noMoreData);
}
