package syvelio.framework.refresh2.b;

import androidx.annotation.NonNull;

import syvelio.framework.refresh2.a.j;
import syvelio.framework.refresh2.api.RefreshLayout;
import syvelio.framework.refresh2.listener.OnRefreshListener;

/** A refresh listener whose callback takes the layout as {@link j}. */
public interface d_2 extends OnRefreshListener {
    void onRefresh(@NonNull j refreshLayout);

    @Override
    default void onRefresh(@NonNull RefreshLayout refreshLayout) {
        onRefresh((j) refreshLayout);
    }
}
