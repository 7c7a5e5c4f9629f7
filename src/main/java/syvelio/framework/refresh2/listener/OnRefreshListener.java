package syvelio.framework.refresh2.listener;

import androidx.annotation.NonNull;

import syvelio.framework.refresh2.api.RefreshCallback;

/** Called when the user pulls a refresh layout down past its threshold, or autoRefresh runs. */
public interface OnRefreshListener {
    void onRefresh(@NonNull RefreshCallback refreshLayout);
}
