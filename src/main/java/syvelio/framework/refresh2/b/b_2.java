package syvelio.framework.refresh2.b;

import androidx.annotation.NonNull;

import syvelio.framework.refresh2.a.j;
import syvelio.framework.refresh2.api.RefreshLayout;
import syvelio.framework.refresh2.listener.OnLoadMoreListener;

/** A load-more listener whose callback, a, takes the layout as {@link j}. */
public interface b_2 extends OnLoadMoreListener {
    void a(@NonNull j refreshLayout);

    @Override
    default void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        a((j) refreshLayout);
    }
}
