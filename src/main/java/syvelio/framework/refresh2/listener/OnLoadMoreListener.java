package syvelio.framework.refresh2.listener;

import androidx.annotation.NonNull;

import syvelio.framework.refresh2.api.RefreshCallback;

/** Called when the user pulls a refresh layout up at the end of its content. */
public interface OnLoadMoreListener {
    void onLoadMore(@NonNull RefreshCallback refreshLayout);
}
