package syvelio.framework.refresh2.listener;

import androidx.annotation.NonNull;

import syvelio.framework.refresh2.api.RefreshCallback;
import syvelio.framework.refresh2.api.RefreshLayout;

/**
 * Called when the user pulls a refresh layout up at the end of its content. The layout calls the
 * RefreshLayout form, which hands on through the other names to the RefreshCallback form; a
 * listener overrides whichever form it takes.
 */
public interface OnLoadMoreListener {
    default void onLoadMore(@NonNull RefreshCallback refreshLayout) {
    }

    default void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        onLoadMore((syvelio.framework.refresh2.layout.RefreshLayout) refreshLayout);
    }

    default void onLoadMore(@NonNull syvelio.framework.refresh2.layout.RefreshLayout refreshLayout) {
        onLoadMore((syvelio.framework.refresh2.callback.RefreshCallback) refreshLayout);
    }

    default void onLoadMore(@NonNull syvelio.framework.refresh2.callback.RefreshCallback refreshLayout) {
        onLoadMore((syvelio.framework.refresh2.layout.RefreshCallback) refreshLayout);
    }

    default void onLoadMore(@NonNull syvelio.framework.refresh2.layout.RefreshCallback refreshLayout) {
        onLoadMore((RefreshCallback) refreshLayout);
    }
}
