package syvelio.framework.refresh2.listener;

import androidx.annotation.NonNull;

import syvelio.framework.refresh2.api.RefreshCallback;
import syvelio.framework.refresh2.api.RefreshLayout;

/**
 * Called when the user pulls a refresh layout down past its threshold, or autoRefresh runs. The
 * layout calls the RefreshLayout form; a listener overrides whichever form it takes.
 */
public interface OnRefreshListener {
    default void onRefresh(@NonNull RefreshCallback refreshLayout) {
    }

    default void onRefresh(@NonNull RefreshLayout refreshLayout) {
        onRefresh((syvelio.framework.refresh2.layout.RefreshLayout) refreshLayout);
    }

    default void onRefresh(@NonNull syvelio.framework.refresh2.layout.RefreshLayout refreshLayout) {
        onRefresh((syvelio.framework.refresh2.callback.RefreshCallback) refreshLayout);
    }

    default void onRefresh(@NonNull syvelio.framework.refresh2.callback.RefreshCallback refreshLayout) {
        onRefresh((syvelio.framework.refresh2.layout.RefreshCallback) refreshLayout);
    }

    default void onRefresh(@NonNull syvelio.framework.refresh2.layout.RefreshCallback refreshLayout) {
        onRefresh((RefreshCallback) refreshLayout);
    }
}
