package syvelio.framework.refresh2.api;

import androidx.annotation.NonNull;

/** The refresh layout as its header and footer reach it. */
public interface RefreshKernel {
    @NonNull
    RefreshLayout getRefreshLayout();
}
