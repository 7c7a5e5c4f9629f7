package syvelio.framework.refresh2.api;

import androidx.annotation.NonNull;

/** Asked when a pull past a two-level header's floor is let go: true opens the second level. */
public interface RefreshListener {
    boolean onTwoLevel(@NonNull RefreshLayout refreshLayout);
}
