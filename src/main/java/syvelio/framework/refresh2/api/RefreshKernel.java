package syvelio.framework.refresh2.api;

import androidx.annotation.NonNull;

/** The refresh layout as its header and footer reach it. */
public interface RefreshKernel {
    @NonNull
    RefreshLayout getRefreshLayout();

    /** Moves the content down the layout's whole height, showing the header's second level. */
    RefreshKernel openTwoLevel();

    /** Moves the content back from the second level (or a pull past the floor). */
    RefreshKernel finishTwoLevel();
}
