package syvelio.framework.loadmore.listener;

import syvelio.framework.loadmore.LoadMoreAdapter;

/** The load-more adapter's loader, under the name some listeners take it by. */
public interface LoadMoreState extends LoadMoreAdapter.Loader {
}
