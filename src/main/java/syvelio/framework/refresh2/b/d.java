package syvelio.framework.refresh2.b;

import androidx.annotation.NonNull;

import syvelio.framework.refresh2.a.i;
import syvelio.framework.refresh2.api.RefreshLayout;
import syvelio.framework.refresh2.listener.OnRefreshListener;

/** A refresh listener whose callback, b, takes the layout as {@link i}. */
public interface d extends OnRefreshListener {
    void b(@NonNull i refreshLayout);

    @Override
    default void onRefresh(@NonNull RefreshLayout refreshLayout) {
        b((i) refreshLayout);
    }
}
